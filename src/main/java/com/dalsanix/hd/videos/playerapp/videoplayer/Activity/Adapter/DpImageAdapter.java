/*
 * Shows status images as tiles in a RecyclerView backed by a list the caller owns and changes.
 * Each non-null entry is a ModelVideoList whose image URL Glide loads into a square view, and each
 * null entry becomes a bare progress bar. The view type picked from the entry decides which holder
 * onCreateViewHolder makes, and onBindViewHolder fills only image holders, so the caller must
 * notify the adapter after changing the list.
 */
package com.dalsanix.hd.videos.playerapp.videoplayer.Activity.Adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import com.bumptech.glide.Glide;
import com.dalsanix.hd.videos.playerapp.videoplayer.CommonDataUtils.SquareImageView;
import com.dalsanix.hd.videos.playerapp.videoplayer.R;
import com.dalsanix.hd.videos.playerapp.videoplayer.model.ModelVideoList;

import java.util.ArrayList;

/**
 * One square item_dp_image tile per image status; a null entry is the loading row at the end.
 */
public class DpImageAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final int VIEW_LOADING = 0, VIEW_IMAGE = 1;
    private Context context;
    /**
     * The caller's list itself, not a copy, so entries appended or removed there appear after a
     * notify call.
     */
    private ArrayList<Object> arrayListStatus;

    public DpImageAdapter(Context context, ArrayList<Object> arrayListStatus) {
        this.context = context;
        this.arrayListStatus = arrayListStatus;
    }

    @Override
    public int getItemViewType(int position) {
        return arrayListStatus.get(position) == null ? VIEW_LOADING : VIEW_IMAGE;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // RecyclerView.ViewHolder is abstract, hence the empty anonymous subclass around the
        // progress bar, which needs no binding.
        if (viewType == VIEW_LOADING)
            return new RecyclerView.ViewHolder(new ProgressBar(parent.getContext())) {
            };
        return new ImageHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_dp_image, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast to ModelVideoList holds because image holders are only created for non-null
        // entries.
        if (holder instanceof ImageHolder)
            Glide.with(context).load(((ModelVideoList) arrayListStatus.get(position)).getImgurl())
                    .placeholder(R.drawable.ic_place).into(((ImageHolder) holder).imgDp);
    }

    @Override
    public int getItemCount() {
        return arrayListStatus.size();
    }

    class ImageHolder extends RecyclerView.ViewHolder {
        SquareImageView imgDp;

        ImageHolder(View itemView) {
            super(itemView);
            imgDp = itemView.findViewById(R.id.imgDp);
        }
    }
}
