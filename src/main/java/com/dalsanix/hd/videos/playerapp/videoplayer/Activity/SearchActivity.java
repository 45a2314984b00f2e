/*
 * Searches video statuses for the tag passed in the "searchtext" extra, loads the results page by
 * page from a remote JSON API, and shows them in a RecyclerView list. Each request first adds a
 * marker: a full-screen loader when the list is empty, or a trailing null row otherwise, and the
 * response handler removes that marker before it appends the new rows. The page, limit and
 * total_rec fields, refreshed from each response, decide whether a scroll to the end fetches
 * another page. Requests go out only when Helper reports an available network.
 */
package com.dalsanix.hd.videos.playerapp.videoplayer.Activity;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.dalsanix.hd.videos.playerapp.videoplayer.Activity.Adapter.VideoListAdapter;
import com.dalsanix.hd.videos.playerapp.videoplayer.CommonDataUtils.EndlessRecyclerOnScrollListener;
import com.dalsanix.hd.videos.playerapp.videoplayer.CommonDataUtils.Helper;
import com.dalsanix.hd.videos.playerapp.videoplayer.CommonDataUtils.RequestHandlerUpdate4;
import com.dalsanix.hd.videos.playerapp.videoplayer.CommonDataUtils.RequestListener4;
import com.dalsanix.hd.videos.playerapp.videoplayer.CommonDataUtils.ThemeDataChanged;
import com.dalsanix.hd.videos.playerapp.videoplayer.R;
import com.dalsanix.hd.videos.playerapp.videoplayer.model.ModelVideoList;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SearchActivity extends AppCompatActivity {

    private RecyclerView search_recycler_view;
    private LinearLayoutManager mLayoutManager;

    /**
     * Holds the URL of the latest request. Both this and fixUrl are replaced in onCreate with
     * versions that carry the search tag.
     */
    private String URL = "http://status-api.example/api/api.php?req=searchstatus&statustype=videostatus";
    /**
     * The tagged base URL. Each page request is built by appending a page parameter to it, so it
     * must not be changed after onCreate.
     */
    private String fixUrl = "http://status-api.example/api/api.php?req=searchstatus&statustype=videostatus";

    /**
     * The page size from the last response. Because it, page and total_rec all start at 0, the
     * check 0 > 0 fails and scrolling cannot start a request until the first response has arrived.
     */
    private int limit = 0;

    /**
     * The rows the adapter shows. A null entry stands for the in-progress "loading more" row while
     * a request is pending.
     */
    private ArrayList<ModelVideoList> modelVideoListList = new ArrayList<>();

    private int page = 0;
    private int total_rec = 0;
    private VideoListAdapter videoListAdapter;

    RelativeLayout rel_screen_loder;

    private SharedPreferences sharedPreferences;
    private int theme;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        theme();
        setContentView(R.layout.activity_search);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        ActionBar mActionBar = getSupportActionBar();

        // The toolbar title shows the raw search text as passed in the intent.
        mActionBar.setTitle(getIntent().getStringExtra("searchtext"));
        mActionBar.setDisplayHomeAsUpEnabled(true);
        toolbar.setNavigationOnClickListener(new CloseClickListener());

        rel_screen_loder= findViewById(R.id.rel_screen_loder);
        // The tag is URI-encoded so that spaces and symbols survive in the query string; for
        // example, "good morning" becomes "good%20morning".
        fixUrl = "http://status-api.example/api/api.php?req=searchstatus&statustype=videostatus"+"&tag="+Uri.encode(getIntent().getStringExtra("searchtext"));
        URL="http://status-api.example/api/api.php?req=searchstatus&statustype=videostatus"+"&tag="+Uri.encode(getIntent().getStringExtra("searchtext"));

        search_recycler_view= findViewById(R.id.search_recycler_view);
        search_recycler_view.setHasFixedSize(false);
        mLayoutManager = new LinearLayoutManager(this);
        search_recycler_view.setLayoutManager(mLayoutManager);
        videoListAdapter = new VideoListAdapter(this, modelVideoListList);
        search_recycler_view.setAdapter(videoListAdapter);

        // The current_page value from the listener is ignored; the next page number comes from the
        // page value the server last reported.
        search_recycler_view.setOnScrollListener(new EndlessRecyclerOnScrollListener(mLayoutManager) {
            @Override
            public void onLoadMore(int current_page) {
                // With total_rec 45, limit 20 and page 2, 45 > 40 holds and page 3 is requested.
                // After page 3 arrives, 45 > 60 fails, and no further requests are made.
                if (total_rec > limit * page) {
                    URL = fixUrl + "&page=" + (page + 1);
                    serverRequest(URL);
                }
            }

            @Override
            public void onFirstVisibleItem(int firstVisibleItem) {

            }
        });

        // The first request carries no page parameter.
        serverRequest(URL);
        videoListAdapter.notifyDataSetChanged();


    }

    /**
     * Does nothing when no network is available. Otherwise it shows the loader for an empty list,
     * or appends a null row to a non-empty one, then sends an asynchronous request whose response
     * goes to ServerResponseListener.
     */
    public void serverRequest(String url) {
        if (url != "") {
            Helper.getInstance().customeLog("Restorent", url);
            if (Helper.getInstance().isNetworkAvailable(this)) {
                if (modelVideoListList.size() == 0) {
                    rel_screen_loder.setVisibility(View.VISIBLE);
                } else {
                    // null entry acts as the "loading more" row
                    modelVideoListList.add(null);
                }
                videoListAdapter.notifyDataSetChanged();

                // Only a success callback is handled in this class, so the loader or null row
                // added above is removed only when onSuccess runs.
                RequestHandlerUpdate4.getInstance().makeRequest(url, new ServerResponseListener());

            }
        }
    }

    /**
     * Parses one page of results and merges it into the list.
     */
    class ServerResponseListener implements RequestListener4 {
        @Override
        public void onSuccess(int statusCode, Header[] headers, String response) {

            // Undoes the marker that serverRequest added. It hides the loader when the list was
            // empty, and otherwise drops the trailing null row. This must happen before the new
            // rows are appended, so that the null stays the last element.
            if (modelVideoListList.size() == 0) {
                rel_screen_loder.setVisibility(View.GONE);
            } else {
                modelVideoListList.remove(modelVideoListList.size() - 1);
            }
            Helper.getInstance().customeLog("Res ", response);
            // An empty body skips parsing and leaves the list unchanged, apart from the marker
            // already removed.
            if (!response.equals("")) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    // If "page", "total_rec" or "limit" is missing, getString throws
                    // JSONException, which is caught below, and no rows are added from that
                    // response.
                    page = Integer.parseInt(jsonObject.getString("page"));
                    total_rec = Integer.parseInt(jsonObject.getString("total_rec"));
                    limit = Integer.parseInt(jsonObject.getString("limit"));
                    if (jsonObject.has("data")) {
                        JSONArray jsonArray = jsonObject.getJSONArray("data");
                        // Each field defaults to an empty string when its key is absent from an
                        // item, so every model gets all ten setters called.
                        ArrayList<ModelVideoList> pageList = new ArrayList<>();
                        for (int i = 0; i < jsonArray.length(); i++) {
                            ModelVideoList modelVideoList = new ModelVideoList();
                            JSONObject object = jsonArray.getJSONObject(i);
                            String _id = "";
                            String _name = "";
                            String _imgurl = "";
                            String _videourl = "";
                            String _tag = "";
                            String _downloads = "";
                            String _view = "";
                            String _share = "";
                            String _status = "";
                            String _datetime = "";

                            if (object.has("id")) {
                                _id = object.getString("id");
                            }
                            if (object.has("name")) {
                                _name = object.getString("name");
                            }
                            if (object.has("imgurl")) {
                                _imgurl = object.getString("imgurl");
                            }
                            if (object.has("videourl")) {
                                _videourl = object.getString("videourl");
                            }
                            if (object.has("tag")) {
                                _tag = object.getString("tag");
                            }
                            if (object.has("downloads")) {
                                _downloads = object.getString("downloads");
                            }
                            if (object.has("view")) {
                                _view = object.getString("view");
                            }
                            if (object.has("share")) {
                                _share = object.getString("share");
                            }
                            if (object.has("status")) {
                                _status = object.getString("status");
                            }
                            if (object.has("datetime")) {
                                _datetime = object.getString("datetime");
                            }
                            modelVideoList.setId(_id);
                            modelVideoList.setName(_name);
                            modelVideoList.setImgurl(_imgurl);
                            modelVideoList.setVideourl(_videourl);
                            modelVideoList.setTag(_tag);
                            modelVideoList.setDownloads(_downloads);
                            modelVideoList.setView(_view);
                            modelVideoList.setShare(_share);
                            modelVideoList.setStatus(_status);
                            modelVideoList.setDatetime(_datetime);

                            pageList.add(modelVideoList);
                        }
                        // The new page's rows are appended after any rows already in the list.
                        modelVideoListList.addAll(pageList);
                        videoListAdapter.notifyDataSetChanged();

                        // The toast is shown only when the response had a "data" array and the
                        // list is still empty after appending, which means the first page held no
                        // rows.
                        if(modelVideoListList.isEmpty()){
                            Toast.makeText(SearchActivity.this, "No record found modified your search criteria", Toast.LENGTH_SHORT).show();

                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    }


    class CloseClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            finish();
        }
    }

    /**
     * Returns true whenever there is an active network. serverRequest uses Helper's check rather
     * than this method.
     */
    public boolean isNetworkConnected() {
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        return cm.getActiveNetworkInfo() != null;
    }

    /**
     * Uses the same "VALUES" and "THEME" preference as the other screens, and must run before
     * setContentView in onCreate.
     */
    public void theme() {
        sharedPreferences = getSharedPreferences("VALUES", MODE_PRIVATE);
        theme = sharedPreferences.getInt("THEME", 3);
        ThemeDataChanged.settingTheme(this, theme);
    }


}
