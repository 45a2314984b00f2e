package com.dalsanix.hd.videos.playerapp.videoplayer.CommonDataUtils;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

/**
 * Reports the first visible row on every scroll and asks for the next page when the list nears
 * its end. After asking it waits until the list grows past one row more than it had before the
 * call, so a loading row the caller appends, at once or when its request starts, does not ask
 * again.
 */
public abstract class EndlessRecyclerOnScrollListener extends RecyclerView.OnScrollListener {

    private int previousTotal = 0;
    private boolean loading = true;
    private int visibleThreshold = 5;
    private int current_page = 1;
    private LinearLayoutManager mLinearLayoutManager;

    public EndlessRecyclerOnScrollListener(LinearLayoutManager linearLayoutManager) {
        this.mLinearLayoutManager = linearLayoutManager;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        int firstVisibleItem = mLinearLayoutManager.findFirstVisibleItemPosition();
        int visibleItemCount = recyclerView.getChildCount();
        int totalItemCount = mLinearLayoutManager.getItemCount();
        onFirstVisibleItem(firstVisibleItem);

        if (totalItemCount < previousTotal) {
            // The list was cleared or cut short (a refresh): an empty one waits for its first rows.
            previousTotal = totalItemCount;
            loading = totalItemCount == 0;
        }
        if (loading && totalItemCount > previousTotal) {
            loading = false;
            previousTotal = totalItemCount;
        }
        if (!loading && (totalItemCount - visibleItemCount) <= (firstVisibleItem + visibleThreshold)) {
            loading = true;
            onLoadMore(++current_page);
            previousTotal = Math.max(mLinearLayoutManager.getItemCount(), totalItemCount + 1);
        }
    }

    public abstract void onLoadMore(int current_page);

    public abstract void onFirstVisibleItem(int firstVisibleItem);
}
