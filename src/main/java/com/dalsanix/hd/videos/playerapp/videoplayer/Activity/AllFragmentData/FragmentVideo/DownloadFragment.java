package com.dalsanix.hd.videos.playerapp.videoplayer.Activity.AllFragmentData.FragmentVideo;

import android.os.Bundle;
import android.os.Environment;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dalsanix.hd.videos.playerapp.videoplayer.Activity.VideoPlayer.Adapter.VideosAdapter;
import com.dalsanix.hd.videos.playerapp.videoplayer.Activity.VideoPlayer.ModalBeanData.Video;
import com.dalsanix.hd.videos.playerapp.videoplayer.R;

import java.io.File;
import java.util.ArrayList;

/**
 * Lists the videos ManagerDW has downloaded, read afresh each time the view is created.
 */
public class DownloadFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_download, container, false);
        RecyclerView download_recycler_view = root.findViewById(R.id.download_recycler_view);
        download_recycler_view.setLayoutManager(new LinearLayoutManager(getActivity()));

        ArrayList<Object> videos = new ArrayList<>();
        addVideos(new File(Environment.getExternalStorageDirectory(), "Status/VidStatus/image_catch"), videos);
        download_recycler_view.setAdapter(new VideosAdapter(getActivity(), videos));
        return root;
    }

    /**
     * Walks the nested folders a video URL makes. A ".mp4" file beside a file of the same name
     * without it is the copy SharingImage makes to share, not another video.
     */
    private void addVideos(File dir, ArrayList<Object> videos) {
        File[] files = dir.listFiles();
        if (files == null)
            return;
        for (File file : files) {
            String path = file.getAbsolutePath();
            if (file.isDirectory()) {
                addVideos(file, videos);
            } else if (!(path.endsWith(".mp4") && new File(path.substring(0, path.length() - 4)).exists())) {
                videos.add(new Video(file.getName(), path, file.length()));
            }
        }
    }
}
