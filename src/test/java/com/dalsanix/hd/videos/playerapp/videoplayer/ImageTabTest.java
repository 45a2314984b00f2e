/*
 * Tests that the image tab of MainActivity shows the status server's pictures. Each test starts
 * the server if none is running, sets up the activity, and then runs the main looper until the
 * tab's grid holds tiles whose drawn colours match the server's reply. The latest list must show
 * pages 1 and 2 in order, and it must grow when scrolled to its last tile. The popular list,
 * reached through the bottom navigation, must show its page 1.
 */
package com.dalsanix.hd.videos.playerapp.videoplayer;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Looper;
import android.support.design.widget.BottomNavigationView;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.dalsanix.hd.videos.playerapp.videoplayer.Activity.MainActivity;

import java.time.Duration;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ImageTabTest {

    private MainActivity activity;

    @Before
    public void start() throws Exception {
        TestSupport.startStatusServer();
        activity = Robolectric.setupActivity(MainActivity.class);
    }

    private RecyclerView grid() {
        // The grid is looked up again on every call rather than kept, so the waits below see the
        // view that exists at that moment.
        return activity.findViewById(R.id.fragmentdpimage).findViewById(R.id.dp_recycler_view);
    }

    /** Whether the tiles from position 0 on show the pictures at urls (the stand-in paints each one colour). */
    static boolean shows(RecyclerView grid, List<String> urls) {
        for (int i = 0; i < urls.size(); i++) {
            // Scrolling brings tile i into the layout, and running the looper 100 ms on lets it
            // bind and draw. A tile not yet laid out makes the check return false, so waitUntil
            // simply tries again.
            grid.scrollToPosition(i);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            View tile = grid.getLayoutManager().findViewByPosition(i);
            if (tile == null || tile.getWidth() == 0) return false;
            Bitmap bitmap = Bitmap.createBitmap(tile.getWidth(), tile.getHeight(), Bitmap.Config.ARGB_8888);
            tile.draw(new Canvas(bitmap));
            int pixel = bitmap.getPixel(tile.getWidth() / 2, tile.getHeight() / 2);
            // The expected colour comes from the hash of the URL's last path segment. Each channel
            // is 64 plus seven bits of the hash: bits 0–6 for red, 8–14 for green and 16–22 for
            // blue, giving 64 to 191. For example, if h & 0x7f is 10, the red channel should be
            // 74.
            int h = urls.get(i).substring(urls.get(i).lastIndexOf('/') + 1).hashCode();
            // The three channel differences together may be at most 12. One tile that misses fails
            // the whole check.
            if (Math.abs(Color.red(pixel) - 64 - (h & 0x7f)) + Math.abs(Color.green(pixel) - 64 - ((h >> 8) & 0x7f))
                    + Math.abs(Color.blue(pixel) - 64 - ((h >> 16) & 0x7f)) > 12) return false;
        }
        return true;
    }

    @Test
    public void latestAndPopularShowTheServersImagesInOrderAndLoadMoreOnScrolling() throws Exception {
        final List<String> latest = TextTabTest.server("req=statuslist&statustype=dpimagestatus&page=1", "imgurl");
        // Pages 1 and 2 are joined, so the grid has to show both pages in order, starting at
        // position 0.
        latest.addAll(TextTabTest.server("req=statuslist&statustype=dpimagestatus&page=2", "imgurl"));
        TestSupport.waitUntil(() -> grid() != null && grid().getAdapter().getItemCount() >= 6 && shows(grid(), latest));
        // The item count seen now is kept so that the wait below can tell that scrolling to the
        // last tile loaded more items.
        final int shown = grid().getAdapter().getItemCount();
        grid().scrollToPosition(shown - 1);
        TestSupport.waitUntil(() -> grid().getAdapter().getItemCount() > shown);

        ((BottomNavigationView) activity.findViewById(R.id.navigationnavigationdpimage)).setSelectedItemId(R.id.navigation_popular_dpimage);
        // The popular list is fetched only after the tab is switched, and it is checked from
        // position 0 like the latest list.
        final List<String> popular = TextTabTest.server("req=popularstatus&statustype=dpimagestatus&page=1", "imgurl");
        TestSupport.waitUntil(() -> grid() != null && grid().getAdapter().getItemCount() >= 3 && shows(grid(), popular));
    }
}
