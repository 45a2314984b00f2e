package com.dalsanix.hd.videos.playerapp.videoplayer.Activity.VideoPlayer.Adapter;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.ads.Ad;
import com.dalsanix.hd.videos.playerapp.videoplayer.Activity.VideoPlayer.ModalBeanData.Folder;
import com.dalsanix.hd.videos.playerapp.videoplayer.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Binds each Folder to an itemlist_folder row and highlights rows whose adapter position is marked
 * as selected.
 */
public class FolderAdapter extends RecyclerView.Adapter<FolderAdapter.FolderHolderView> {

    /**
     * Selection is keyed by adapter position, not by folder. A position is stored only while it is
     * selected, so size() equals the number of selected rows.
     */
    private SparseBooleanArray selectedItems = new SparseBooleanArray();
    private int previousPosition = 0;
    private List<Folder> folders;
    private Context context;
    private int FOLDER = 0;
    private int NATIVE_AD = 1;

    public FolderAdapter(Context context, List<Folder> folders) {
        this.context = context;
        this.folders = folders;
    }

    /**
     * A class that represents the view of a particular folder list item.
     */
    public static class FolderHolderView extends RecyclerView.ViewHolder {
        /**
         * The text views used to show the folder name and its video count
         */

        TextView tvFolderName, tvTotalVideosCount;

        LinearLayout llFolderLayout;

        /**
         * FolderHolderView constructor.
         *
         * @param itemView The view that is being held.
         */
        FolderHolderView(View itemView) {
            super(itemView);
            llFolderLayout = itemView.findViewById(R.id.llFolderLayout);
            tvFolderName = itemView.findViewById(R.id.tvFolderName);
            tvTotalVideosCount = itemView.findViewById(R.id.tvTotalVideosCount);

        }

        public void setItemActivated() {
            llFolderLayout.setBackgroundResource(R.drawable.selected_item);
        }

        public void setItemDeactivated() {
            llFolderLayout.setBackgroundResource(R.color.folder_cardview);
        }
    }

    @Override
    public FolderHolderView onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.itemlist_folder, parent, false);
        return new FolderHolderView(view);

    }

    @Override
    public void onBindViewHolder(FolderHolderView holder, int position) {

        // A Folder item yields view type 0. Only that case binds data; any other type leaves the
        // inflated row unfilled.
        switch (getItemViewType(position)) {
            case 0:

                this.previousPosition = position;
                Folder folder = folders.get(position);
                holder.tvFolderName.setText(folder.getName());
                holder.tvTotalVideosCount.setText(folder.getTotalVideos() + " Video");


                // Both branches are needed because holders are recycled and would otherwise keep
                // the highlight of the row they showed before.
                if (selectedItems.get(position, false)) {
                    holder.setItemActivated();
                } else {
                    holder.setItemDeactivated();
                }

                break;


        }
    }

    /**
     * Spins the item view one full turn about its X axis, from 0 to 360 degrees, over 1000 ms,
     * slowing toward the end.
     */
    public static void AnimationLoad(RecyclerView.ViewHolder holder, boolean flag) {
        ObjectAnimator objectAnimator = ObjectAnimator
                .ofFloat(holder.itemView, "rotationX", 0, 360);
        objectAnimator.setDuration(1000);
        objectAnimator.setInterpolator(new DecelerateInterpolator());
        objectAnimator.start();
    }

    @Override
    public int getItemCount() {
        return folders.size();
    }

    /**
     * Remove a RecyclerView item at the given index
     *
     * @param position Position of item to remove from the list
     */
    public void removeItem(int position) {
        // This list is the same object passed to the constructor, so the caller's list loses the
        // item too.
        folders.remove(position);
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

        // Deleting the key, rather than storing false, keeps getSelectedItemCount equal to the
        // number of highlighted rows.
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
        // Any row may have been highlighted, so all rows are rebound.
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

    public List<Integer> getSelectedItems() {
        // SparseBooleanArray keeps its keys in ascending order. Selecting 5 and then 2 therefore
        // returns [2, 5].
        List<Integer> items =
                new ArrayList<>(selectedItems.size());
        for (int i = 0; i < selectedItems.size(); i++) {
            items.add(selectedItems.keyAt(i));
        }

        return items;
    }

    @Override
    public int getItemViewType(int position) {
        // Items that are neither a Folder nor an Ad give -1. onCreateViewHolder ignores viewType,
        // so every row uses the folder layout.
        Object recyclerViewItem = folders.get(position);
        if (recyclerViewItem instanceof Folder) {
            return FOLDER;
        } else if (recyclerViewItem instanceof Ad) {
            return NATIVE_AD;
        }
        return -1;
    }
}
