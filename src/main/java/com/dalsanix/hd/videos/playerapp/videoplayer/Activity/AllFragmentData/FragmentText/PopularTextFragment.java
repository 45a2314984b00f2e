/*
 * Shows a paged list of text statuses fetched from a web API, with native-ad rows mixed in by a
 * wrapping adapter. onCreateView builds the views, sets the request URL from request() and sends
 * the first request; the scroll listener then asks for the next page while the server's totals say
 * more rows exist. Every request goes through sendHttpRequest, whose callbacks call onPreExecute
 * before the request and onPostExecute or onError after it, so a loader or placeholder row is
 * shown and then undone. Refresh, retry and the page dialog empty the list and raise reloads
 * before a new request. The counters page, limit and total_rec are shared by all of these and
 * overwritten by each successful response.
 */
package com.dalsanix.hd.videos.playerapp.videoplayer.Activity.AllFragmentData.FragmentText;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.dalsanix.hd.videos.playerapp.videoplayer.Activity.Adapter.FBNativeAdAdapterBanner;
import com.dalsanix.hd.videos.playerapp.videoplayer.Activity.Adapter.TextStatusAdapter;
import com.dalsanix.hd.videos.playerapp.videoplayer.CommonDataUtils.EndlessRecyclerOnScrollListener;
import com.dalsanix.hd.videos.playerapp.videoplayer.CommonDataUtils.JsonParse;
import com.dalsanix.hd.videos.playerapp.videoplayer.CommonDataUtils.SpecialMethods;
import com.dalsanix.hd.videos.playerapp.videoplayer.CommonDataUtils.SpeedyLinearLayoutManager;
import com.dalsanix.hd.videos.playerapp.videoplayer.R;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class PopularTextFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener {

    private static final String ARG_SECTION_NUMBER = "section_number";
    private static final String ARG_SECTION_CATEGORYID = "cid";
    private static final int ITEMS_PER_AD = 8;

    private RecyclerView recyclerView;
    private Animation animFadein;
    private ArrayList<Integer> ads;
    private CoordinatorLayout main_content;
    private AlertDialog levelDialog;
    private LinearLayoutManager mLayoutManager;
    private String FBNAtiveAds;
    private String URL = "http://status-api.example/app/api/api.php?req=popularstatus&statustype=textstatus&";
    private ArrayList<Object> arrayListStatus;
    private SwipeRefreshLayout swipeRefreshLayout;
    private FloatingActionButton floatingActionButton;
    private SpecialMethods specialMethods;
    private TextStatusAdapter statusAdapter;
    /**
     * Set back to 0 each time the list is cleared.
     */
    private int lastAdsCheckpoint = 0;
    /**
     * Overwritten from each parsed response; for example limit 20, page 3 and total_rec 100 give
     * 100 > 60, so the next scroll asks for page 4.
     */
    private int limit = 0, total_rec = 0, page = 3;
    /**
     * fixUrl is the request URL without a page parameter, and URL is that base with the last page
     * requested appended.
     */
    private String activityType = "", fixUrl = "http://status-api.example/app/api/api.php?req=popularstatus&statustype=textstatus&";
    private RelativeLayout rel_screen_loder;
    private Button btnRefresh;
    /**
     * Counts the times the list is emptied for a new first page (refresh, retry, page choice).
     * Each callback of a request sent before the latest of them is dropped: its rows are gone.
     */
    private int reloads = 0;

    public PopularTextFragment() {
    }

    public static PopularTextFragment newInstance(String sectionNumber) {
        PopularTextFragment fragment = new PopularTextFragment();
        Bundle args = new Bundle();
        args.putString(ARG_SECTION_NUMBER, sectionNumber);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * The category id is stored under the "cid" key, next to the section number.
     */
    public static PopularTextFragment newInstance(String sectionNumber, String cID) {
        PopularTextFragment fragment = new PopularTextFragment();
        Bundle args = new Bundle();
        args.putString(ARG_SECTION_NUMBER, sectionNumber);
        args.putString(ARG_SECTION_CATEGORYID, cID);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_latest_popular,
                container, false);
        // Read before initData, which builds the ad adapter from this value.
        FBNAtiveAds = getResources().getString(R.string.fb_native);
        // initObject must run first: initData uses the recycler view, adapter and loader it finds
        // or creates.
        initObject(rootView);
        initData();

        fixUrl = "http://status-api.example/app/api/api.php?req=popularstatus&statustype=textstatus&";
        URL = "http://status-api.example/app/api/api.php?req=popularstatus&statustype=textstatus&";
        // With the default request() the URL is unchanged; an overriding request() swaps the
        // request name in both fields.
        fixUrl = URL = fixUrl.replace("popularstatus", request());

        // Without a network the list stays empty until a refresh or retry.
        if (specialMethods.isNetworkConnected())
            sendHttpRequest(fixUrl + "page=" + 3);

        recyclerView.setOnScrollListener(new EndlessRecyclerOnScrollListener(mLayoutManager) {
            @Override
            public void onLoadMore(int current_page) {
                // No more pages are requested once limit * page reaches total_rec; before any
                // response both counters are 0, so nothing is requested.
                if (total_rec > (limit* page)) {
                    page = page + 1;
                    URL = fixUrl + "page=" + page;
                    if (specialMethods.isNetworkConnected())
                        sendHttpRequest(URL);
                    else
                        Toast.makeText(getActivity(), "No Network Present", Toast.LENGTH_SHORT).show();

                }
            }

            @Override
            public void onFirstVisibleItem(int pos) {

            }
        });

        btnRefresh.setOnClickListener(new RetryClickListener());
        floatingActionButton.setOnClickListener(new PageSelectClickListener());

        /*****************           Swipe Management                 *******************/
        if (specialMethods.isNetworkConnected()) {
            swipeRefreshLayout.setEnabled(true);
        } else {
            swipeRefreshLayout.setEnabled(false);
        }
        swipeRefreshLayout.setOnRefreshListener(this);
        // Posted so it runs after layout, leaving the swipe spinner stopped at start.
        swipeRefreshLayout.post(new StopRefreshRunnable());
        return rootView;
    }

    /**
     * The server request this list shows; LatestTextFragment asks for the latest statuses.
     */
    protected String request() {
        return "popularstatus";
    }

    private void initObject(View rootView) {
        arrayListStatus = new ArrayList<Object>();
        recyclerView = rootView.findViewById(R.id.recycler_view);
        // The adapter is given the same list object, so adding, removing or clearing rows here
        // followed by notifyDataSetChanged updates the screen.
        statusAdapter = new TextStatusAdapter(getActivity(), arrayListStatus);
        rel_screen_loder = rootView.findViewById(R.id.rel_screen_loder);
        specialMethods = new SpecialMethods(getActivity());
        btnRefresh = rootView.findViewById(R.id.btnRefresh);
        swipeRefreshLayout = rootView.findViewById(R.id.swipe_refresh_layout);
        floatingActionButton = rootView.findViewById(R.id.fab);
        floatingActionButton.setVisibility(floatingActionButton.VISIBLE);
        main_content = rootView.findViewById(R.id.main_content);
        animFadein = AnimationUtils.loadAnimation(getActivity(),
                R.anim.fade_in);
    }

    private void initData() {
        mLayoutManager = new SpeedyLinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(mLayoutManager);
        // The recycler view shows the ad wrapper, while data changes are announced on the inner
        // status adapter.
        FBNativeAdAdapterBanner fbNativeAdAdapter = FBNativeAdAdapterBanner.Builder.with(FBNAtiveAds, statusAdapter).build();
        recyclerView.setAdapter(fbNativeAdAdapter);
        rel_screen_loder.setVisibility(rel_screen_loder.GONE);
        ads = new ArrayList<Integer>();
    }

    private void onPreExecute() {
        // An empty list shows the full-screen loader; otherwise a null row is appended as a bottom
        // placeholder. Each call is undone by exactly one later onPostExecute or onError.
        if (arrayListStatus.size() == 0)
            rel_screen_loder.setVisibility(rel_screen_loder.VISIBLE);
        else
            arrayListStatus.add(null);
        statusAdapter.notifyDataSetChanged();
    }

    private void onPostExecute(JSONObject response) {
        floatingActionButton.setVisibility(View.VISIBLE);
        // Checks size before any rows are added, so the last element is the placeholder appended
        // in onPreExecute.
        if (arrayListStatus.size() == 0)
            rel_screen_loder.setVisibility(rel_screen_loder.GONE);
        else
            arrayListStatus.remove(arrayListStatus.size() - 1);

        // If a field is missing or not a number, the exception is ignored and the earlier values
        // of the remaining counters are kept for parsing and paging.
        try {
            page = Integer.parseInt(response.getString("page"));
            total_rec = Integer.parseInt(response.getString("total_rec"));
            limit = Integer.parseInt(response.getString("limit"));

            statusAdapter.setTotalRecord(total_rec);
            statusAdapter.setPage(page);
            statusAdapter.setLimit(limit);

        } catch (Exception e) {
        }

        // New rows are appended, so later pages build on earlier ones.
        arrayListStatus.addAll(new JsonParse(getActivity()).parseStatus(response, page, limit));
        statusAdapter.notifyDataSetChanged();
        statusAdapter.setAds(ads);
    }

    /**
     * The loader is hidden when nothing is shown. Otherwise the trailing placeholder is removed.
     */
    private void onError() {
        if (arrayListStatus.size() == 0)
            rel_screen_loder.setVisibility(rel_screen_loder.GONE);
        else
            arrayListStatus.remove(arrayListStatus.size() - 1);
        statusAdapter.notifyDataSetChanged();
    }

    private void sendHttpRequest(String endPoint) {
        // Captures the reload count at send time; each callback compares it with the current
        // count.
        final int reload = reloads;
        AsyncHttpClient client = new AsyncHttpClient();
        // Timeout in milliseconds, so 50 seconds.
        client.setTimeout(50000);
        client.get(endPoint, new AsyncHttpResponseHandler() {
            @Override
            public void onStart() {
                // A request from an earlier reload adds no loader or placeholder to the new list.
                if (reload == reloads)
                    onPreExecute();
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                // Rows from an earlier reload would land in a list that has already been emptied,
                // so they are dropped.
                if (reload != reloads)
                    return;
                try {
                    String response = new String(responseBody, "UTF-8");
                    // An empty body or malformed JSON is handled as a failed request, so
                    // onPreExecute's loader or placeholder is undone.
                    if (!response.equals("")) {
                        onPostExecute(new JSONObject(response));
                    } else {
                        onError();
                    }
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                } catch (JSONException e) {
                    e.printStackTrace();
                    onError();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                // Only the current reload's placeholder or loader is removed.
                if (reload == reloads)
                    onError();
            }

            @Override
            public void onRetry(int retryNo) {
            }
        });
    }

    @Override
    public void onRefresh() {
        // The list is cleared here even without a network; resetData clears it again.
        arrayListStatus.clear();
        lastAdsCheckpoint = 0;
        if (specialMethods.isNetworkConnected()) {
            resetData();

        } else {
            Toast.makeText(getActivity(), "No Network Present", Toast.LENGTH_SHORT).show();
        }
        // The swipe spinner stops at once, because sendHttpRequest shows its own loader.
        swipeRefreshLayout.setRefreshing(false);
        // The button stays hidden until the next onPostExecute shows it.
        floatingActionButton.setVisibility(floatingActionButton.INVISIBLE);
    }

    class StopRefreshRunnable implements Runnable {
        public void run() {
            swipeRefreshLayout.setRefreshing(false);
        }
    }

    /**
     * Reloads the list from the first request, the same way a refresh does.
     */
    class RetryClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            if (specialMethods.isNetworkConnected()) {
                resetData();
            } else {
                Toast.makeText(getActivity(), "No Network Present", Toast.LENGTH_SHORT).show();
            }
        }
    }

    class PageSelectClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            if (total_rec > 0) {

                // Rounds up so a partial last page gets a row: total_rec 45 and limit 20 give 3
                // pages.
                int count = (int) Math.ceil((double) total_rec / limit);
                final CharSequence[] items = new CharSequence[count];
                for (int i = 0; i < items.length; i++) {
                    items[i] = "Page " + (i + 1);
                }

                AlertDialog.Builder builder;
                builder = new AlertDialog.Builder(getActivity());
                builder.setTitle(" Go to Page ");

                // The preselected row is the page shown; rows count from 0, pages from 1.
                builder.setSingleChoiceItems(items, page - 1, new PageChoiceListener());
                levelDialog = builder.create();
                levelDialog.show();
            }

        }

        class PageChoiceListener implements DialogInterface.OnClickListener {

            @Override
            public void onClick(DialogInterface dialog, int item) {
                // Dialog rows count from 0, so row 2 asks for page 3.
                URL = fixUrl + "page=" + (item + 1);

                // Holds the row index only until the response sets page from the server.
                page = item;
                // Raised before the list is cleared, so any request still in flight drops its
                // rows.
                reloads++;
                Log.e("url", "" + URL);
                arrayListStatus.clear();
                lastAdsCheckpoint = 0;
                statusAdapter.notifyDataSetChanged();
                // Without a network the list stays empty; the dialog is closed either way.
                if (specialMethods.isNetworkConnected())
                    sendHttpRequest(URL);

                levelDialog.dismiss();
            }

        }
    }


    /**
     * Raises the reload count before clearing, so callbacks of earlier requests are ignored, then
     * zeroes the counters and asks for the same page as the first load in onCreateView.
     */
    void resetData() {
        reloads++;
        page = 1;
        total_rec = 0;
        limit = 0;
        arrayListStatus.clear();
        lastAdsCheckpoint = 0;
        statusAdapter.notifyDataSetChanged();
        URL = fixUrl;
        sendHttpRequest(fixUrl + "page=" + 3);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

}
