/*
 * Robolectric test that starts the status server through TestSupport and then creates
 * MainActivity. On each of the three tabs (video, text, DP image) it opens the category view and
 * checks that the list shows the server's three category names in order. It then taps the second
 * category and waits until that tab's status list shows the server's items for that category's id.
 * Expected values come from the server through helpers shared with the other tests, so each check
 * compares the screen with the server's reply.
 */
package com.dalsanix.hd.videos.playerapp.videoplayer;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.support.design.widget.BottomNavigationView;
import android.support.v7.widget.RecyclerView;
import android.widget.ListView;

import com.dalsanix.hd.videos.playerapp.videoplayer.Activity.MainActivity;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CategoryTest {

    private MainActivity activity;

    @Before
    public void start() throws Exception {
        // The server starts before setupActivity, so the activity's lifecycle runs with it already
        // reachable.
        TestSupport.startStatusServer();
        activity = Robolectric.setupActivity(MainActivity.class);
    }

    /** Opens the tab's category item, checks the server's categories show, taps the second; returns its id. */
    private String tapSecondCategory(int navigationId, int itemId, final int containerId, String type) throws Exception {
        ((BottomNavigationView) activity.findViewById(navigationId)).setSelectedItemId(itemId);
        // The wait is needed because the categories appear after the activity starts. The list is
        // looked up again on every poll, since the tab's view may not exist yet, and exactly three
        // rows are expected.
        TestSupport.waitUntil(() -> list(containerId) != null && list(containerId).getAdapter().getCount() == 3);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < 3; i++) names.add(list(containerId).getAdapter().getItem(i).toString());
        assertEquals(TextTabTest.server("req=categorylist&statustype=" + type + "status", "name"), names);
        // Row 1 here and get(1) of the server's ids below refer to the same category only while
        // the list keeps the server's order.
        shadowOf(list(containerId)).performItemClick(1);
        return TextTabTest.server("req=categorylist&statustype=" + type + "status", "id").get(1);
    }

    /**
     * Searched inside the tab's container because every tab uses the same category_list id.
     */
    private ListView list(int containerId) {
        return activity.findViewById(containerId).findViewById(R.id.category_list);
    }

    private RecyclerView rows(int containerId, int listId) {
        return activity.findViewById(containerId).findViewById(listId);
    }

    @Test
    public void eachTabListsItsCategoriesAndATapShowsOnlyThatCategorysStatuses() throws Exception {
        String cid = tapSecondCategory(R.id.navigationnavigation, R.id.navigation_catgory, R.id.fragment, "video");
        // The expected rows come from page 3 for video and text statuses but from page 1 for DP
        // images, each filtered by the tapped category's id.
        final List<String> videos = TextTabTest.server("req=statuslist&statustype=videostatus&page=3&cid=" + cid, "name");
        // Requiring at least three rows keeps rows() from reading the first three titles before
        // the adapter has filled.
        TestSupport.waitUntil(() -> rows(R.id.fragment, R.id.latest_recycler_view) != null
                && rows(R.id.fragment, R.id.latest_recycler_view).getAdapter().getItemCount() >= 3
                && TextTabTest.rows(rows(R.id.fragment, R.id.latest_recycler_view), R.id.tvVideoTitle, 3).equals(videos));

        cid = tapSecondCategory(R.id.navigationnavigationtext, R.id.navigation_catgory_text, R.id.fragmenttext, "text");
        final List<String> texts = TextTabTest.server("req=statuslist&statustype=textstatus&page=3&cid=" + cid, "status");
        TestSupport.waitUntil(() -> rows(R.id.fragmenttext, R.id.recycler_view) != null
                && rows(R.id.fragmenttext, R.id.recycler_view).getAdapter().getItemCount() >= 3
                && TextTabTest.rows(rows(R.id.fragmenttext, R.id.recycler_view), R.id.txtSMS, 3).equals(texts));

        cid = tapSecondCategory(R.id.navigationnavigationdpimage, R.id.navigation_catgory_dpimage, R.id.fragmentdpimage, "dpimage");
        // Image rows carry no text, so they are compared by image URL through ImageTabTest.shows.
        final List<String> images = TextTabTest.server("req=statuslist&statustype=dpimagestatus&page=1&cid=" + cid, "imgurl");
        TestSupport.waitUntil(() -> rows(R.id.fragmentdpimage, R.id.dp_recycler_view) != null
                && rows(R.id.fragmentdpimage, R.id.dp_recycler_view).getAdapter().getItemCount() >= 3
                && ImageTabTest.shows(rows(R.id.fragmentdpimage, R.id.dp_recycler_view), images));
    }
}
