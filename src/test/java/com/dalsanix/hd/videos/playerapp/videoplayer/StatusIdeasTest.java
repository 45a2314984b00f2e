/*
 * Drives the status-ideas screens from start to finish against the status server. A category list
 * opens a six-tile grid that pages forward and back with wraparound. A tile opens a full-picture
 * wall with its own next and previous buttons, and the wall downloads, deletes, sets as wallpaper
 * and shares its picture. Screens are chained by follow(), which builds the activity named by the
 * last started intent. Each step then waits on the main looper until the expected picture has
 * loaded or the expected view state appears.
 */
package com.dalsanix.hd.videos.playerapp.videoplayer;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.media.MediaScannerConnection;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Environment;
import android.provider.Settings;
import android.support.design.widget.NavigationView;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalsanix.hd.videos.playerapp.videoplayer.Activity.Ideas.Constant;
import com.dalsanix.hd.videos.playerapp.videoplayer.Activity.Ideas.StatusGrid;
import com.dalsanix.hd.videos.playerapp.videoplayer.Activity.Ideas.StatusMain;
import com.dalsanix.hd.videos.playerapp.videoplayer.Activity.Ideas.StatusWall;
import com.dalsanix.hd.videos.playerapp.videoplayer.Activity.Ideas.Utils;
import com.dalsanix.hd.videos.playerapp.videoplayer.Activity.MainActivity;

import java.io.File;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.net.URL;
import java.nio.file.Files;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowMediaScannerConnection;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class StatusIdeasTest {

    /**
     * The n-th picture's URL is this prefix followed by n and ").jpg", so picture 2 ends in
     * "(2).jpg". The waits and the byte comparison both build URLs this way.
     */
    private static final String ENGLISH = "http://statuses.example/idea/English/1%20(";
    /**
     * These are the grid's six tiles in order, so TILES[i] holds picture first + i.
     */
    private static final int[] TILES = {R.id.image01, R.id.image02, R.id.image03, R.id.image04, R.id.image05, R.id.image06};

    /** The media scanner reports the scanned file back, as the device's scanner does. */
    @Implements(MediaScannerConnection.class)
    public static class ScannerReplies {
        @Implementation
        protected static void scanFile(Context context, String[] paths, String[] mimeTypes,
                                       MediaScannerConnection.OnScanCompletedListener callback) {
            // Only the first path is reported back, with a file URI built from it.
            callback.onScanCompleted(paths[0], Uri.fromFile(new File(paths[0])));
        }
    }

    @Before
    public void start() throws Exception {
        TestSupport.startStatusServer();
        // FileProvider's static cache is cleared so that the share URIs resolve against this
        // test's storage root.
        TestSupport.forgetFileProviderRoots();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                "android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE");
        // Storage is reported as mounted so that the app's download and folder code writes to the
        // external storage directory.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // Robolectric gives each test a new storage root but keeps static fields.
        Constant.storagePath = Environment.getExternalStorageDirectory().getAbsolutePath();
    }

    /** Waits until Glide has put the n-th English picture into the view. */
    private static void waitShown(final ImageView view, int n) throws Exception {
        final String url = ENGLISH + n + ").jpg";
        // The view's tag holds the image request, and its private model field is read
        // reflectively. The drawable alone can't tell which URL it came from, so the wait also
        // requires the model to equal the expected URL.
        final Field model = view.getTag().getClass().getDeclaredField("model");
        model.setAccessible(true);
        TestSupport.waitUntil(() -> view.getDrawable() != null && url.equals(model.get(view.getTag())));
    }

    private static void waitTiles(StatusGrid grid, int first) throws Exception {
        // All six tiles must show consecutive pictures starting at first, so a grid showing 7 to
        // 12 fails a wait for 1.
        for (int i = 0; i < 6; i++) {
            waitShown(grid.<ImageView>findViewById(TILES[i]), first + i);
        }
    }

    private static <T extends Activity> T follow(Activity from, Class<T> to) {
        // Robolectric records started activities instead of launching them. This takes the next
        // recorded intent and sets up the target activity with it.
        return Robolectric.buildActivity(to, shadowOf(from).getNextStartedActivity()).setup().get();
    }

    /*
     * The grid and the wall wait for the pictures they load: Glide outlives a test, and a load
     * still running when one ends would never report to a later test that asks for the same one.
     */
    private static StatusGrid openEnglish(StatusMain categories) throws Exception {
        // Clicking the English category must start StatusGrid, which has to show pictures 1 to 6
        // before the grid is handed back.
        categories.findViewById(R.id.ll_english).performClick();
        StatusGrid grid = follow(categories, StatusGrid.class);
        waitTiles(grid, 1);
        return grid;
    }

    private static StatusWall openWall(int tile) throws Exception {
        StatusGrid grid = openEnglish(Robolectric.setupActivity(StatusMain.class));
        grid.findViewById(tile).performClick();
        final StatusWall wall = follow(grid, StatusWall.class);
        // The wall counts as open once its full photo has any drawable; tests that care which
        // picture it is use waitShown.
        TestSupport.waitUntil(() -> wall.<ImageView>findViewById(R.id.imgFullPhoto).getDrawable() != null);
        return wall;
    }

    private static Intent waitStarted(final Activity activity) throws Exception {
        // The array lets the lambda keep the intent that ended the wait, which matters because
        // getNextStartedActivity consumes each intent it returns.
        final Intent[] started = new Intent[1];
        TestSupport.waitUntil(() -> (started[0] = shadowOf(activity).getNextStartedActivity()) != null);
        return started[0];
    }

    private static File savedFile() {
        File[] saved = new File(Environment.getExternalStorageDirectory(), "fashionhub").listFiles();
        // Exactly one file is expected in the download folder, so a leftover file from an earlier
        // step fails here.
        assertEquals(1, saved.length);
        return saved[0];
    }

    private static byte[] served(int n) throws Exception {
        // The same URL the app loads is fetched directly, so the saved file can be compared byte
        // for byte.
        try (InputStream in = new URL(ENGLISH + n + ").jpg").openStream()) {
            return in.readAllBytes();
        }
    }

    @Test
    public void drawerOpensCategoriesAndTheGridPagesBySix() throws Exception {
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        NavigationView drawer = main.findViewById(R.id.nav_view);
        // The drawer item must start StatusMain, which follow() then opens.
        main.onNavigationItemSelected(drawer.getMenu().findItem(R.id.nav_status_ideas));
        StatusGrid grid = openEnglish(follow(main, StatusMain.class));
        // Next moves the grid forward by six, from pictures 1–6 to 7–12, and previous brings it
        // back.
        grid.findViewById(R.id.frm_next).performClick();
        waitTiles(grid, 7);
        grid.findViewById(R.id.frm_previous).performClick();
        waitTiles(grid, 1);
    }

    @Test
    public void previousOnTheFirstPageShowsTheLastAndNextThereShowsTheFirst() throws Exception {
        StatusGrid grid = openEnglish(Robolectric.setupActivity(StatusMain.class));
        // On the first page, previous wraps to the last page, whose tiles are pictures 139 to 144.
        // Next from there wraps back to 1.
        grid.findViewById(R.id.frm_previous).performClick();
        waitTiles(grid, 139);
        grid.findViewById(R.id.frm_next).performClick();
        waitTiles(grid, 1);
    }

    @Test
    public void tileOpensItsImageAndNextPreviousChangeIt() throws Exception {
        // The second tile opens the wall on picture 2, and the wall's next and previous move one
        // picture at a time.
        StatusWall wall = openWall(R.id.frmImage02);
        ImageView photo = wall.findViewById(R.id.imgFullPhoto);
        waitShown(photo, 2);
        wall.findViewById(R.id.img_next).performClick();
        waitShown(photo, 3);
        wall.findViewById(R.id.img_previous).performClick();
        waitShown(photo, 2);
    }

    @Test
    public void downloadSavesTheImageDeleteRemovesItAndAFailedOneSaysSo() throws Exception {
        StatusWall wall = openWall(R.id.frmImage01);
        wall.findViewById(R.id.frmDownload).performClick();
        final View delete = wall.findViewById(R.id.frmdelete);
        // The delete button appearing marks the end of the download.
        TestSupport.waitUntil(() -> delete.getVisibility() == View.VISIBLE);
        File saved = savedFile();
        // The file name is the folder's name, an underscore and fourteen digits, then the picture
        // number padded to two digits, so picture 1 gives _01.jpg.
        assertTrue(saved.getName().matches("fashionhub_\\d{14}_01\\.jpg"));
        assertArrayEquals(served(1), Files.readAllBytes(saved.toPath()));
        // After a download, the download button is hidden and the delete button takes its place.
        assertEquals(View.GONE, wall.findViewById(R.id.frmDownload).getVisibility());
        assertEquals(wall.getString(R.string.Downloaded_successfully), ShadowToast.getTextOfLatestToast());

        // Deleting removes the file and brings the download button back.
        delete.performClick();
        assertFalse(saved.exists());
        assertEquals(View.VISIBLE, wall.findViewById(R.id.frmDownload).getVisibility());
        assertEquals(wall.getString(R.string.Deleted_successfully), ShadowToast.getTextOfLatestToast());

        // Before the first image there is none on the server.
        wall.findViewById(R.id.img_previous).performClick();
        // The progress view going away marks the end of the failed attempt. The download button
        // stays visible and the folder stays empty, so a failed download leaves no file behind.
        wall.findViewById(R.id.frmDownload).performClick();
        TestSupport.waitUntil(() -> wall.findViewById(R.id.progress00).getVisibility() == View.GONE);
        assertEquals(wall.getString(R.string.Fail_to_load_image), ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, wall.findViewById(R.id.frmDownload).getVisibility());
        assertEquals(0, saved.getParentFile().listFiles().length);
    }

    @Test
    public void aDownloadFolderThatCantBeMadeOffersAMediaScan() throws Exception {
        // A plain file is made where the storage path points, so no folder can be created beneath
        // it.
        File notAFolder = new File(Environment.getExternalStorageDirectory(), "storage");
        assertTrue(notAFolder.createNewFile());
        Constant.storagePath = notAFolder.getPath();
        StatusMain activity = Robolectric.setupActivity(StatusMain.class);
        // CreateDir then returns empty text and shows a dialog. Its positive button asks the media
        // scanner to scan that path and starts no activity.
        assertEquals("", Utils.CreateDir(activity, true));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        TestSupport.waitUntil(() -> ShadowMediaScannerConnection.getSavedPaths().contains(notAFolder.getPath()));
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    @Config(shadows = ScannerReplies.class)
    public void wallpaperAndShareStartTheirIntentsAndOfflineShowsTheDialog() throws Exception {
        StatusWall wall = openWall(R.id.frmImage04);
        // Setting the wallpaper first saves the picture, then starts a chooser that wraps an
        // ATTACH_DATA intent pointing at the saved file.
        wall.findViewById(R.id.frmSetAsWallpaper).performClick();
        Intent setAs = waitStarted(wall).getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("android.intent.action.ATTACH_DATA", setAs.getAction());
        assertEquals(savedFile().getPath(), setAs.getData().getPath());
        // The saved file is deleted so that savedFile() again finds exactly one file after the
        // share saves its own copy.
        savedFile().delete();

        wall.findViewById(R.id.action_bar_icon_downloand).performClick();
        Intent share = waitStarted(wall).getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("image/*", share.getType());
        Uri stream = share.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("com.dalsanix.hd.videos.playerapp.videoplayer.provider", stream.getAuthority());
        assertTrue(stream.getPath().endsWith("/fashionhub/" + savedFile().getName()));

        ConnectivityManager connectivity = (ConnectivityManager) wall.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Only the mobile and wifi infos are cleared here. With them gone, the download button
        // shows the connection dialog instead of downloading.
        shadowOf(connectivity).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, null);
        shadowOf(connectivity).setNetworkInfo(ConnectivityManager.TYPE_WIFI, null);
        wall.findViewById(R.id.frmDownload).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(wall.getString(R.string.connection_title),
                ((TextView) dialog.findViewById(R.id.alertTitle)).getText().toString());
        // The dialog's positive button opens the system's wireless settings.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        assertEquals(Settings.ACTION_WIRELESS_SETTINGS, waitStarted(wall).getAction());
    }
}
