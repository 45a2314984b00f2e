/*
 * Shows a list of videos as recycler rows with title, readable size, duration and thumbnail, and
 * keeps track of which positions the user has selected. Each bind starts a slide-in animation and
 * turns the video's file path into a URI with GetDatUtility. It gives that URI and the row's image
 * view to an AsyncLoadThumbs task, which looks up a thumbnail path off the main thread and loads
 * it with Picasso. The duration is then read on the spot with MediaMetadataRetriever. Selection
 * lives in one SparseBooleanArray keyed by position, which the toggle, clear and query methods
 * change and onBindViewHolder uses to paint each row's background.
 */
package com.dalsanix.hd.videos.playerapp.videoplayer.Activity.VideoPlayer.Adapter;

import android.content.Context;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.AsyncTask;
import android.support.v7.widget.RecyclerView;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalsanix.hd.videos.playerapp.videoplayer.Activity.VideoPlayer.ModalBeanData.Video;
import com.dalsanix.hd.videos.playerapp.videoplayer.Activity.VideoPlayer.StaticDataUtils.GetDatUtility;
import com.dalsanix.hd.videos.playerapp.videoplayer.Activity.VideoPlayer.VideoDetail.utility;
import com.dalsanix.hd.videos.playerapp.videoplayer.R;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class VideosAdapter extends RecyclerView.Adapter<VideosAdapter.VideosHolderView> {

    /**
     * Holds only selected positions, each mapped to true; unselected positions are absent, so
     * size() equals the number of selected rows.
     */
    private SparseBooleanArray selectedItems;
    /**
     * The last position bound; it only chooses between the two animation branches.
     */
    private int previousPosition = 0;
    /**
     * Typed as Object, but onBindViewHolder casts every entry to Video, so a non-Video entry
     * throws ClassCastException and ends up in the outer catch.
     */
    private List<Object> videos;
    private Context context;

    public VideosAdapter(Context context, List<Object> videos) {
        selectedItems = new SparseBooleanArray();
        this.context = context;
        this.videos = videos;
    }

    @Override
    public VideosHolderView onCreateViewHolder(ViewGroup parent, int viewType) {

        return new VideosHolderView(LayoutInflater.from(parent.getContext()).inflate(R.layout.itemlist_video, parent, false));
    }

    @Override
    public int getItemCount() {
        return videos.size();
    }

    @Override
    public void onBindViewHolder(VideosHolderView holder, final int position) {
        // Any failure while binding is printed and ignored, so the row keeps whatever it showed
        // before the failing step.
        try {

            // Either branch slides the row up from three times its own height below into place
            // over 500 ms, so scroll direction does not change the effect.
            if (position > previousPosition) {
                AnimationSet anim = new AnimationSet(true);
                TranslateAnimation animation = new TranslateAnimation(
                        Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f,
                        Animation.RELATIVE_TO_SELF, 3.0f, Animation.RELATIVE_TO_SELF,
                        0.0f);
                animation.setDuration(500);
                anim.addAnimation(animation);
                holder.llVideoItem.startAnimation(anim);
            } else {
                AnimationSet anim = new AnimationSet(true);
                TranslateAnimation animation = new TranslateAnimation(
                        Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f,
                        Animation.RELATIVE_TO_SELF, 3.0f, Animation.RELATIVE_TO_SELF,
                        0.0f);
                animation.setDuration(500);
                anim.addAnimation(animation);
                holder.llVideoItem.startAnimation(anim);
            }

            previousPosition = position;
            // Get the video data.
            Video video = (Video) videos.get(position);
            holder.tvVideoName.setText(video.getTitle());

            // The same URI feeds both the thumbnail task and the duration lookup below.
            Uri videoFilePath = GetDatUtility.getVideoContentUri(context, new File(video.getData()));
            VideoAndView videoAndView = new VideoAndView();
            videoAndView.uri = videoFilePath;
            videoAndView.imageView = holder.imgRoundeVideo;

            // A recycled holder may still have a running task from its earlier position;
            // cancelling it makes its onPostExecute skip the image view, and a fresh task is
            // needed because an AsyncTask can be executed only once.
            if (holder.asyncLoadThumbs == null) {
                holder.asyncLoadThumbs = new AsyncLoadThumbs();
            } else {
                holder.asyncLoadThumbs.cancel(true);
                holder.asyncLoadThumbs = new AsyncLoadThumbs();
            }
            holder.asyncLoadThumbs.execute(videoAndView);


            // Background comes from the selection map, so a recycled row never keeps the highlight
            // of the position it showed before.
            if (selectedItems.get(position, false)) {
                holder.setItemActivated();
            } else {
                holder.setItemDeactivated();
            }

            // Duration is read on the main thread during binding. If the file has no duration,
            // extractMetadata returns null and parseInt throws, and the catch empties the duration
            // text that a recycled holder may still show. The retriever is released either way.
            MediaMetadataRetriever mediaMetadataRetriever = new MediaMetadataRetriever();
            holder.tvVideoSize.setText(video.getSizeReadable());
            try {

                mediaMetadataRetriever.setDataSource(context, videoFilePath);
                String duration =
                        mediaMetadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
                holder.tvDuration.setText(utility.toFormattedTime(Integer.parseInt(duration)));

            } catch (Exception e) {
                System.out.println(e.toString());
                holder.tvDuration.setText("");
            }
            mediaMetadataRetriever.release();
        } catch (Exception e) {
            System.out.println(e.toString());
        }
    }

    @Override
    public void onViewRecycled(VideosHolderView holder) {
        super.onViewRecycled(holder);

        // Stops a pending Picasso load for the old position from landing in the reused view, then
        // shows the placeholder until the next bind loads a thumbnail.
        Picasso.get().cancelRequest(holder.imgRoundeVideo);
        Picasso.get().load(R.drawable.ic_place).into(holder.imgRoundeVideo);
    }


    static class VideosHolderView extends RecyclerView.ViewHolder {

        TextView tvVideoName, tvVideoSize, tvDuration;

        ImageView imgRoundeVideo;

        LinearLayout llVideoItem;

        /**
         * The thumbnail task last started for this holder; null until the first bind.
         */
        AsyncLoadThumbs asyncLoadThumbs;

        public VideosHolderView(View itemView) {
            super(itemView);
            llVideoItem = itemView.findViewById(R.id.llVideoItem);
            tvVideoName = itemView.findViewById(R.id.tvVideoName);
            tvVideoSize = itemView.findViewById(R.id.tvVideoSize);
            tvDuration = itemView.findViewById(R.id.tvDuration);
            imgRoundeVideo = itemView.findViewById(R.id.imgRoundeVideo);

        }

        public void setItemActivated() {
            llVideoItem.setBackgroundResource(R.drawable.selected_item);
        }

        public void setItemDeactivated() {
            llVideoItem.setBackgroundResource(R.color.white);
        }
    }

    /**
     * Remove a RecyclerView item at the given index
     *
     * @param position Position of item to remove from the list
     */
    public void removeItem(int position) {
        // Removes from the list passed to the constructor, so the caller's list shrinks too;
        // notifyItemRemoved then animates just that row away.
        videos.remove(position);
        // notify the item removed by position
        // to perform recycler view delete animations
        notifyItemRemoved(position);
    }

    /**
     * Toggle the selection state of an item.
     *
     * @param position Position of the item to toggle the selection state
     */
    public void toggleSelection(int position) {

        // Example: position 3 unselected becomes put(3, true) and the count is 1; toggling 3 again
        // deletes the key and the count returns to 0. notifyItemChanged rebinds that row so its
        // background updates.
        if (selectedItems.get(position, false)) {
            selectedItems.delete(position);
        } else {
            selectedItems.put(position, true);
        }
        notifyItemChanged(position);

    }

    /**
     * Clear the selection status for all items
     */
    public void clearSelections() {
        selectedItems.clear();
        // Every visible row may have been highlighted, so all of them are rebound rather than
        // single items.
        notifyDataSetChanged();
    }

    /**
     * Count the selected items
     *
     * @return Selected items count
     */
    public int getSelectedItemCount() {
        return selectedItems.size();
    }

    /**
     * Keys come back in ascending order because SparseBooleanArray keeps them sorted; selecting 5
     * and then 2 returns [2, 5].
     */
    public List<Integer> getSelectedItems() {
        List<Integer> items =
                new ArrayList<>(selectedItems.size());
        for (int i = 0; i < selectedItems.size(); i++) {
            items.add(selectedItems.keyAt(i));
        }

        return items;
    }

    /**
     * One instance per bind carries the URI and target view into the background task and the
     * thumbnail path back out.
     */
    public class VideoAndView {
        public String thumbnail;
        public Uri uri;
        public ImageView imageView;
    }

    public class AsyncLoadThumbs extends AsyncTask<VideoAndView, Void, VideoAndView> {

        @Override
        protected void onPreExecute() {

        }

        @SafeVarargs
        @Override
        protected final VideoAndView doInBackground(VideoAndView... videoAndViews) {
            VideoAndView videoAndView = videoAndViews[0];
            videoAndView.thumbnail = GetDatUtility.getThumbnailPathForLocalFile(context, videoAndView.uri);
            return videoAndView;
        }


        @Override
        protected void onPostExecute(VideoAndView result) {
            // A task cancelled by a later bind of the same holder skips this, so the reused view
            // is left to the newer task.
            if (!isCancelled()) {

                Uri thumbnail = null;
                // A null or empty path leaves thumbnail null, and Picasso then shows only the
                // placeholder.
                if (result.thumbnail != null && !result.thumbnail.isEmpty()) {
                    try {
                        thumbnail = Uri.fromFile(new File(result.thumbnail));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                // fit() waits until the image view is measured and scales the image to its size.
                Picasso.get().load(thumbnail).placeholder(R.drawable.ic_place)
                        .fit().into(result.imageView);
            }
        }
    }
}
