/*
 * Shows text statuses as rows backed by a list the caller owns. Each non-null entry is a
 * ModelVideoList whose status text fills a TextView, and each null entry becomes a bare progress
 * bar. getItemViewType picks the holder from the entry and only text holders are bound, so the
 * caller must notify the adapter after changing the list. The setters store paging and ad values
 * handed in from outside.
 */
package com.dalsanix.hd.videos.playerapp.videoplayer.Activity.Adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.dalsanix.hd.videos.playerapp.videoplayer.R;
import com.dalsanix.hd.videos.playerapp.videoplayer.model.ModelVideoList;

import java.util.ArrayList;

/**
 * One item_fragment_text row per text status; a null entry is the loading row at the end.
 */
public class TextStatusAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final int VIEW_LOADING = 0, VIEW_TEXT = 1;
    private Context context;
    /**
     * The caller's list itself, not a copy, so entries appended or removed there appear after a
     * notify call.
     */
    private ArrayList<Object> arrayListStatus;
    private ArrayList<Integer> ads;
    private int totalRecord, page, limit;

    public TextStatusAdapter(Context context, ArrayList<Object> arrayListStatus) {
        this.context = context;
        this.arrayListStatus = arrayListStatus;
    }

    @Override
    public int getItemViewType(int position) {
        return arrayListStatus.get(position) == null ? VIEW_LOADING : VIEW_TEXT;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The empty anonymous subclass is needed because RecyclerView.ViewHolder is abstract; the
        // progress bar has nothing to bind.
        if (viewType == VIEW_LOADING)
            return new RecyclerView.ViewHolder(new ProgressBar(parent.getContext())) {
            };
        return new TextHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_fragment_text, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast to ModelVideoList holds since text holders are only made for non-null entries;
        // the row shows getStatus, not the name.
        if (holder instanceof TextHolder)
            ((TextHolder) holder).txtSMS.setText(((ModelVideoList) arrayListStatus.get(position)).getStatus());
    }

    @Override
    public int getItemCount() {
        return arrayListStatus.size();
    }

    public void setTotalRecord(int totalRecord) {
        this.totalRecord = totalRecord;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public void setLimit(int limit) {
        this.limit = limit;
    }

    public void setAds(ArrayList<Integer> ads) {
        this.ads = ads;
    }

    class TextHolder extends RecyclerView.ViewHolder {
        TextView txtSMS;

        TextHolder(View itemView) {
            super(itemView);
            txtSMS = itemView.findViewById(R.id.txtSMS);
        }
    }
}
