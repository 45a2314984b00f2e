/*
 * Builds the app's main screen: it applies the stored theme, then sets up a three-tab pager joined
 * to a TabLayout and a navigation drawer. A Facebook interstitial is requested while onCreate runs
 * and shows itself once it loads. A Google interstitial is requested on the first tab change and
 * also shows itself once it loads. Drawer items switch to the first tab, open the status-ideas
 * screen, share a store link, open the store listing, or open the privacy policy page when a
 * network is up. Back closes an open drawer first and otherwise ends the activity.
 */
package com.dalsanix.hd.videos.playerapp.videoplayer.Activity;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.design.widget.NavigationView;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.GravityCompat;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.dalsanix.hd.videos.playerapp.videoplayer.Activity.AllFragmentData.FragmentCommonData.ImageStatus;
import com.dalsanix.hd.videos.playerapp.videoplayer.Activity.AllFragmentData.FragmentCommonData.TextStatusFragment;
import com.dalsanix.hd.videos.playerapp.videoplayer.Activity.AllFragmentData.FragmentCommonData.VideoStatus;
import com.dalsanix.hd.videos.playerapp.videoplayer.Activity.Ideas.StatusMain;
import com.dalsanix.hd.videos.playerapp.videoplayer.CommonDataUtils.OnClearFromRecentService;
import com.dalsanix.hd.videos.playerapp.videoplayer.CommonDataUtils.ThemeDataChanged;
import com.dalsanix.hd.videos.playerapp.videoplayer.R;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;

public class MainActivity extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener {
    private static final int PERIOD = 2000;
    private static final int TIME_DELAY = 2000;
    private static long back_pressed;
    RelativeLayout LLapp;
    private TabsPagerAdapter mAdapter;
    private ViewPager mViewPager;
    private SharedPreferences sharedPreferences;
    private int theme;

    //fb native ads
    public static String FBNAtiveAds;

    //FB Full Pagge Ads
    public static int FBGoogleAds = 1;
    /**
     * Created and loaded by ShowInterStialFB during onCreate, and shown from its own onAdLoaded
     * callback, so it appears as soon as it arrives with no user action.
     */
    InterstitialAd interstitialAdFB;
    /**
     * Replaced by a fresh instance on each call to ShowINterstialGoogle, which the isFlagadmob
     * check limits to one call per activity instance.
     */
    com.google.android.gms.ads.InterstitialAd mInterstitialAd;

    /**
     * Starts true for every new activity instance, so a recreated activity requests the Google
     * interstitial again on its first page change.
     */
    boolean isFlagadmob = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The theme has to be applied before setContentView, or the inflated views would not use
        // it.
        theme();
        setContentView(R.layout.activity_main);
        startService(new Intent(this, OnClearFromRecentService.class));

        // Assigned before the pager adapter is attached below, so the value is already set when
        // the pager creates its fragments.
        FBNAtiveAds = getResources().getString(R.string.fb_native);
        // Only starts an asynchronous load, so the rest of onCreate runs without waiting for the
        // ad.
        ShowInterStialFB();
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // The title is blanked because the tab strip carries the page labels.
        getSupportActionBar().setTitle("");

        mAdapter = new TabsPagerAdapter(getSupportFragmentManager());
        mViewPager = findViewById(R.id.container);
        mViewPager.setAdapter(mAdapter);
        final TabLayout tabLayout = findViewById(R.id.tabs);
        tabLayout.setupWithViewPager(mViewPager);
        // A limit of 4 exceeds the three pages, so once each fragment is created it stays
        // attached, and switching tabs does not rebuild its views.
        mViewPager.setOffscreenPageLimit(4);
        // Of the three callbacks, only onPageSelected does any work; scroll progress and scroll
        // state are ignored.
        mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Show the Google interstitial only on the first page change
                if (isFlagadmob) {
                    // The flag is cleared before the request starts, so later swipes do nothing
                    // even if this load fails.
                    isFlagadmob = false;
                    ShowINterstialGoogle();
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        DrawerLayout drawer = findViewById(R.id.drawer_layout);

        // The toggle links the toolbar's navigation icon to the drawer. syncState, called after
        // the listener is set, draws the icon in the drawer's current open or closed state.
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
                this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawer.setDrawerListener(toggle);
        toggle.syncState();

        NavigationView navigationView = findViewById(R.id.nav_view);
        navigationView.setNavigationItemSelectedListener(this);
    }


    /**
     * Each call builds a new Google interstitial for the admob_Interstitial unit, starts a load,
     * and attaches a listener that shows the ad as soon as onAdLoaded fires.
     */
    private void ShowINterstialGoogle() {
        mInterstitialAd = new com.google.android.gms.ads.InterstitialAd(MainActivity.this);
        mInterstitialAd.setAdUnitId(getString(R.string.admob_Interstitial));
        AdRequest adRequest = new AdRequest.Builder().build();
        mInterstitialAd.loadAd(adRequest);
        mInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                showInterstitial();
            }

            @Override
            public void onAdFailedToLoad(int i) {
                // A failed load is only logged with its error code, and no retry is made.
                Log.e("go", "Google Full Fail :" + i);
            }

            @Override
            public void onAdOpened() {
                Log.e("go", "Google Full onAdOpened::::::L");

            }

            @Override
            public void onAdLeftApplication() {
                Log.e("go", "Google Full onAdLeftApplication");
            }

            @Override
            public void onAdClosed() {
                Log.e("go", "Google Full onAdClosed");
            }
        });
    }

    /**
     * Requires mInterstitialAd to be non-null, so ShowINterstialGoogle must have run first. The
     * isLoaded check skips show when the ad is not ready.
     */
    public void showInterstitial() {
        if (mInterstitialAd.isLoaded()) {
            mInterstitialAd.show();
        }
    }

    /**
     * Builds the Facebook interstitial for the fb_Interstial placement and shows it from
     * onAdLoaded. Every other callback, errors included, only writes a log line.
     */
    private void ShowInterStialFB() {
        // Create the interstitial unit with a placement ID.

        interstitialAdFB = new InterstitialAd(this, getString(R.string.fb_Interstial));
        // Set listeners for the Interstitial Ad

        interstitialAdFB.setAdListener(new InterstitialAdListener() {
            @Override
            public void onInterstitialDisplayed(Ad ad) {
                Log.e("fb", "FB FULL onInterstitialDisplayed");
                // Interstitial displayed callback
            }

            @Override
            public void onInterstitialDismissed(Ad ad) {
                Log.e("fb", "FB FULL onInterstitialDismissed");
                // Interstitial dismissed callback
            }

            @Override
            public void onError(Ad ad, AdError adError) {
                Log.e("fb", "FB FULL Error: " + adError.getErrorMessage());
                // Ad error callback
            }

            @Override
            public void onAdLoaded(Ad ad) {
                Log.e("fb", "FB FULL onAdLoaded");
                // Interstitial ad is loaded and ready to be displayed
                interstitialAdFB.show();
            }

            @Override
            public void onAdClicked(Ad ad) {
                Log.e("fb", "FB FULL  onAdClicked");
                // Ad clicked callback
            }

            @Override
            public void onLoggingImpression(Ad ad) {
                Log.e("fb", "FB FULL  onLoggingImpression");
                // Ad impression logged callback
            }
        });
        // The load completes asynchronously, and success leads to onAdLoaded and then show.
        interstitialAdFB.loadAd();
    }

    /**
     * An open drawer is closed first; otherwise finish is called directly instead of
     * super.onBackPressed.
     */
    @Override
    public void onBackPressed() {
        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START);
        } else {
            finish();
        }
    }

    @SuppressWarnings("StatementWithEmptyBody")
    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        // An id that matches no branch falls through and only closes the drawer.
        int id = item.getItemId();
        if (id == R.id.nav_home) {
            // Page 0 is the Video Status tab in TabsPagerAdapter.
            mViewPager.setCurrentItem(0);
        } else if (id == R.id.nav_status_ideas) {
            StatusMain.startActivity(this);
        } else if (id == R.id.nav_share_app) {
            Intent sharingIntent = new Intent(android.content.Intent.ACTION_SEND);
            sharingIntent.setType("text/plain");
            // The link ends in getPackageName, so the shared store page is the one for the package
            // that is running.
            String shareBody = "Hello Friends, I just found this awesome app on play store. You can download thousands of video status in this app." + "\n https://play.google.com/store/apps/details?id=" + getPackageName();
            sharingIntent.putExtra(android.content.Intent.EXTRA_TEXT, shareBody);
            startActivity(Intent.createChooser(sharingIntent, "Share via"));
        } else if (id == R.id.nav_rate_app) {
            Intent i = new Intent(Intent.ACTION_VIEW);
            // If no installed app handles the market scheme, startActivity throws
            // ActivityNotFoundException, and the catch shows a toast instead.
            i.setData(Uri.parse("market://details?id=" + getPackageName()));
            try {
                startActivity(i);
            } catch (ActivityNotFoundException e) {
                Toast.makeText(MainActivity.this, "No app store found.", Toast.LENGTH_SHORT).show();
            }
        } else if (id == R.id.nav_privacy_policy) {
            // The privacy page is a remote web page, so the screen opens only when an active
            // network exists.
            if (isNetworkConnected()) {
                Intent intent = new Intent(MainActivity.this, PrivacyPolicyActivity.class);
                startActivity(intent);
            } else {
                Toast.makeText(MainActivity.this, "No network connection.", Toast.LENGTH_SHORT).show();
            }
        }

        // The drawer closes after every item, and returning true marks the selected item as
        // handled.
        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        drawer.closeDrawer(GravityCompat.START);
        return true;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.main, menu);
        return true;
    }

    /**
     * Serves a fixed set of three pages. The cases in getItem, the titles in getPageTitle and the
     * value of getCount must stay in step when pages are added or reordered.
     */
    public class TabsPagerAdapter extends FragmentPagerAdapter {
        public TabsPagerAdapter(FragmentManager fm) {
            super(fm);
        }
        @Override
        public Fragment getItem(int i) {
            switch (i) {
                case 0:
                    return VideoStatus.newInstance("VideoFragment");
                case 1:
                    return ImageStatus.newInstance("PopularFragment");
                case 2:
                    return TextStatusFragment.newInstance("TextStatusFragment");
                default:
                    return null;
            }
        }
        @Override
        public int getCount() {
            // If this count exceeded the number of cases, the extra positions would reach the
            // default branch of getItem and get null.
            return 3;
        }
        @Override
        public CharSequence getPageTitle(int position) {
            switch (position) {
                case 0:
                    return "Video Status";
                case 1:
                    return "Images Status";
                case 2:
                    return "Text Status";
            }
            return null;
        }
    }

    /**
     * Reads the int under "THEME" from the private "VALUES" preferences, or 3 when the key is
     * unset, and passes it to ThemeDataChanged.settingTheme. The other activities read the same
     * key, so one stored value themes every screen.
     */
    public void theme() {
        sharedPreferences = getSharedPreferences("VALUES", MODE_PRIVATE);
        theme = sharedPreferences.getInt("THEME", 3);
        ThemeDataChanged.settingTheme(this, theme);
    }
    /**
     * Returns true whenever there is an active network, whether or not the internet can actually
     * be reached through it.
     */
    private boolean isNetworkConnected() {
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        return cm.getActiveNetworkInfo() != null;
    }

    private void AdmobBanner() {
    }
}
