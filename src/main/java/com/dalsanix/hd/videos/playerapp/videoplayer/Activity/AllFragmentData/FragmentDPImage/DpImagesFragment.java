/*
 * Shows one server request's image statuses in a three-column grid and loads further pages as the
 * user scrolls. Subclasses supply the request through request(), which onCreateView places into
 * the URL before asking for page 1. serverRequest and ListResponseListener work as a pair: the
 * request shows a loader or appends a null loading row, and the response undoes that before adding
 * the parsed entries and storing the page, limit and total_rec values that decide whether
 * scrolling asks for more.
 */
package com.dalsanix.hd.videos.playerapp.videoplayer.Activity.AllFragmentData.FragmentDPImage;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.dalsanix.hd.videos.playerapp.videoplayer.Activity.Adapter.DpImageAdapter;
import com.dalsanix.hd.videos.playerapp.videoplayer.CommonDataUtils.EndlessRecyclerOnScrollListener;
import com.dalsanix.hd.videos.playerapp.videoplayer.CommonDataUtils.Helper;
import com.dalsanix.hd.videos.playerapp.videoplayer.CommonDataUtils.JsonParse;
import com.dalsanix.hd.videos.playerapp.videoplayer.CommonDataUtils.RequestHandlerUpdate4;
import com.dalsanix.hd.videos.playerapp.videoplayer.CommonDataUtils.RequestListener4;
import com.dalsanix.hd.videos.playerapp.videoplayer.R;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The image statuses of one server request as a grid of square tiles; scrolling near the end
 * asks for the next page, which is appended.
 */
public abstract class DpImagesFragment extends Fragment {

    private String fixUrl;
    private DpImageAdapter dpImageAdapter;
    private RelativeLayout rel_screen_loder;
    /**
     * Shared with the adapter. A null entry stands for the loading row at the end.
     */
    private ArrayList<Object> arrayListStatus = new ArrayList<>();
    /**
     * Overwritten by each response; before the first one, total_rec 0 keeps onLoadMore from asking
     * for more.
     */
    private int limit = 0, page = 1, total_rec = 0;

    /**
     * The server request this grid shows, placed after "req=".
     */
    protected abstract String request();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_dp_images, container, false);
        rel_screen_loder = root.findViewById(R.id.rel_screen_loder);
        // request() is called here, so a subclass's arguments must already be set when the view is
        // created.
        fixUrl = "http://status-api.example/app/api/api.php?req=" + request() + "&statustype=dpimagestatus";

        RecyclerView dp_recycler_view = root.findViewById(R.id.dp_recycler_view);
        GridLayoutManager mLayoutManager = new GridLayoutManager(getActivity(), 3);
        dp_recycler_view.setLayoutManager(mLayoutManager);
        dpImageAdapter = new DpImageAdapter(getActivity(), arrayListStatus);
        dp_recycler_view.setAdapter(dpImageAdapter);
        dp_recycler_view.setOnScrollListener(new EndlessRecyclerOnScrollListener(mLayoutManager) {
            @Override
            public void onLoadMore(int current_page) {
                // More remains while total_rec exceeds the rows loaded so far: with total_rec 50
                // and limit 20, page 2 (40 rows) asks for page 3, and page 3 (60) stops.
                if (total_rec > (limit * page))
                    serverRequest(fixUrl + "&page=" + (page + 1));
            }

            @Override
            public void onFirstVisibleItem(int position) {
            }
        });

        // Cleared because the fragment keeps this field when its view is recreated; without it a
        // new view would start page 1 on top of stale entries.
        arrayListStatus.clear();
        serverRequest(fixUrl + "&page=1");
        return root;
    }

    /**
     * On an empty grid the full-screen loader shows; otherwise the null loading row is appended,
     * and the response handler drops the last entry again.
     */
    private void serverRequest(String url) {
        // Without a network nothing is shown or requested, and no response will arrive.
        if (Helper.getInstance().isNetworkAvailable(getActivity())) {
            if (arrayListStatus.size() == 0)
                rel_screen_loder.setVisibility(View.VISIBLE);
            else
                arrayListStatus.add(null);
            dpImageAdapter.notifyDataSetChanged();
            RequestHandlerUpdate4.getInstance().makeRequest(url, new ListResponseListener());
        }
    }

    class ListResponseListener implements RequestListener4 {

        @Override
        public void onSuccess(int statusCode, Header[] headers, String response) {
            // Mirrors serverRequest's size test: on an empty list the full-screen loader is
            // hidden, otherwise the last entry, the null loading row, is removed.
            if (arrayListStatus.size() == 0)
                rel_screen_loder.setVisibility(View.GONE);
            else
                arrayListStatus.remove(arrayListStatus.size() - 1);
            try {
                JSONObject jsonObject = new JSONObject(response);
                page = Integer.parseInt(jsonObject.getString("page"));
                total_rec = Integer.parseInt(jsonObject.getString("total_rec"));
                limit = Integer.parseInt(jsonObject.getString("limit"));
                // If the JSON cannot be parsed the catch leaves the entries as they were, but the
                // loader or loading row is already gone.
                arrayListStatus.addAll(new JsonParse(getActivity()).parseStatus(jsonObject, page, limit));
            } catch (JSONException e) {
                e.printStackTrace();
            }
            dpImageAdapter.notifyDataSetChanged();
        }
    }
}
