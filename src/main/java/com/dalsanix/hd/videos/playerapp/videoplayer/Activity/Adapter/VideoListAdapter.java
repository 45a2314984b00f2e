/*
 * Shows video statuses as rows with a thumbnail, title and three buttons, backed by a list the
 * caller owns in which a null entry becomes an item_loading row. Binding gives each row fresh
 * listeners holding that row's ModelVideoList: the download button hands it to the ManagerDW
 * singleton, and the two share buttons ask SharingImage for the downloaded file and send it either
 * to WhatsApp or through a general share. Sharing therefore depends on an earlier download having
 * left a file SharingImage can find.
 */
package com.dalsanix.hd.videos.playerapp.videoplayer.Activity.Adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.dalsanix.hd.videos.playerapp.videoplayer.CommonDataUtils.ManagerDW;
import com.dalsanix.hd.videos.playerapp.videoplayer.CommonDataUtils.SharingImage;
import com.dalsanix.hd.videos.playerapp.videoplayer.R;
import com.dalsanix.hd.videos.playerapp.videoplayer.model.ModelVideoList;

import java.io.File;
import java.util.ArrayList;

/**
 * One item_video_list row per video status, with download, WhatsApp and share buttons; a null
 * entry is the loading row at the end.
 */
public class VideoListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final int VIEW_LOADING = 0, VIEW_VIDEO = 1;
    private Context context;
    private ArrayList<ModelVideoList> modelVideoListList;

    public VideoListAdapter(Context context, ArrayList<ModelVideoList> modelVideoListList) {
        this.context = context;
        this.modelVideoListList = modelVideoListList;
    }

    @Override
    public int getItemViewType(int position) {
        return modelVideoListList.get(position) == null ? VIEW_LOADING : VIEW_VIDEO;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The loading row uses its own layout here, not a bare progress bar; the anonymous
        // subclass exists because RecyclerView.ViewHolder is abstract.
        if (viewType == VIEW_LOADING)
            return new RecyclerView.ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_loading, parent, false)) {
            };
        return new VideoHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_video_list, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof VideoHolder) {
            VideoHolder videoHolder = (VideoHolder) holder;
            ModelVideoList item = modelVideoListList.get(position);
            videoHolder.tvVideoTitle.setText(item.getName());
            // Glide gets the application context, so these loads are tied to the application
            // rather than to the hosting activity's lifecycle.
            Glide.with(context.getApplicationContext()).load(item.getImgurl()).placeholder(R.drawable.ic_place).into(videoHolder.imgVideoThumb);
            // Listeners are made anew on every bind, so a recycled holder's buttons act on the
            // item now shown, not the one it held before.
            videoHolder.btnDownload.setOnClickListener(new DownloadClickListener(item));
            videoHolder.btnWhatsapp.setOnClickListener(new ShareClickListener(item, true));
            videoHolder.btnShare.setOnClickListener(new ShareClickListener(item, false));
        }
    }

    @Override
    public int getItemCount() {
        return modelVideoListList.size();
    }

    class VideoHolder extends RecyclerView.ViewHolder {
        ImageView imgVideoThumb;
        TextView tvVideoTitle;
        Button btnDownload, btnWhatsapp, btnShare;

        VideoHolder(View itemView) {
            super(itemView);
            imgVideoThumb = itemView.findViewById(R.id.imgVideoThumb);
            tvVideoTitle = itemView.findViewById(R.id.tvVideoTitle);
            btnDownload = itemView.findViewById(R.id.btnDownload);
            btnWhatsapp = itemView.findViewById(R.id.btnWhatsapp);
            btnShare = itemView.findViewById(R.id.btnShare);
        }
    }

    class DownloadClickListener implements View.OnClickListener {
        /**
         * Captured at bind time; the listener keeps acting on this item even if the list changes
         * before the tap.
         */
        private ModelVideoList item;

        DownloadClickListener(ModelVideoList item) {
            this.item = item;
        }

        @Override
        public void onClick(View v) {
            // The download itself, with any progress or errors, is left to ManagerDW.
            ManagerDW.getInstance().download(context, item);
        }
    }

    /**
     * Shares the downloaded copy of the video, to WhatsApp or through the chooser.
     */
    class ShareClickListener implements View.OnClickListener {
        private ModelVideoList item;
        /**
         * true sends straight to WhatsApp; false opens the general share.
         */
        private boolean whatsapp;

        ShareClickListener(ModelVideoList item, boolean whatsapp) {
            this.item = item;
            this.whatsapp = whatsapp;
        }

        @Override
        public void onClick(View v) {
            SharingImage sharingImage = new SharingImage(context);
            // A null file means no downloaded copy was found, and the user is asked to download
            // first instead of sharing.
            File file = sharingImage.inilizeOnShare(item);
            if (file == null) {
                Toast.makeText(context, "Please download the video first", Toast.LENGTH_SHORT).show();
            } else if (whatsapp) {
                sharingImage.whatsappShare(file);
            } else {
                sharingImage.generalShare(file);
            }
        }
    }
}
