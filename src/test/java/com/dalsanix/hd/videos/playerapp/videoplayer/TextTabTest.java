package com.dalsanix.hd.videos.playerapp.videoplayer;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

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
            texts.add(((TextView) list.getLayoutManager().findViewByPosition(position).findViewById(textId)).getText().toString());
        }
        return texts;
    }

    private RecyclerView textList() {
        return activity.findViewById(R.id.fragmenttext).findViewById(R.id.recycler_view);
    }

    private void waitForRows(final int count) throws Exception {
        TestSupport.waitUntil(() -> textList() != null && textList().getAdapter().getItemCount() >= count);
    }

    @Test
    public void latestAndPopularListTheServersTextsAndLoadMoreOnScrolling() throws Exception {
        waitForRows(6);
        List<String> expected = server("req=statuslist&statustype=textstatus&page=3", "status");
        expected.addAll(server("req=statuslist&statustype=textstatus&page=4", "status"));
        assertEquals(expected, rows(textList(), R.id.txtSMS, 6));
        final int shown = textList().getAdapter().getItemCount();
        textList().scrollToPosition(shown - 1);
        TestSupport.waitUntil(() -> textList().getAdapter().getItemCount() > shown);

        ((BottomNavigationView) activity.findViewById(R.id.navigationnavigationtext)).setSelectedItemId(R.id.navigation_popular_text);
        waitForRows(3);
        assertEquals(server("req=popularstatus&statustype=textstatus&page=3", "status"), rows(textList(), R.id.txtSMS, 3));
    }

    @Test
    public void pageButtonOffersEveryPageAndLoadsTheChosenOne() throws Exception {
        waitForRows(3);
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
        waitForRows(3);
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
