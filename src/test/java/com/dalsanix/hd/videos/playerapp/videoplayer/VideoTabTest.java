package com.dalsanix.hd.videos.playerapp.videoplayer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.design.widget.BottomNavigationView;
import android.support.design.widget.FloatingActionButton;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import com.dalsanix.hd.videos.playerapp.videoplayer.Activity.AllFragmentData.FragmentVideo.LatestFragment;
import com.dalsanix.hd.videos.playerapp.videoplayer.Activity.MainActivity;
import com.dalsanix.hd.videos.playerapp.videoplayer.Activity.SearchActivity;

import java.net.URL;
import java.time.Duration;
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
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class VideoTabTest {

    MainActivity activity;
    RecyclerView latest;

    @Before
    public void start() throws Exception {
        TestSupport.startStatusServer();
        activity = Robolectric.setupActivity(MainActivity.class);
        latest = activity.findViewById(R.id.latest_recycler_view);
        settle(latest);
    }

    /** Waits until the list has rows and no page is loading (no loading row). */
    static void settle(RecyclerView list) throws Exception {
        // The null check matters: a list that already has rows may still end in a loading row
        // whose page has not come back.
        TestSupport.waitUntil(() -> list.getAdapter().getItemCount() > 0 && !names(list).contains(null));
    }

    /** The names the list's rows show, through its own adapters; null for the loading row. */
    static List<String> names(RecyclerView list) {
        RecyclerView.Adapter adapter = list.getAdapter();
        List<String> names = new ArrayList<>();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            // A fresh holder is created and bound for each position rather than taken from the
            // screen, so rows that are not laid out are read too, and the loading row gets its own
            // layout from its view type.
            RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(i));
            adapter.bindViewHolder(holder, i);
            TextView name = holder.itemView.findViewById(R.id.tvVideoTitle);
            // A row layout without tvVideoTitle counts as the loading row and is recorded as null,
            // which settle and the tests look for.
            names.add(name == null ? null : name.getText().toString());
        }
        return names;
    }

    /** Shows the list's last row and lays it out, as the next frame would: it asks for a page more. */
    static void askForTheNextPage(RecyclerView list) {
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        // Measuring and laying out at the list's current size does the pending scroll now, during
        // this call, instead of waiting for a frame the test never draws.
        list.measure(View.MeasureSpec.makeMeasureSpec(list.getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(list.getHeight(), View.MeasureSpec.EXACTLY));
        list.layout(list.getLeft(), list.getTop(), list.getRight(), list.getBottom());
    }

    /** The items the stand-in server gives for this query. */
    static JSONArray serve(String query) throws Exception {
        String body = new Scanner(new URL("http://statusfeed.example/feed/api/api.php?statustype=videostatus&" + query)
                .openStream(), "UTF-8").useDelimiter("\\A").next();
        return new JSONObject(body).getJSONArray("data");
    }

    static List<String> servedNames(String req, int firstPage, int pages) throws Exception {
        List<String> names = new ArrayList<>();
        // Pages run from firstPage to firstPage + pages - 1, and their names are joined in order;
        // e.g. firstPage 3 and pages 2 read pages 3 and 4.
        for (int page = firstPage; page < firstPage + pages; page++) {
            JSONArray data = serve("req=" + req + "&page=" + page);
            for (int i = 0; i < data.length(); i++) names.add(data.getJSONObject(i).getString("name"));
        }
        return names;
    }

    @Test
    public void latestShowsNewestPagesFromPageThreeAndLoadsTheNextAtTheEnd() throws Exception {
        int rows = latest.getAdapter().getItemCount();
        // At three items a page, rows / 3 is the number of pages loaded; e.g. 9 rows are compared
        // with the server's pages 3, 4 and 5.
        assertEquals(servedNames("statuslist", 3, rows / 3), names(latest));

        latest.scrollToPosition(rows - 1);
        // Showing the last row makes the list ask for one page more. Three more rows and no
        // loading row left mean that page has come back.
        TestSupport.waitUntil(() -> latest.getAdapter().getItemCount() == rows + 3 && !names(latest).contains(null));
        assertEquals(servedNames("statuslist", 3, rows / 3 + 1), names(latest));
    }

    @Test
    public void pullToRefreshReloadsFromPageThree() throws Exception {
        LatestFragment fragment = (LatestFragment) activity.getSupportFragmentManager().findFragmentById(R.id.fragment);
        fragment.onRefresh();
        // onRefresh empties the list at once and shows the full-screen loader before any answer
        // arrives.
        assertEquals(0, latest.getAdapter().getItemCount());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.rel_screen_loder).getVisibility());
        settle(latest);
        List<String> names = names(latest);
        assertEquals(servedNames("statuslist", 3, names.size() / 3), names);

        // Again while the next page loads, its answer back before the refresh: it is dropped.
        askForTheNextPage(latest);
        // The loading row is there, so the next page's request is under way when the refresh
        // comes.
        assertTrue(names(latest).contains(null));
        Thread.sleep(500);
        fragment.onRefresh();
        settle(latest);
        names = names(latest);
        // Consecutive pages from 3, none repeated or skipped, show that the dropped answer left no
        // rows behind.
        assertEquals(servedNames("statuslist", 3, names.size() / 3), names);
    }

    @Test
    public void goToTopAppearsPastTheFourthRowAndScrollsBack() throws Exception {
        FloatingActionButton fab = activity.findViewById(R.id.fabGoToTop);
        LinearLayoutManager layoutManager = (LinearLayoutManager) latest.getLayoutManager();
        // With rows as tall as the first, three rows' height plus one pixel leaves position 3, the
        // fourth row, first visible.
        latest.scrollBy(0, latest.getChildAt(0).getHeight() * 3 + 1);
        assertEquals(3, layoutManager.findFirstVisibleItemPosition());
        assertEquals(View.VISIBLE, fab.getVisibility());

        fab.performClick();
        // The smooth scroll runs on the main looper's clock. It is advanced 100 ms at a time, for
        // at most 50 steps or five seconds in all, until the first row is fully shown.
        for (int i = 0; i < 50 && layoutManager.findFirstCompletelyVisibleItemPosition() != 0; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        assertEquals(0, layoutManager.findFirstCompletelyVisibleItemPosition());
        assertEquals(View.GONE, fab.getVisibility());
    }

    @Test
    public void popularShowsTheMostViewedFirst() throws Exception {
        BottomNavigationView navigation = activity.findViewById(R.id.navigationnavigation);
        navigation.setSelectedItemId(R.id.navigation_popular);
        // The popular list is not in the view tree until the main looper has run after the
        // selection.
        TestSupport.waitUntil(() -> activity.findViewById(R.id.popular_recycler_view) != null);
        RecyclerView popular = activity.findViewById(R.id.popular_recycler_view);
        settle(popular);
        List<String> names = names(popular);
        assertEquals(servedNames("popularstatus", 3, names.size() / 3), names);
    }

    @Test
    public void searchOpensSearchActivityWithTheMatchingVideosOrItsToast() throws Exception {
        Toolbar toolbar = activity.findViewById(R.id.toolbar);
        MenuItem search = toolbar.getMenu().findItem(R.id.menu_search);
        toolbar.getMenu().performIdentifierAction(R.id.menu_search, 0);
        ((SearchView) search.getActionView()).setQuery("Love", true);
        // Robolectric records the activity that the submitted query starts instead of running it,
        // so SearchActivity is built from that intent below.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(SearchActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("Love", intent.getStringExtra("searchtext"));

        SearchActivity searchActivity = Robolectric.buildActivity(SearchActivity.class, intent).setup().get();
        assertEquals("Love", searchActivity.getSupportActionBar().getTitle());
        RecyclerView list = searchActivity.findViewById(R.id.search_recycler_view);
        settle(list);
        List<String> names = names(list);
        // Search results start at the server's page 1, not 3, and the comparison covers two pages.
        assertEquals(servedNames("searchstatus&tag=Love", 1, 2), names);

        // A query the server has no items for gives the no-record toast instead of rows.
        Intent none = new Intent(activity, SearchActivity.class).putExtra("searchtext", "zzz").putExtra("mode", "search");
        Robolectric.buildActivity(SearchActivity.class, none).setup();
        TestSupport.waitUntil(() -> "No record found modified your search criteria".equals(ShadowToast.getTextOfLatestToast()));
    }
}
