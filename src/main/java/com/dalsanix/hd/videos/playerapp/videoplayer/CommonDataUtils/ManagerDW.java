/*
 * Starts each video download on its own thread and keeps the running ones in a shared list so they
 * can be cancelled together. Each DownloadRunnable streams its URL into a file under the
 * external-storage cache folder and saves whole-percent progress through Preferance as it goes.
 * When it stops, it removes itself from the list, deletes the file unless it finished, and stores
 * 100 or 0 as the final value. Unless it was cancelled, it then posts a toast on the main thread.
 */
package com.dalsanix.hd.videos.playerapp.videoplayer.CommonDataUtils;

import android.content.Context;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.dalsanix.hd.videos.playerapp.videoplayer.R;
import com.dalsanix.hd.videos.playerapp.videoplayer.model.ModelVideoList;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;

/**
 * Downloads videos on background threads into the cache SharingImage shares from, keeping each
 * one's progress in Preferance under its video URL.
 */
public class ManagerDW {

    private static ManagerDW instance;
    /**
     * Guarded by its own monitor, because the caller's thread adds to it and clears it while each
     * download thread removes itself.
     */
    private final ArrayList<DownloadRunnable> downloads = new ArrayList<>();

    public static ManagerDW getInstance() {
        if (instance == null)
            instance = new ManagerDW();
        return instance;
    }

    /**
     * The file is named as SharingImage.inilizeOnShare looks it up: the video URL up to its last
     * dot, spaces as %20. A full URL therefore makes nested folders.
     */
    public void download(Context context, ModelVideoList item) {
        String videourl = item.getVideourl();
        // A URL with no dot makes substring throw here, before any thread starts.
        String fileName = videourl.substring(0, videourl.lastIndexOf('.')).replace(" ", "%20");
        File file = new File(Environment.getExternalStorageDirectory(), "Status/VidStatus/image_catch/" + fileName);
        // Only the application context is kept, so a running thread does not hold on to the
        // caller's screen.
        DownloadRunnable downloadRunnable = new DownloadRunnable(context.getApplicationContext(), videourl, file);
        synchronized (downloads) {
            downloads.add(downloadRunnable);
        }
        new Thread(downloadRunnable).start();
    }

    /**
     * Stops every running download at its next chunk; each deletes its partial file.
     */
    public void cancelAllDownloadProcess() {
        // Setting the flags and clearing the list under one lock means a thread that finishes
        // meanwhile just finds itself already removed.
        synchronized (downloads) {
            for (DownloadRunnable downloadRunnable : downloads) {
                // The field is volatile, so the download thread sees it at its next loop test and
                // stops reading.
                downloadRunnable.cancelled = true;
            }
            downloads.clear();
        }
    }

    class DownloadRunnable implements Runnable {
        private final Context context;
        private final String videourl;
        private final File file;
        private volatile boolean cancelled = false;

        DownloadRunnable(Context context, String videourl, File file) {
            this.context = context;
            this.videourl = videourl;
            this.file = file;
        }

        @Override
        public void run() {
            boolean done = false;
            try {
                HttpURLConnection connection = (HttpURLConnection) new URL(videourl).openConnection();
                // This is -1 when the server sends no length; then no intermediate progress is
                // stored, only the final 100 or 0.
                int length = connection.getContentLength();
                InputStream inStream = connection.getInputStream();
                // Creates the cache folder and any folders that slashes in the name produce.
                file.getParentFile().mkdirs();
                OutputStream outStream = new FileOutputStream(file);
                byte[] buffer = new byte[8192];
                long total = 0;
                int read, progress = 0;
                while (!cancelled && (read = inStream.read(buffer)) != -1) {
                    outStream.write(buffer, 0, read);
                    total += read;
                    // Progress is stored only when the whole percent rises. With a length of
                    // 100000, reading 1000 bytes gives 1, and each later percent is written once.
                    if (length > 0 && total * 100 / length > progress) {
                        progress = (int) (total * 100 / length);
                        Preferance.saveDownloadFileValue(context, videourl, progress);
                    }
                }
                outStream.close();
                inStream.close();
                // A loop left by cancellation counts as not done, so the partial file is deleted
                // below.
                done = !cancelled;
            } catch (IOException e) {
                // Any I/O failure, including a malformed URL or an HTTP error while opening the
                // stream, leaves done false.
                e.printStackTrace();
            }
            synchronized (downloads) {
                downloads.remove(this);
            }
            // Once the thread ends, a file is left on disk only for a finished download.
            if (!done)
                file.delete();
            Preferance.saveDownloadFileValue(context, videourl, done ? 100 : 0);
            // A cancelled download ends silently.
            if (!cancelled)
                new Handler(Looper.getMainLooper()).post(new ToastRunnable(done));
        }

        class ToastRunnable implements Runnable {
            private final boolean done;

            ToastRunnable(boolean done) {
                this.done = done;
            }

            public void run() {
                // Success uses the string resource; the failure text is fixed.
                Toast.makeText(context, done ? context.getString(R.string.Downloaded_successfully) : "Download failed", Toast.LENGTH_SHORT).show();
            }
        }
    }
}
