package com.dalsanix.hd.videos.playerapp.videoplayer;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.design.widget.BottomNavigationView;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.ListView;
import android.widget.TextView;

import com.dalsanix.hd.videos.playerapp.videoplayer.Activity.MainActivity;
import com.dalsanix.hd.videos.playerapp.videoplayer.Activity.AllFragmentData.FragmentText.PopularTextFragment;
import com.dalsanix.hd.videos.playerapp.videoplayer.Activity.AllFragmentData.FragmentText.SingleTextFragment;

import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Scanner;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class TextTabTest {

    private MainActivity activity;

    @Before
    public void start() throws Exception {
        TestSupport.startStatusServer();
        activity = Robolectric.setupActivity(MainActivity.class);
    }

    /** The given field of each item the stand-in server replies to the query. */
    static List<String> server(String query, String field) throws Exception {
        String body = new Scanner(new URL("http://127.0.0.1/app/api/api.php?" + query).openStream(), "UTF-8").useDelimiter("\\A").next();
        JSONArray data = new JSONObject(body).getJSONArray("data");
        List<String> values = new ArrayList<>();
        for (int i = 0; i < data.length(); i++) values.add(data.getJSONObject(i).getString(field));
        return values;
    }

    /** The texts of the TextView textId in the list's first count rows. */
    static List<String> rows(final RecyclerView list, int textId, int count) throws Exception {
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            final int position = i;
            list.scrollToPosition(position);
            TestSupport.waitUntil(() -> list.getLayoutManager().findViewByPosition(position) != null);
            TextView text = list.getLayoutManager().findViewByPosition(position).findViewById(textId);
            texts.add(text == null ? "(loading row)" : text.getText().toString());
        }
        return texts;
    }

    private RecyclerView textList() {
        return activity.findViewById(R.id.fragmenttext).findViewById(R.id.recycler_view);
    }

    private void waitForRows(final int count) throws Exception {
        TestSupport.waitUntil(() -> textList() != null && textList().getAdapter().getItemCount() >= count);
    }

    /** The statuses of the server's pages 3, 4, ... of the request, in order. */
    private static List<String> pagesFrom3(String request) throws Exception {
        List<String> statuses = new ArrayList<>();
        for (int page = 3; ; page++) {
            List<String> served = server("req=" + request + "&statustype=textstatus&page=" + page, "status");
            if (served.isEmpty()) return statuses;
            statuses.addAll(served);
        }
    }

    /**
     * Runs the main looper one message at a time and, as a user who keeps scrolling down on a
     * device, where a frame is drawn between a request's start and its answer, shows the list's
     * last row after each, until the list has kept its size for half a second; then returns the
     * texts of all its rows.
     */
    private List<String> settledRows() throws Exception {
        int size = 0;
        long stable = System.currentTimeMillis();
        while (size == 0 || System.currentTimeMillis() - stable < 500) {
            if (shadowOf(Looper.getMainLooper()).getNextScheduledTaskTime().isZero()) Thread.sleep(5);
            else shadowOf(Looper.getMainLooper()).runOneTask();
            RecyclerView list = textList();
            if (list == null) continue;
            VideoTabTest.askForTheNextPage(list);
            if (list.getAdapter().getItemCount() != size) {
                size = list.getAdapter().getItemCount();
                stable = System.currentTimeMillis();
            }
        }
        return rows(textList(), R.id.txtSMS, size);
    }

    /** Has the list ask for the page after the first and gives that page's answer time to come back. */
    private void loadTheNextPage() throws Exception {
        waitForRows(3);
        VideoTabTest.askForTheNextPage(textList());
        Thread.sleep(500);
    }

    @Test
    public void latestAndPopularListEachOfTheServersPagesOnceInOrder() throws Exception {
        assertEquals(pagesFrom3("statuslist"), settledRows());

        ((BottomNavigationView) activity.findViewById(R.id.navigationnavigationtext)).setSelectedItemId(R.id.navigation_popular_text);
        assertEquals(pagesFrom3("popularstatus"), settledRows());
    }

    @Test
    public void pageButtonOffersEveryPageAndLoadsTheChosenOne() throws Exception {
        // Chosen while the next page loads: its answer is dropped.
        loadTheNextPage();
        activity.findViewById(R.id.fragmenttext).findViewById(R.id.fab).performClick();
        ListView pages = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        assertEquals(12, pages.getAdapter().getCount());
        assertEquals("Page 1", pages.getAdapter().getItem(0).toString());
        assertEquals("Page 12", pages.getAdapter().getItem(11).toString());
        shadowOf(pages).performItemClick(4);
        final List<String> page5 = server("req=statuslist&statustype=textstatus&page=5", "status");
        TestSupport.waitUntil(() -> textList().getAdapter().getItemCount() >= 3
                && rows(textList(), R.id.txtSMS, 3).equals(page5));
    }

    @Test
    public void pullToRefreshAndRetryReload() throws Exception {
        // The refresh comes while the next page loads: its answer is dropped.
        loadTheNextPage();
        List<String> page3 = server("req=statuslist&statustype=textstatus&page=3", "status");
        ((PopularTextFragment) activity.getSupportFragmentManager().findFragmentById(R.id.fragmenttext)).onRefresh();
        assertEquals(0, textList().getAdapter().getItemCount());
        waitForRows(3);
        assertEquals(page3, rows(textList(), R.id.txtSMS, 3));

        activity.findViewById(R.id.fragmenttext).findViewById(R.id.btnRefresh).performClick();
        assertEquals(0, textList().getAdapter().getItemCount());
        waitForRows(3);
        assertEquals(page3, rows(textList(), R.id.txtSMS, 3));
    }

    @Test
    public void singleTextFragmentShowsItsText() {
        SingleTextFragment fragment = SingleTextFragment.newInstance("Good morning");
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        assertEquals("Good morning", ((TextView) fragment.getView().findViewById(R.id.txtSMS)).getText().toString());
    }

    @Test
    public void smoothScrollReachesItsRow() throws Exception {
        waitForRows(9);
        textList().smoothScrollToPosition(8);
        TestSupport.waitUntil(() -> ((LinearLayoutManager) textList().getLayoutManager()).findLastVisibleItemPosition() >= 8);
    }
}
