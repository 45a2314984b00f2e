/*
 * Tests MainActivity's frame and its navigation drawer. On launch it has a toolbar, three titled
 * tabs, five drawer items and a started OnClearFromRecentService. Drawer items are fired by
 * calling onNavigationItemSelected directly with the menu item, and their effects are read from
 * Robolectric's record of started activities and toasts. Home returns the pager to its first page,
 * share and rate start intents that point at the app's store listing, and privacy policy either
 * opens a page or shows a toast when there is no network.
 */
package com.dalsanix.hd.videos.playerapp.videoplayer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.support.design.widget.NavigationView;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.webkit.WebView;

import com.dalsanix.hd.videos.playerapp.videoplayer.Activity.MainActivity;
import com.dalsanix.hd.videos.playerapp.videoplayer.Activity.PrivacyPolicyActivity;
import com.dalsanix.hd.videos.playerapp.videoplayer.CommonDataUtils.OnClearFromRecentService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    private MainActivity activity;

    @Before
    public void start() throws Exception {
        TestSupport.startStatusServer();
        activity = Robolectric.setupActivity(MainActivity.class);
    }

    /**
     * The item is not clicked in the drawer; its MenuItem is handed straight to the activity's
     * listener, so the drawer never needs to open.
     */
    private void select(int itemId) {
        NavigationView navigationView = activity.findViewById(R.id.nav_view);
        activity.onNavigationItemSelected(navigationView.getMenu().findItem(itemId));
    }

    @Test
    public void startsWithToolbarTabsDrawerAndRecentsService() {
        assertNotNull(activity.<Toolbar>findViewById(R.id.toolbar));
        TabLayout tabs = activity.findViewById(R.id.tabs);
        // Tabs are checked by position, so changing their order breaks these assertions.
        assertEquals(3, tabs.getTabCount());
        assertEquals("Video Status", tabs.getTabAt(0).getText());
        assertEquals("Images Status", tabs.getTabAt(1).getText());
        assertEquals("Text Status", tabs.getTabAt(2).getText());
        NavigationView navigationView = activity.findViewById(R.id.nav_view);
        assertEquals(5, navigationView.getMenu().size());
        // Robolectric records started services instead of running them, so the first one recorded
        // shows what the launch started.
        Intent service = shadowOf(activity).getNextStartedService();
        assertEquals(OnClearFromRecentService.class.getName(), service.getComponent().getClassName());
    }

    @Test
    public void drawerHomeShareAndRate() {
        ViewPager pager = activity.findViewById(R.id.container);
        // The pager is moved off page 0 first; otherwise home's reset to page 0 would pass without
        // doing anything.
        pager.setCurrentItem(2);
        select(R.id.nav_home);
        assertEquals(0, pager.getCurrentItem());

        select(R.id.nav_share_app);
        // Share starts a chooser, and the real send intent travels inside it as EXTRA_INTENT.
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        // Only the end of the share text is checked: it must finish with the store details query
        // for the app's package.
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT)
                .endsWith("details?id=com.dalsanix.hd.videos.playerapp.videoplayer"));

        select(R.id.nav_rate_app);
        // Rate opens a market: URI for the same package id.
        assertEquals("market://details?id=com.dalsanix.hd.videos.playerapp.videoplayer",
                shadowOf(activity).getNextStartedActivity().getDataString());
    }

    @Test
    public void privacyPolicyLoadsItsPageOrSaysThereIsNoNetwork() {
        select(R.id.nav_privacy_policy);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(PrivacyPolicyActivity.class.getName(), intent.getComponent().getClassName());
        // The recorded intent is replayed into a new PrivacyPolicyActivity, because Robolectric
        // records started activities without creating them.
        PrivacyPolicyActivity policy = Robolectric.buildActivity(PrivacyPolicyActivity.class, intent).setup().get();
        WebView page = policy.findViewById(R.id.weblink);
        // The web view's last loaded URL is what the policy activity handed to it.
        assertEquals("https://privacy-policy.example/", shadowOf(page).getLastLoadedUrl());

        ConnectivityManager connectivity = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network the app's connectivity check fails, so the second selection must
        // show the toast instead.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        select(R.id.nav_privacy_policy);
        assertEquals("No network connection.", ShadowToast.getTextOfLatestToast());
    }
}
