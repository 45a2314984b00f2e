/*
 * Tests helpers that need no screen of their own. Preferance keeps download values per URL and
 * like and dislike flags per id, separately from SessionManager's store. Utils.format reformats
 * dates and gives empty text for one it can't parse. Three network checks follow the connectivity
 * service. ThemeDataChanged tints an icon by selection state, and SquareImageView takes its height
 * from its width. The two JSON request handlers must deliver the same parsed reply from the status
 * server.
 */
package com.dalsanix.hd.videos.playerapp.videoplayer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuffColorFilter;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.ImageView;

import com.dalsanix.hd.videos.playerapp.videoplayer.Activity.Ideas.Utils;
import com.dalsanix.hd.videos.playerapp.videoplayer.CommonDataUtils.Preferance;
import com.dalsanix.hd.videos.playerapp.videoplayer.CommonDataUtils.RequestHandlerNew;
import com.dalsanix.hd.videos.playerapp.videoplayer.CommonDataUtils.RequestHandlerUpdate;
import com.dalsanix.hd.videos.playerapp.videoplayer.CommonDataUtils.SessionManager;
import com.dalsanix.hd.videos.playerapp.videoplayer.CommonDataUtils.SpecialMethods;
import com.dalsanix.hd.videos.playerapp.videoplayer.CommonDataUtils.SquareImageView;
import com.dalsanix.hd.videos.playerapp.videoplayer.CommonDataUtils.ThemeDataChanged;
import com.dalsanix.hd.videos.playerapp.videoplayer.CommonDataUtils.Utility;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The helpers that work on their own: preferences, dates, network checks, theme and views. */
@RunWith(RobolectricTestRunner.class)
public class StandaloneCallsTest {

    /**
     * The application context is shared by the preference, network and request calls; the theme
     * test builds its own activity instead.
     */
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void preferencesKeepTheirOwnFilesAndKeys() {
        Preferance.saveDownloadFileValue(context, "http://a/v.mp4", 40);
        Preferance.setLike(context, "7", true);
        assertEquals(40, Preferance.getDownloadFileValue(context, "http://a/v.mp4"));
        // A URL that was never saved reads back as 0.
        assertEquals(0, Preferance.getDownloadFileValue(context, "http://a/w.mp4"));
        // Liking id 7 does not set its dislike flag.
        assertFalse(Preferance.getdisLike(context, "7"));

        SessionManager session = new SessionManager(context);
        session.setStringPreferences("name", "x");
        // Clearing the session removes its own key, yet the like saved through Preferance
        // survives. This shows that the two keep separate stores.
        session.clear();
        assertFalse(session.has("name"));
        assertTrue(Preferance.getLike(context, "7"));
    }

    @Test
    public void datesAreReformattedAndBadOnesGiveEmptyText() {
        // The text is parsed with the first pattern and printed with the second, so 2019-05-18
        // 19:23:00 becomes 18/05/2019 and the time is dropped.
        assertEquals("18/05/2019", Utils.format("2019-05-18 19:23:00", "yyyy-MM-dd HH:mm:ss", "dd/MM/yyyy"));
        // A value the pattern can't parse gives empty text rather than an exception.
        assertEquals("", Utils.format("yesterday", "yyyy-MM-dd", "dd/MM/yyyy"));
    }

    @Test
    public void networkChecksFollowTheConnectivityService() {
        // Robolectric's connectivity service starts out with a network, so both checks pass before
        // the network infos are cleared.
        assertTrue(new SpecialMethods(context).isNetworkConnected());
        assertTrue(Utility.isInternetConnected(context));
        ConnectivityManager connectivity = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // The active, mobile and wifi infos are all cleared, so a check that reads any of the
        // three finds no network.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        shadowOf(connectivity).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, null);
        shadowOf(connectivity).setNetworkInfo(ConnectivityManager.TYPE_WIFI, null);
        assertFalse(new SpecialMethods(context).isNetworkConnected());
        assertFalse(Utility.isInternetConnected(context));
        assertFalse(Utils.isInternetConnected(context));
    }

    @Test
    public void themeTintsAndTheSquareView() {
        Activity activity = Robolectric.setupActivity(Activity.class);
        // Theme 1 is chosen before tinting. With it, a selected icon gets the colour 0xFFFF4081
        // and an unselected one gets gray.
        ThemeDataChanged.settingTheme(activity, 1);
        ImageView icon = new ImageView(activity);
        ThemeDataChanged.changeColorSet(activity, icon, true);
        assertEquals(0xFFFF4081, ((PorterDuffColorFilter) icon.getColorFilter()).getColor());
        // A nonzero value means the borderless background attribute resolved for this activity.
        assertNotEquals(0, Utility.getClickableBGBorderLessIfGreaterThen21(activity));
        ThemeDataChanged.changeColorSet(activity, icon, false);
        assertEquals(Color.GRAY, ((PorterDuffColorFilter) icon.getColorFilter()).getColor());

        SquareImageView square = new SquareImageView(activity);
        // The width is measured as exactly 120 and the height as exactly 40, yet the view ends up
        // 120 tall, matching its width.
        square.measure(View.MeasureSpec.makeMeasureSpec(120, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(40, View.MeasureSpec.EXACTLY));
        assertEquals(120, square.getMeasuredHeight());
    }

    @Test
    public void jsonRequestHandlersHandTheParsedReplyOn() throws Exception {
        TestSupport.startStatusServer();
        // Array cells let the lambdas, which may only capture effectively final variables, store
        // each handler's reply.
        final JSONObject[] replies = new JSONObject[2];
        String url = "http://status-api.example/app/api/api.php?req=categorylist&statustype=textstatus";
        // Both singletons are given the same URL, so any difference between the replies comes from
        // the handlers, not from the server.
        RequestHandlerNew.getInstance().makeRequest(url, (status, headers, response) -> replies[0] = response);
        RequestHandlerUpdate.getInstance().makeRequest(url, (status, headers, response) -> replies[1] = response);
        // The requests finish asynchronously, so waitUntil runs the main looper until both
        // callbacks have fired, failing after ten seconds.
        TestSupport.waitUntil(() -> replies[0] != null && replies[1] != null);
        // The text category list holds three items, and both handlers must produce identical JSON
        // text.
        assertEquals(3, replies[0].getJSONArray("data").length());
        assertEquals(replies[0].toString(), replies[1].toString());
    }
}
