/*
 * Shows a paged feed of video entries in a RecyclerView whose VideoListAdapter is wrapped in an
 * FBNativeAdAdapter. It loads page 3 first, then the next page each time the endless-scroll
 * listener fires. Every request goes through serverRequest, which shows a loading state and sends
 * a fresh ListResponseListener. That listener removes the loading state, stores page, total_rec
 * and limit for the scroll listener to decide whether more pages exist, and appends the parsed
 * rows to modelVideoListList. onRefresh clears the rows and starts again from page 3, and a
 * floating button scrolls back to the top.
 */
package com.dalsanix.hd.videos.playerapp.videoplayer.Activity.AllFragmentData.FragmentVideo;

import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.LinearSmoothScroller;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.dalsanix.hd.videos.playerapp.videoplayer.Activity.Adapter.FBNativeAdAdapter;
import com.dalsanix.hd.videos.playerapp.videoplayer.Activity.Adapter.VideoListAdapter;
import com.dalsanix.hd.videos.playerapp.videoplayer.CommonDataUtils.EndlessRecyclerOnScrollListener;
import com.dalsanix.hd.videos.playerapp.videoplayer.CommonDataUtils.Helper;
import com.dalsanix.hd.videos.playerapp.videoplayer.CommonDataUtils.RequestHandlerUpdate4;
import com.dalsanix.hd.videos.playerapp.videoplayer.CommonDataUtils.RequestListener4;
import com.dalsanix.hd.videos.playerapp.videoplayer.R;
import com.dalsanix.hd.videos.playerapp.videoplayer.model.ModelVideoList;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LatestFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener{

    /**
     * Records the address last built for a follow-up page or refresh; requests themselves take
     * their address as a parameter, so this field is only written.
     */
    private String URL = "http://statusfeed.example/feed/api/api.php?req=statuslist&statustype=videostatus";
    /**
     * Base feed address with no page parameter. onCreateView resets it and may add a cid, and
     * every page address is this value plus "&page=N".
     */
    private String fixUrl = "http://statusfeed.example/feed/api/api.php?req=statuslist&statustype=videostatus";
    private static final String ARG_SECTION_NUMBER = "section_number";
    private VideoListAdapter videoListAdapter;
    private RecyclerView latest_recycler_view;
    private SwipeRefreshLayout swipeRefreshLayout;
    /**
     * True from a pull refresh until a reply arrives while the list is empty; while true,
     * serverRequest adds no loading row to a non-empty list.
     */
    private boolean isPullRefresh = false;
    private LinearLayoutManager mLayoutManager;
    /**
     * Page size reported by the most recent reply; with page and total_rec it decides in
     * onLoadMore whether a next page exists.
     */
    private int limit = 0;
    /**
     * Rows shown by videoListAdapter, edited in place and followed by notifyDataSetChanged; while
     * a follow-up page loads it can end with a null entry.
     */
    private ArrayList<ModelVideoList> modelVideoListList = new ArrayList<>();
    /**
     * Starts at 3 to match the first request. Before any reply, total_rec and limit are 0, so 0 >
     * 0 * 3 is false and scrolling sends no extra request.
     */
    private int page = 3;
    private int total_rec = 0;
    /**
     * Counts pull refreshes. A reply to a request sent before the latest refresh belongs to the
     * rows that it cleared, and is dropped.
     */
    private int refreshes = 0;
    /**
     * Back-to-top button, hidden until the first visible row is at index 3 or later.
     */
    FloatingActionButton fabGoToTop;
    /**
     * Full-screen loader, shown when a request is sent for an empty list and hidden by the reply.
     */
    RelativeLayout rel_screen_loder;
    /**
     * Read from the string resource fb_native and passed to the FBNativeAdAdapter builder.
     */
    private String FBNAtiveAds;

    /**
     * Stores param1 under ARG_SECTION_NUMBER; onCreateView reads only "cid", so an instance from
     * this factory loads the unfiltered feed.
     */
    public static LatestFragment newInstance(String param1) {
        LatestFragment fragment = new LatestFragment();
        Bundle args = new Bundle();
        args.putString(ARG_SECTION_NUMBER, param1);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        final View root = inflater.inflate(R.layout.fragment_latest, container, false);
        rel_screen_loder = root.findViewById(R.id.rel_screen_loder);

        // Reset before the cid is appended, so a recreated view of the same fragment does not
        // stack a second cid onto the address left from an earlier onCreateView.
        fixUrl = "http://statusfeed.example/feed/api/api.php?req=statuslist&statustype=videostatus";
        // With a "cid" argument the base becomes base + "&cid=" + value, and every later page
        // request carries that filter.
        if (getArguments() != null && getArguments().getString("cid") != null) fixUrl = fixUrl + "&cid=" + getArguments().getString("cid");
        URL = fixUrl;
        FBNAtiveAds = getResources().getString(R.string.fb_native);

        latest_recycler_view = root.findViewById(R.id.latest_recycler_view);
        latest_recycler_view.setHasFixedSize(false);

        mLayoutManager = new LinearLayoutManager(getActivity());
        latest_recycler_view.setLayoutManager(mLayoutManager);

        // The fragment notifies videoListAdapter after each change to the rows; the wrapper set on
        // the RecyclerView is never notified directly.
        videoListAdapter =new VideoListAdapter(getActivity(),modelVideoListList);

        FBNativeAdAdapter listAdapter =
                FBNativeAdAdapter.Builder.with(FBNAtiveAds,
                        videoListAdapter).build();
        latest_recycler_view.setAdapter(listAdapter);

        swipeRefreshLayout = root.findViewById(R.id.swipe_refresh_layout);

        fabGoToTop = root.findViewById(R.id.fabGoToTop);
        fabGoToTop.setVisibility(View.GONE);
       swipeRefreshLayout.setOnRefreshListener(this);
        // Posted to the layout's queue, so it runs on the UI thread after this method returns and
        // leaves the swipe spinner off.
        swipeRefreshLayout.post(new RefreshDoneRunnable());
        // Asking this scroller for its snap preference also hides the button, and SNAP_TO_START
        // lines the target row up with the top edge.
        final LinearSmoothScroller smoothScroller = new LinearSmoothScroller(getActivity()) {
            @Override
            protected int getVerticalSnapPreference() {
                fabGoToTop.setVisibility(View.GONE);
                return LinearSmoothScroller.SNAP_TO_START;
            }
        };
        fabGoToTop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The one scroller instance is reused for every tap, so the target is set again
                // before each start.
                smoothScroller.setTargetPosition(0);
                mLayoutManager.startSmoothScroll(smoothScroller);
            }
        });


        latest_recycler_view.setOnScrollListener(new EndlessRecyclerOnScrollListener(mLayoutManager) {
            @Override
            public void onLoadMore(int current_page) {
                // The page number comes from the last reply, and current_page is ignored. With
                // total_rec 95 and limit 10, page 9 passes (95 > 90) and page 10 is requested.
                // After page 10, 95 > 100 is false and loading stops.
                if(total_rec>(limit * page)){
                 URL = fixUrl + "&page=" +(page + 1);
                serverRequest(URL);
                }
            }

            @Override
            public void onFirstVisibleItem(int firstVisibleItem) {
                // A threshold of 3 means the button appears once the fourth row or a later one is
                // the first visible.
                if (firstVisibleItem >= 3) {
                    fabGoToTop.setVisibility(View.VISIBLE);
                } else {
                    fabGoToTop.setVisibility(View.GONE);
                }
            }
        });
        // Cleared so a recreated view starts empty, which makes serverRequest show the full-screen
        // loader rather than a loading row.
        modelVideoListList.clear();
        // The first load asks for page 3, the same number the page field starts with.
        serverRequest(fixUrl + "&page=3");

        videoListAdapter.notifyDataSetChanged();
        return root;
    }

    /**
     * Marks loading, then sends the request. When Helper reports no network, nothing happens, so
     * no loader or loading row is left waiting for a reply that never comes.
     */
    public void serverRequest(final String URL){
        if(URL !=""){
            Helper.getInstance().customeLog("Restorent", URL);
            if (Helper.getInstance().isNetworkAvailable(getActivity())) {
                // On an empty list the full-screen loader is the only indicator and the swipe
                // spinner is turned off; otherwise a loading row is appended unless a pull refresh
                // is running.
                if(modelVideoListList.size()==0){
                    swipeRefreshLayout.setRefreshing(false);
                    rel_screen_loder.setVisibility(View.VISIBLE);
                }else{
                    if(!isPullRefresh){
                        // null entry acts as the loading row at the end of the list
                        modelVideoListList.add(null);
                    }
                }
                videoListAdapter.notifyDataSetChanged();
                // The listener is built here, so it captures the refresh count at the moment of
                // sending.
                RequestHandlerUpdate4.getInstance().makeRequest(URL, new ListResponseListener());
            }
        }
    }


    @Override
    public void onRefresh() {
        // Incremented before any request is sent, so the listener created below captures the new
        // count while listeners from earlier requests fail the check in onSuccess.
        refreshes++;
        if (isNetworkConnected()) {
            // Cleared before serverRequest, so it takes the empty-list branch and shows the
            // full-screen loader.
            modelVideoListList.clear();
            videoListAdapter.notifyDataSetChanged();
            URL = fixUrl;
            serverRequest(fixUrl + "&page=3");

            swipeRefreshLayout.setRefreshing(true);
            // Set after the request is sent, and cleared again by the first reply that finds the
            // list empty, normally this refresh's own reply.
            isPullRefresh = true;
        } else {

            // Offline, the rows are still cleared, and the counter bump above drops any reply
            // still pending, so the list stays empty.
            modelVideoListList.clear();
            videoListAdapter.notifyDataSetChanged();

            swipeRefreshLayout.setRefreshing(false);
            Toast.makeText(getActivity(), "No Network Present!!", Toast.LENGTH_SHORT).show();
        }
        // Both paths end with the spinner off, so a connected refresh shows progress only through
        // the full-screen loader raised by serverRequest.
        swipeRefreshLayout.setRefreshing(false);
    }
    class RefreshDoneRunnable implements Runnable {
        @Override
        public void run() {
            swipeRefreshLayout.setRefreshing(false);
        }
    }

    /**
     * Handles the reply to one request: it checks that the reply is still current, undoes the
     * loading state, then parses and appends one page.
     */
    class ListResponseListener implements RequestListener4 {
        /**
         * The field initializer runs when serverRequest constructs the listener, fixing the
         * refresh count at send time.
         */
        private final int refresh = refreshes;

        @Override
        public void onSuccess(int statusCode, Header[] headers, String response) {
            if (refresh != refreshes) return;
            // An empty list means a first load or a refresh, so the loader and the pull-refresh
            // flag are reset; otherwise the last entry is taken to be the loading row.
            if(modelVideoListList.size()==0){
                isPullRefresh = false;
                swipeRefreshLayout.setRefreshing(false);
                rel_screen_loder.setVisibility(View.GONE);
            }else{
                // remove the loading row added before the request
                modelVideoListList.remove(modelVideoListList.size()-1);

            }
            Helper.getInstance().customeLog("Res ", response);
            // An empty body skips parsing, but the loading state is already undone, so the shown
            // rows stay as they were.
            if (!response.equals("")) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    // The values arrive as strings. A missing key throws JSONException, which
                    // skips this page's rows, while values read before that key stay updated.
                    page = Integer.parseInt(jsonObject.getString("page"));
                    total_rec = Integer.parseInt(jsonObject.getString("total_rec"));
                    limit = Integer.parseInt(jsonObject.getString("limit"));

                    if (jsonObject.has("data")) {
                        JSONArray jsonArray = jsonObject.getJSONArray("data");
                        // Rows are gathered here and join the shown list only after the whole
                        // array parses, so a bad entry mid-array adds none of this page's rows.
                        ArrayList<ModelVideoList> pageList = new ArrayList<>();

                        for (int i = 0; i < jsonArray.length(); i++) {
                            ModelVideoList modelVideoList = new ModelVideoList();
                            JSONObject object = jsonArray.getJSONObject(i);
                            // Each field defaults to an empty string when its key is absent, so an
                            // entry with only some keys still becomes a row.
                            String id ="",name="",imgurl="",videourl="",tag="",downloads="",view="",share="",status="",datetime="",like="",dislike="";
                            if(object.has("id")){
                                id  =object.getString("id");
                            }
                            if(object.has("name")){
                                name  =object.getString("name");
                            }
                            if(object.has("imgurl")){
                                imgurl  =object.getString("imgurl");
                            }
                            if(object.has("videourl")){
                                videourl  =object.getString("videourl");
                            }
                            if(object.has("tag")){
                                tag  =object.getString("tag");
                            }
                            if(object.has("downloads")){
                                downloads  =object.getString("downloads");
                            }
                            if(object.has("view")){
                                view  =object.getString("view");
                            }
                            if(object.has("share")){
                                share  =object.getString("share");
                            }
                            if(object.has("status")){
                                status  =object.getString("status");
                            }
                            if(object.has("datetime")){
                                datetime  =object.getString("datetime");
                            }
                            if(object.has("like")){
                                like  =object.getString("like");
                            }
                            if(object.has("dislike")){
                                dislike  =object.getString("dislike");
                            }

                            modelVideoList.setId(id);
                            modelVideoList.setName(name);
                            modelVideoList.setImgurl(imgurl);
                            modelVideoList.setVideourl(videourl);
                            modelVideoList.setTag(tag);
                            modelVideoList.setDownloads(downloads);
                            modelVideoList.setView(view);
                            modelVideoList.setShare(share);
                            modelVideoList.setStatus(status);
                            modelVideoList.setDatetime(datetime);
                            modelVideoList.setLike(like);
                            modelVideoList.setDislike(dislike);
                            pageList.add(modelVideoList);

                        }

                        // Appended after any loading row was removed, so the new page follows the
                        // earlier rows directly.
                        modelVideoListList.addAll(pageList);
                        videoListAdapter.notifyDataSetChanged();

                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

        }
    }

    /**
     * True when the connectivity service reports an active network, with no check that it reaches
     * the server; only onRefresh uses it, while serverRequest asks Helper.
     */
    public boolean isNetworkConnected() {
        ConnectivityManager cm = (ConnectivityManager) getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);
        return cm.getActiveNetworkInfo() != null;
    }
}
