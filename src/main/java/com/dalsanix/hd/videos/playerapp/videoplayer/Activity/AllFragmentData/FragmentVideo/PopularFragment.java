/*
 * Shows the trending feed of video entries in a RecyclerView through a VideoListAdapter wrapped in
 * an FBNativeAdAdapter. It starts from page 3 and asks for the next page when the endless-scroll
 * listener fires. serverRequest shows a loader or a trailing loading row and sends a new
 * ListResponseListener. That listener undoes the loading state, stores page, total_rec and limit
 * for the scroll listener's next-page test, and appends parsed rows to modelVideoListList. A pull
 * refresh clears the rows, restarts at page 3 and bumps a counter so older replies are ignored.
 * The ad string is kept in the static MainActivity.FBNAtiveAds.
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
import com.dalsanix.hd.videos.playerapp.videoplayer.Activity.MainActivity;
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

public class PopularFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener{

    /**
     * Written when a follow-up page or refresh address is built; requests take their address as a
     * parameter, so nothing reads this field.
     */
    private String URL = "http://statusfeed.example/feed/api/api.php?req=popularstatus&statustype=videostatus";
    /**
     * Base address for every request; page requests append "&page=N" to it, and unlike the other
     * feed no cid is ever added.
     */
    private String fixUrl = "http://statusfeed.example/feed/api/api.php?req=popularstatus&statustype=videostatus";
    private static final String ARG_SECTION_NUMBER = "section_number";
    private VideoListAdapter videoListAdapter;
    private RecyclerView popular_recycler_view;
    private SwipeRefreshLayout swipeRefreshLayout;
    /**
     * While true, serverRequest adds no loading row to a non-empty list; the first reply that
     * finds the list empty sets it back to false.
     */
    private boolean isPullRefresh = false;
    private LinearLayoutManager mLayoutManager;
    /**
     * Page size from the latest reply; onLoadMore requests page + 1 only while total_rec > limit *
     * page.
     */
    private int limit = 0;
    /**
     * Rows handed to videoListAdapter and changed in place; during a follow-up load the last entry
     * can be null.
     */
    private ArrayList<ModelVideoList> modelVideoListList = new ArrayList<>();
    /**
     * Matches the first request's page. Until a reply arrives, total_rec and limit stay 0, so 0 >
     * 0 blocks any scroll-triggered request.
     */
    private int page = 3;
    private int total_rec = 0;
    /**
     * Counts pull refreshes. A reply to a request sent before the latest refresh belongs to the
     * rows that it cleared, and is dropped.
     */
    private int refreshes = 0;
    /**
     * Back-to-top button for this list, shown only while the first visible row index is 3 or more.
     */
    FloatingActionButton fabGoToToppopular;
    /**
     * Full-screen loader used only when a request goes out for an empty list.
     */
    RelativeLayout rel_screen_loder;

    /**
     * The argument stored here under ARG_SECTION_NUMBER is never read by this fragment.
     */
    public static PopularFragment newInstance(String param1) {
        PopularFragment fragment = new PopularFragment();
        Bundle args = new Bundle();
        args.putString(ARG_SECTION_NUMBER, param1);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        final View root = inflater.inflate(R.layout.fragment_popular, container, false);
        // Written to the static MainActivity.FBNAtiveAds before the builder below reads it, so the
        // value is shared with anything else that uses that field.
        MainActivity.FBNAtiveAds = getResources().getString(R.string.fb_native);

        // Sets the hosting activity's title each time this view is created.
        getActivity().setTitle("Trending");

        rel_screen_loder = root.findViewById(R.id.rel_screen_loder);

        // Reassigned to the same base on each view creation, so the field holds a known value even
        // when the fragment instance is reused.
        fixUrl = "http://statusfeed.example/feed/api/api.php?req=popularstatus&statustype=videostatus";
        URL = fixUrl;

        popular_recycler_view = root.findViewById(R.id.popular_recycler_view);
        popular_recycler_view.setHasFixedSize(false);

        mLayoutManager = new LinearLayoutManager(getActivity());
        popular_recycler_view.setLayoutManager(mLayoutManager);

        // After every change to modelVideoListList, the fragment notifies videoListAdapter and
        // leaves the wrapping ad adapter alone.
        videoListAdapter =new VideoListAdapter(getActivity(),modelVideoListList);

        FBNativeAdAdapter listAdapter =
                FBNativeAdAdapter.Builder.with(MainActivity.FBNAtiveAds,
                        videoListAdapter).build();
        popular_recycler_view.setAdapter(listAdapter);

        fabGoToToppopular = root.findViewById(R.id.fabGoToToppopular);
        fabGoToToppopular.setVisibility(View.GONE);
        swipeRefreshLayout = root.findViewById(R.id.swipe_refresh_layout);
        swipeRefreshLayout.setOnRefreshListener(this);
        // Runs later on the UI thread from the layout's queue and leaves the spinner switched off
        // after the first layout.
        swipeRefreshLayout.post(new RefreshDoneRunnable());

        // Asking for the snap preference hides the button as a side effect, and SNAP_TO_START
        // aligns row 0 with the top edge.
        final LinearSmoothScroller smoothScroller = new LinearSmoothScroller(getActivity()) {
            @Override
            protected int getVerticalSnapPreference() {
                fabGoToToppopular.setVisibility(View.GONE);
                return LinearSmoothScroller.SNAP_TO_START;
            }
        };
        fabGoToToppopular.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The single scroller is reused, so its target is set again before every start.
                smoothScroller.setTargetPosition(0);
                mLayoutManager.startSmoothScroll(smoothScroller);
            }
        });

        popular_recycler_view.setOnScrollListener(new EndlessRecyclerOnScrollListener(mLayoutManager) {
            @Override
            public void onLoadMore(int current_page) {
                // Uses the last reported page, not current_page. With total_rec 42 and limit 10,
                // page 4 allows page 5 (42 > 40), and after page 5 the test 42 > 50 fails, so
                // requests stop.
                if(total_rec>(limit * page)){
                    URL = fixUrl + "&page=" + (page + 1);
                    serverRequest(URL);
                }
            }
            @Override
            public void onFirstVisibleItem(int firstVisibleItem) {
                // Index 3 is the fourth row, so the button appears once three rows have scrolled
                // off the top.
                if (firstVisibleItem >= 3) {
                    fabGoToToppopular.setVisibility(View.VISIBLE);
                } else {
                    fabGoToToppopular.setVisibility(View.GONE);
                }
            }
        });
        // Emptying the rows makes the first serverRequest show the full-screen loader instead of
        // appending a loading row.
        modelVideoListList.clear();
        // The first request is for page 3, in step with the page field's starting value.
        serverRequest(fixUrl + "&page=3");

        videoListAdapter.notifyDataSetChanged();
        return root;

    }

    /**
     * Shows a loading state and sends the request. If Helper reports no network, nothing is shown
     * or sent, so no loading row waits for a reply.
     */
    public void serverRequest(final String URL){
        if(URL !=""){
            Helper.getInstance().customeLog("Restorent", URL);
            if (Helper.getInstance().isNetworkAvailable(getActivity())) {
                // An empty list gets the full-screen loader with the spinner off; a non-empty list
                // gets a trailing loading row, except during a pull refresh.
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
                // Building the listener here fixes the refresh count it will compare against when
                // the reply arrives.
                RequestHandlerUpdate4.getInstance().makeRequest(URL, new ListResponseListener());
            }
        }
    }


    @Override
    public void onRefresh() {
        // Bumped before the request so that only the listener built during this refresh matches
        // the new count, and every reply from an earlier request is dropped.
        refreshes++;
        if (isNetworkConnected()) {
            // The rows must be empty before serverRequest runs, so it picks the full-screen loader
            // branch.
            modelVideoListList.clear();
            videoListAdapter.notifyDataSetChanged();
            URL = fixUrl;
            serverRequest(fixUrl + "&page=3");

            swipeRefreshLayout.setRefreshing(true);
            // Stays true until a reply finds the list empty, normally the reply to the page-3
            // request just sent.
            isPullRefresh = true;
        } else {

            // With no network the rows are still cleared, and the earlier counter bump discards
            // any reply still in flight.
            modelVideoListList.clear();
            videoListAdapter.notifyDataSetChanged();

            swipeRefreshLayout.setRefreshing(false);
            Toast.makeText(getActivity(), "No Network Present!!", Toast.LENGTH_SHORT).show();
        }
        // The spinner ends up off on both paths; during a connected refresh the full-screen loader
        // is what shows progress.
        swipeRefreshLayout.setRefreshing(false);
    }
    class RefreshDoneRunnable implements Runnable {
        @Override
        public void run() {
            swipeRefreshLayout.setRefreshing(false);
        }
    }

    /**
     * Handles one request's reply: it drops the reply if a refresh came since, removes the loading
     * state, then parses one page into rows.
     */
    class ListResponseListener implements RequestListener4 {
        /**
         * Initialized when serverRequest constructs the listener, so it holds the refresh count
         * from send time.
         */
        private final int refresh = refreshes;

        @Override
        public void onSuccess(int statusCode, Header[] headers, String response) {
            if (refresh != refreshes) return;
            // An empty list means this reply is for a first load or refresh, so the loader and
            // flag are reset; otherwise the last entry is removed as the loading row.
            if(modelVideoListList.size()==0){
                isPullRefresh = false;
                swipeRefreshLayout.setRefreshing(false);
                rel_screen_loder.setVisibility(View.GONE);
            }else{
                // remove the loading row added before the request
                modelVideoListList.remove(modelVideoListList.size()-1);

            }
            Helper.getInstance().customeLog("Res ", response);
            // With an empty body nothing is parsed, and since the loading state is already undone,
            // the list is left unchanged.
            if (!response.equals("")) {


                try {
                    JSONObject jsonObject = new JSONObject(response);
                    // These keys are read as strings and parsed. A missing key throws
                    // JSONException, so this page adds no rows, while values read before the
                    // missing key keep their new numbers.
                    page = Integer.parseInt(jsonObject.getString("page"));
                    total_rec = Integer.parseInt(jsonObject.getString("total_rec"));
                    limit = Integer.parseInt(jsonObject.getString("limit"));

                    if (jsonObject.has("data")) {
                        JSONArray jsonArray = jsonObject.getJSONArray("data");
                        // Rows gather here and are added to the shown list only once the whole
                        // array parses, so an error mid-array adds none of them.
                        ArrayList<ModelVideoList> pageList = new ArrayList<>();

                        for (int i = 0; i < jsonArray.length(); i++) {
                            ModelVideoList modelVideoList = new ModelVideoList();
                            JSONObject object = jsonArray.getJSONObject(i);
                            // Absent keys leave their field as an empty string, so partial entries
                            // still produce rows.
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

                        // Added after the loading row was taken off, so the new rows sit directly
                        // after the earlier ones.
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
     * Reports whether the connectivity service has an active network, without testing that it
     * reaches the server; serverRequest does its own check through Helper.
     */
    public boolean isNetworkConnected() {
        ConnectivityManager cm = (ConnectivityManager) getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);
        return cm.getActiveNetworkInfo() != null;
    }
}
