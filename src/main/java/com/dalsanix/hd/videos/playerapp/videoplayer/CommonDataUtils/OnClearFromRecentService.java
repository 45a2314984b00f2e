/*
 * Started service whose only work happens when the user removes the app's task from recents. At
 * that point it stops itself, asks ManagerDW to cancel all downloads and clears every notification
 * the app has posted.
 */
package com.dalsanix.hd.videos.playerapp.videoplayer.CommonDataUtils;

import android.app.NotificationManager;
import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.util.Log;

public class OnClearFromRecentService extends Service {

    public OnClearFromRecentService() {
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        ((NotificationManager) getSystemService(NOTIFICATION_SERVICE)).cancelAll();
    }


    @Override
    public void onTaskRemoved(Intent rootIntent) {
        stopSelf();
        ManagerDW.getInstance().cancelAllDownloadProcess();
        // A second clearing runs 200 ms later on this thread's looper. It is separate from the
        // clearing in onDestroy.
        new Handler().postDelayed(new ClearNotificationRunnable(), 200);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // The system does not recreate this service after killing it.
        return START_NOT_STICKY;
    }


    class ClearNotificationRunnable implements Runnable {
        public void run() {
            Log.e("ClearFromRecentService", "END");
            NotificationManager notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
            notificationManager.cancelAll();
        }
    }
}
