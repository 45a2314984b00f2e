/*
 * Robolectric tests of downloading, sharing and the local video library. Setup starts the status
 * server, opens MainActivity on its Latest list and keeps the first row, its video URL and the
 * cache file ManagerDW writes for it. The tests tap that row's buttons and wait on toasts, files
 * and stored progress. They cover a full download, sharing before and after downloading,
 * cancellation on task removal against a one-connection HTTP server, the Downloads tab listing,
 * and row binding and selection in VideosAdapter and FolderAdapter.
 */
package com.dalsanix.hd.videos.playerapp.videoplayer;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Environment;
import android.support.design.widget.BottomNavigationView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.dalsanix.hd.videos.playerapp.videoplayer.Activity.MainActivity;
import com.dalsanix.hd.videos.playerapp.videoplayer.Activity.VideoPlayer.Adapter.FolderAdapter;
import com.dalsanix.hd.videos.playerapp.videoplayer.Activity.VideoPlayer.Adapter.VideosAdapter;
import com.dalsanix.hd.videos.playerapp.videoplayer.Activity.VideoPlayer.ModalBeanData.Folder;
import com.dalsanix.hd.videos.playerapp.videoplayer.Activity.VideoPlayer.ModalBeanData.Video;
import com.dalsanix.hd.videos.playerapp.videoplayer.CommonDataUtils.ManagerDW;
import com.dalsanix.hd.videos.playerapp.videoplayer.CommonDataUtils.OnClearFromRecentService;
import com.dalsanix.hd.videos.playerapp.videoplayer.CommonDataUtils.Preferance;
import com.dalsanix.hd.videos.playerapp.videoplayer.model.ModelVideoList;
import com.squareup.picasso.PicassoProvider;

import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URL;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CountDownLatch;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

@RunWith(RobolectricTestRunner.class)
public class DownloadsTest {

    MainActivity activity;
    View row;
    String videourl;
    File file;

    /** Opens the app on Latest: row is its first video, file where that video downloads to. */
    @Before
    public void start() throws Exception {
        TestSupport.startStatusServer();
        TestSupport.forgetFileProviderRoots();
        activity = Robolectric.setupActivity(MainActivity.class);
        RecyclerView latest = activity.findViewById(R.id.latest_recycler_view);
        // The Latest list must settle first; otherwise findViewHolderForAdapterPosition(0) could
        // return null.
        VideoTabTest.settle(latest);
        row = latest.findViewHolderForAdapterPosition(0).itemView;
        // The first item of the server's page-3 reply is taken as the first row shown on Latest.
        videourl = VideoTabTest.serve("req=statuslist&page=3").getJSONObject(0).getString("videourl");
        // This matches ManagerDW's naming only for URLs that end in ".mp4", contain no other
        // ".mp4" and have no spaces.
        file = new File(Environment.getExternalStorageDirectory(), "Status/VidStatus/image_catch/" + videourl.replace(".mp4", ""));
    }

    void click(int button) {
        row.findViewById(button).performClick();
    }

    void download() throws Exception {
        click(R.id.btnDownload);
        // The download thread posts this toast only after it has closed the file and stored 100.
        TestSupport.waitUntil(() -> "Downloaded successfully".equals(ShadowToast.getTextOfLatestToast()));
    }

    /**
     * Each call builds a fresh holder on a throwaway FrameLayout, so every bind shows the
     * adapter's current state for that position.
     */
    static View bind(RecyclerView.Adapter adapter, int position) {
        RecyclerView.ViewHolder holder = adapter.createViewHolder(new FrameLayout(RuntimeEnvironment.getApplication()), adapter.getItemViewType(position));
        adapter.bindViewHolder(holder, position);
        return holder.itemView;
    }

    @Test
    public void downloadWritesTheVideoAndStoresItsProgress() throws Exception {
        download();
        // After a full download the final stored value is 100.
        assertEquals(100, Preferance.getDownloadFileValue(activity, videourl));
        try (InputStream served = new URL(videourl).openStream()) {
            // The cached file must match a fresh fetch of the same URL byte for byte.
            assertArrayEquals(served.readAllBytes(), Files.readAllBytes(file.toPath()));
        }
    }

    @Test
    public void sharingBeforeTheDownloadAsksForIt() {
        // Tapped right after setup, before any download, so no cache file exists yet.
        click(R.id.btnShare);
        assertEquals("Please download the video first", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void sharingADownloadedVideoSendsItsCopyThroughTheFileProvider() throws Exception {
        download();
        click(R.id.btnShare);
        Intent share = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("video/mp4", share.getType());
        Uri uri = share.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("com.dalsanix.hd.videos.playerapp.videoplayer.provider", uri.getAuthority());
        // The shared URI names an ".mp4" copy beside the cached file: a cache file "clip" is
        // shared as "clip.mp4". The next assertion checks the copy matches byte for byte.
        assertEquals(file.getName() + ".mp4", uri.getLastPathSegment());
        assertArrayEquals(Files.readAllBytes(file.toPath()), Files.readAllBytes(new File(file + ".mp4").toPath()));

        // This button must reuse the same provider URI, aimed at one app package.
        click(R.id.btnWhatsapp);
        Intent whatsapp = shadowOf(activity).getNextStartedActivity();
        assertEquals("com.whatsapp", whatsapp.getPackage());
        assertEquals(uri, whatsapp.getParcelableExtra(Intent.EXTRA_STREAM));
    }

    @Test
    public void removingTheTaskCancelsARunningDownload() throws Exception {
        CountDownLatch taskRemoved = new CountDownLatch(1);
        // Port 0 lets the system pick a free port.
        try (ServerSocket server = new ServerSocket(0)) {
            // Serves 1% of the video, and the next 1% only once the task is removed.
            new Thread(() -> {
                try (Socket socket = server.accept()) {
                    // Reads and ignores the request head.
                    socket.getInputStream().read(new byte[1024]);
                    OutputStream out = socket.getOutputStream();
                    // With Content-Length 100000, the first 1000 bytes make ManagerDW store
                    // progress 1 (1000 * 100 / 100000).
                    out.write("HTTP/1.1 200 OK\r\nContent-Length: 100000\r\n\r\n".getBytes());
                    out.write(new byte[1000]);
                    out.flush();
                    // Holds back the second chunk until cancellation has been requested, so the
                    // download thread is blocked in read when the flag changes and stops once that
                    // chunk arrives.
                    taskRemoved.await();
                    out.write(new byte[1000]);
                    out.flush();
                    // Keeps the socket open until the client side closes it.
                    socket.getInputStream().read();
                } catch (Exception ignored) {
                }
            }).start();
            String url = "http://127.0.0.1:" + server.getLocalPort() + "/slow.mp4";
            ModelVideoList slow = new ModelVideoList();
            slow.setVideourl(url);
            ManagerDW.getInstance().download(activity, slow);
            // Progress 1 shows the first chunk reached disk, so the partial file exists before the
            // cancel.
            TestSupport.waitUntil(() -> Preferance.getDownloadFileValue(activity, url) == 1);
            File partial = new File(Environment.getExternalStorageDirectory(), "Status/VidStatus/image_catch/" + url.replace(".mp4", ""));
            assertTrue(partial.exists());

            // The test relies on the service's onTaskRemoved cancelling all of ManagerDW's
            // downloads; null is passed as the removed task's intent.
            Robolectric.setupService(OnClearFromRecentService.class).onTaskRemoved(null);
            // Released only after the cancel, so the loop sees the flag at its next test.
            taskRemoved.countDown();
            // A cancelled run deletes its partial file and stores 0.
            TestSupport.waitUntil(() -> !partial.exists() && Preferance.getDownloadFileValue(activity, url) == 0);
        }
    }

    @Test
    public void downloadsListsEachDownloadedVideoOnce() throws Exception {
        Robolectric.setupContentProvider(PicassoProvider.class); // the thumbnails' loader, as the system would
        download();
        click(R.id.btnShare); // leaves the ".mp4" share copy beside the video
        BottomNavigationView navigation = activity.findViewById(R.id.navigationnavigation);
        navigation.setSelectedItemId(R.id.navigation_download);
        TestSupport.waitUntil(() -> activity.findViewById(R.id.download_recycler_view) != null);
        RecyclerView list = activity.findViewById(R.id.download_recycler_view);
        TestSupport.waitUntil(() -> list.getChildCount() > 0);
        // Exactly one row is expected, even though both the cached file and its ".mp4" share copy
        // exist.
        assertEquals(1, list.getAdapter().getItemCount());
        // The row's title is the cached file's name, not the copy's.
        assertEquals(file.getName(), ((TextView) list.getChildAt(0).findViewById(R.id.tvVideoName)).getText().toString());
    }

    @Test
    public void folderAndVideoRowsBindAndTheirSelectionsToggleCountAndClear() throws Exception {
        File clip = new File(activity.getCacheDir(), "clip");
        // 2048 zero bytes make getSizeReadable give "2 KB": the log-1024 group is 1, and 2048 /
        // 1024 = 2.
        Files.write(clip.toPath(), new byte[2048]);
        // Gives the metadata retriever a duration of 65000 ms for this file, which toFormattedTime
        // shows as "1:05".
        ShadowMediaMetadataRetriever.addMetadata(DataSource.toDataSource(activity, Uri.fromFile(clip)),
                MediaMetadataRetriever.METADATA_KEY_DURATION, "65000");
        VideosAdapter videos = new VideosAdapter(activity, new ArrayList<Object>(Arrays.asList(
                new Video("clip", clip.getAbsolutePath(), clip.length()), new Video("other", clip.getAbsolutePath(), 0))));
        View videoRow = bind(videos, 0);
        assertEquals("clip", ((TextView) videoRow.findViewById(R.id.tvVideoName)).getText().toString());
        assertEquals("2 KB", ((TextView) videoRow.findViewById(R.id.tvVideoSize)).getText().toString());
        assertEquals("1:05", ((TextView) videoRow.findViewById(R.id.tvDuration)).getText().toString());

        List<Folder> folderList = Arrays.asList(new Folder("Status", 3), new Folder("Camera", 1));
        FolderAdapter folders = new FolderAdapter(activity, folderList);
        View folderRow = bind(folders, 0);
        assertEquals("Status", ((TextView) folderRow.findViewById(R.id.tvFolderName)).getText().toString());
        // The folder count is shown with the suffix " Video".
        assertEquals("3 Video", ((TextView) folderRow.findViewById(R.id.tvTotalVideosCount)).getText().toString());

        // Folders toggle 1 on, then 0 on, then 1 off, leaving only 0 selected; videos keep only 1.
        videos.toggleSelection(1);
        folders.toggleSelection(1);
        folders.toggleSelection(0);
        folders.toggleSelection(1);
        assertEquals(Arrays.asList(1), videos.getSelectedItems());
        assertEquals(Arrays.asList(0), folders.getSelectedItems());
        // Unselected rows are expected to have a ColorDrawable background and selected rows some
        // other drawable.
        assertTrue(bind(videos, 0).getBackground() instanceof ColorDrawable);
        assertTrue(!(bind(videos, 1).getBackground() instanceof ColorDrawable));
        assertTrue(!(bind(folders, 0).getBackground() instanceof ColorDrawable));
        videos.clearSelections();
        folders.clearSelections();
        // After clearSelections both counts are zero, and folder row 0 gets the unselected
        // background again.
        assertEquals(0, videos.getSelectedItemCount() + folders.getSelectedItemCount());
        assertTrue(bind(folders, 0).getBackground() instanceof ColorDrawable);
    }
}
