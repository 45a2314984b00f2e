/*
 * Shows one category of remote status images as a six-tile page, with next and previous buttons
 * that step the page by six and wrap around at both ends. onCreate reads the url_path extra, picks
 * the image count for that category, turns the category into a URL prefix, wires the views and
 * loads page 1..6 through SetImages. The six im fields are the shared page state: onClick moves
 * them together, SetImages fetches the matching files with Glide, and a tapped tile sends its
 * number and the prefix to StatusWall. Every sixth click on any tile or arrow also loads and shows
 * a Facebook interstitial when the device is online.
 */
package com.dalsanix.hd.videos.playerapp.videoplayer.Activity.Ideas;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.dalsanix.hd.videos.playerapp.videoplayer.R;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

public class StatusGrid extends LocalActivity implements View.OnClickListener {
    ImageView img1;
    ImageView img2;
    ImageView img3;
    ImageView img4;
    ImageView img5;
    ImageView img6;
    /**
     * progressBar00 is only hidden at the end of onCreate; progressBar01 to progressBar06 each
     * track the load of the tile with the same number and are shown again by every SetImages call.
     */
    ProgressBar progressBar00;
    ProgressBar progressBar01;
    ProgressBar progressBar02;
    ProgressBar progressBar03;
    ProgressBar progressBar04;
    ProgressBar progressBar05;
    ProgressBar progressBar06;
    FrameLayout frmImage01;
    FrameLayout frmImage02;
    FrameLayout frmImage03;
    FrameLayout frmImage04;
    FrameLayout frmImage05;
    FrameLayout frmImage06;
    FrameLayout frm_next;
    FrameLayout frm_previous;
    /**
     * Created once in onCreate and reused by every LoadFBinterstital call, which sets a new
     * listener on it each time; released in onDestroy.
     */
    InterstitialAd interstitialAd;
    /**
     * Counts clicks handled by onClick and goes back to 0 on the sixth, whether or not an ad is
     * loaded.
     */
    int fbadcount;
    /**
     * Image numbers in the six tiles, always six consecutive values starting at 6k+1 (1..6, 7..12,
     * ...), because every change either sets or shifts all six together.
     */
    int im1;
    int im2;
    int im3;
    int im4;
    int im5;
    int im6;
    /**
     * Holds the category from the url_path extra until onCreate turns it into the URL prefix that
     * SetImages and StatusWall append image numbers to.
     */
    String imgurl_name;
    /**
     * Highest image number in the category and the end of the last page; stays at 90 when url_path
     * matches no known category.
     */
    int lastphoto;
    private TextView imgNoMedia;
    private Toolbar toolbar;
    private LinearLayout llroot;
    /**
     * Number of the first image; previous wraps to the last page only when im1 equals it.
     */
    int firstphoto;
    /**
     * Page size and the step used by next and previous.
     */
    int perframe;


    /**
     * Defaults set before onCreate runs; onCreate may change lastphoto to match the chosen
     * category.
     */
    public StatusGrid() {
        lastphoto = 90;
        firstphoto = 1;
        perframe = 6;
        fbadcount = 0;
    }

    private void initUi() {
        setSupportActionBar(toolbar);
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_statsu_grid);

        // The toolbar's up arrow goes through onBackPressed, so it also clears Glide's memory
        // cache like the back key does.
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                StatusGrid.this.onBackPressed();
            }
        });
        initUi();

        llroot = findViewById(R.id.llroot);
        // Only constructed here; the ad itself is requested later by LoadFBinterstital.
        interstitialAd = new InterstitialAd(this, getString(R.string.fb_Interstial));
        // The banner is requested only when online; offline it is set to GONE so it takes no space
        // in the layout.
        if (Utils.isInternetConnected(getActivity())) {
            AdView mAdView = findViewById(R.id.adView);
            AdRequest adRequest = new AdRequest.Builder().build();
            mAdView.loadAd(adRequest);
        } else {
            AdView mAdView = findViewById(R.id.adView);
            mAdView.setVisibility(View.GONE);
        }
        // Without a url_path extra the activity is asked to close; finish() does not return from
        // onCreate, so the remaining setup still runs.
        if (getIntent() == null || getIntent().getExtras() == null || !getIntent().getExtras().containsKey("url_path")) {
            finish();
        } else {

            imgurl_name = getIntent().getExtras().getString("url_path");
            // An exact, case-sensitive match on the category sets its image count. Each count is a
            // multiple of 6 (for example 606 = 6 × 101), so pages of six cover it with no partial
            // last page.
            if (imgurl_name.equals("English")) {
                lastphoto = 144;
            } else if (imgurl_name.equals("Hindi")) {
                lastphoto = 60;
            } else if (imgurl_name.equals("hug")) {
                lastphoto = 144;
            } else if (imgurl_name.equals("love")) {
                lastphoto = 90;
            } else if (imgurl_name.equals("whatsup")) {
                lastphoto = 606;
            } else if (imgurl_name.equals("gujrati_romance")) {
                lastphoto = 180;
            } else if (imgurl_name.equals("importent_things")) {
                lastphoto = 300;
            }
            // Images are named "1 (n).jpg"; the number and ").jpg" are appended per image
            imgurl_name = "http://statuses.example/idea/" + imgurl_name + "/1%20(";
        }
        // Start on page 1..6.
        im1 = 1;
        im2 = 2;
        im3 = 3;
        im4 = 4;
        im5 = 5;
        im6 = 6;

        imgNoMedia = findViewById(R.id.imgNoMedia);

        frm_next = findViewById(R.id.frm_next);
        frm_previous = findViewById(R.id.frm_previous);
        frmImage01 = findViewById(R.id.frmImage01);
        frmImage02 = findViewById(R.id.frmImage02);
        frmImage03 = findViewById(R.id.frmImage03);
        frmImage04 = findViewById(R.id.frmImage04);
        frmImage05 = findViewById(R.id.frmImage05);
        frmImage06 = findViewById(R.id.frmImage06);


        progressBar00 = findViewById(R.id.progressBar00);
        progressBar01 = findViewById(R.id.progressBar01);
        progressBar02 = findViewById(R.id.progressBar02);
        progressBar03 = findViewById(R.id.progressBar03);
        progressBar04 = findViewById(R.id.progressBar04);
        progressBar05 = findViewById(R.id.progressBar05);
        progressBar06 = findViewById(R.id.progressBar06);


        img1 = findViewById(R.id.image01);
        img2 = findViewById(R.id.image02);
        img3 = findViewById(R.id.image03);
        img4 = findViewById(R.id.image04);
        img5 = findViewById(R.id.image05);
        img6 = findViewById(R.id.image06);

        // All eight frames share this class as listener, so every tap, including next and
        // previous, counts toward fbadcount.
        frm_next.setOnClickListener(this);
        frm_previous.setOnClickListener(this);
        frmImage01.setOnClickListener(this);
        frmImage02.setOnClickListener(this);
        frmImage03.setOnClickListener(this);
        frmImage04.setOnClickListener(this);
        frmImage05.setOnClickListener(this);
        frmImage06.setOnClickListener(this);

        // Page 1..6 is fetched only when online; offline the dialog is shown and the tiles stay
        // empty until next or previous calls SetImages.
        if (Utils.isInternetConnected(getActivity())) {
            SetImages(im1, im2, im3, im4, im5, im6);
        } else {
            alert.showNointernetSettingDialog(getActivity(), getString(R.string.connection_title), getString(R.string.connection_not_available));
        }

        progressBar00.setVisibility(View.GONE);
    }

    @Override
    protected void onDestroy() {
        // Releases the interstitial ad object before the activity is torn down.
        if (interstitialAd != null) {
            interstitialAd.destroy();
        }
        super.onDestroy();
    }

    /**
     * Shows the progress dialog, then loads the shared interstitial and displays it as soon as it
     * arrives. The dialog is dismissed on both load and error, so a failed request does not leave
     * it open; the other callbacks do nothing.
     */
    private void LoadFBinterstital() {

        progressDialog(getActivity());

        interstitialAd.setAdListener(new InterstitialAdListener() {
            @Override
            public void onError(Ad ad, AdError adError) {
                progressDialogDismiss();
            }

            @Override
            public void onAdLoaded(Ad ad) {

                if (interstitialAd.isAdLoaded()) {
                    interstitialAd.show();
                }
                progressDialogDismiss();
            }

            @Override
            public void onAdClicked(Ad ad) {

            }

            @Override
            public void onInterstitialDisplayed(Ad ad) {

            }

            @Override
            public void onInterstitialDismissed(Ad ad) {

            }

            @Override
            public void onLoggingImpression(Ad ad) {

            }
        });

        // The request starts only after the listener above is in place, so its load and error
        // callbacks reach it.
        interstitialAd.loadAd();
    }

    /**
     * Counts the click toward the ad, then either opens the tapped tile in StatusWall or moves the
     * page.
     */
    public void onClick(View v) {
        fbadcount++;
        // The sixth click loads an interstitial if online. The counter resets either way, so
        // clicks 7 to 11 show nothing and the twelfth tries again.
        if (fbadcount == 6) {
            if (Utils.isInternetConnected(getActivity())) {
                LoadFBinterstital();
            }
            fbadcount = 0;
        }
        switch (v.getId()) {
            // Each tile passes its current image number and the full URL prefix, not the category
            // name, under imgposition and imgurl_name; tile 3 on page 7..12 sends 9.
            case R.id.frmImage01:
                Intent frmImg01 = new Intent(getBaseContext(), StatusWall.class);
                frmImg01.putExtra("imgposition", im1);
                frmImg01.putExtra("imgurl_name", imgurl_name);
                startActivity(frmImg01);
                break;
            case R.id.frmImage02:
                Intent frmImg02 = new Intent(getBaseContext(), StatusWall.class);
                frmImg02.putExtra("imgposition", im2);
                frmImg02.putExtra("imgurl_name", imgurl_name);
                startActivity(frmImg02);
                break;
            case R.id.frmImage03:
                Intent frmImg03 = new Intent(getBaseContext(), StatusWall.class);
                frmImg03.putExtra("imgposition", im3);
                frmImg03.putExtra("imgurl_name", imgurl_name);
                startActivity(frmImg03);
                break;
            case R.id.frmImage04:
                Intent frmImg04 = new Intent(getBaseContext(), StatusWall.class);
                frmImg04.putExtra("imgposition", im4);
                frmImg04.putExtra("imgurl_name", imgurl_name);
                startActivity(frmImg04);
                break;
            case R.id.frmImage05:
                Intent frmImg05 = new Intent(getBaseContext(), StatusWall.class);
                frmImg05.putExtra("imgposition", im5);
                frmImg05.putExtra("imgurl_name", imgurl_name);
                startActivity(frmImg05);
                break;
            case R.id.frmImage06:
                Intent frmImg06 = new Intent(getBaseContext(), StatusWall.class);
                frmImg06.putExtra("imgposition", im6);
                frmImg06.putExtra("imgurl_name", imgurl_name);
                startActivity(frmImg06);
                break;
            case R.id.frm_next:
                // Moves forward one page while im6 is below lastphoto. With lastphoto = 60, page
                // 55..60 is the last one that advances. The next click after that wraps to 1..6.
                if (im6 < lastphoto) {
                    // Trace with lastphoto 60: on page 49..54 im6 is 54, so the page steps to
                    // 55..60; on 55..60 im6 equals lastphoto and the else branch resets to 1..6.
                    im1 = im1 + perframe;
                    im2 = im2 + perframe;
                    im3 = im3 + perframe;
                    im4 = im4 + perframe;
                    im5 = im5 + perframe;
                    im6 = im6 + perframe;
                    SetImages(im1, im2, im3, im4, im5, im6);
                } else {
                    im1 = 1;
                    im2 = 2;
                    im3 = 3;
                    im4 = 4;
                    im5 = 5;
                    im6 = 6;
                    SetImages(im1, im2, im3, im4, im5, im6);
                }
                break;
            case R.id.frm_previous:
                // On the first page the window wraps to the last page. For Hindi that page is
                // 55..60.
                if (im1 == firstphoto) {
                    // lastphoto - 5 lands on a page start only because lastphoto is a multiple of
                    // 6: 606 gives 601..606.
                    im1 = lastphoto - 5;
                    im2 = lastphoto - 4;
                    im3 = lastphoto - 3;
                    im4 = lastphoto - 2;
                    im5 = lastphoto - 1;
                    im6 = lastphoto;
                    SetImages(im1, im2, im3, im4, im5, im6);
                } else {
                    // Other pages step back by six, so 13..18 becomes 7..12; im1 reaches exactly 1
                    // because every page starts at 6k+1.
                    im1 = im1 - perframe;
                    im2 = im2 - perframe;
                    im3 = im3 - perframe;
                    im4 = im4 - perframe;
                    im5 = im5 - perframe;
                    im6 = im6 - perframe;
                    SetImages(im1, im2, im3, im4, im5, im6);
                }
                break;
        }
    }


    /**
     * Starts six independent Glide loads, one per tile, for the given image numbers. Each bar is
     * shown first and hidden by its own listener on success or failure, and the loads may finish
     * in any order. A request URL is the prefix plus the number plus ").jpg", so number 9 gives a
     * name ending in "(9).jpg".
     */
    private void SetImages(int pos1, int pos2, int pos3, int pos4, int pos5, int pos6) {
        progressBar01.setVisibility(View.VISIBLE);
        progressBar02.setVisibility(View.VISIBLE);
        progressBar03.setVisibility(View.VISIBLE);
        progressBar04.setVisibility(View.VISIBLE);
        progressBar05.setVisibility(View.VISIBLE);
        progressBar06.setVisibility(View.VISIBLE);
        // Glide is bound to the application context, so these requests follow the application's
        // lifecycle rather than this activity's.
        Glide.with(getApplicationContext()).load(imgurl_name + pos1 + ").jpg")
                .centerCrop()
                .listener(new RequestListener<String, GlideDrawable>() {
                    @Override
                    public boolean onException(Exception e, String model, Target<GlideDrawable> target, boolean isFirstResource) {
                        progressBar01.setVisibility(View.GONE);
                        // Returning false leaves the failure to Glide's default handling for this
                        // target.
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(GlideDrawable resource, String model, Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
                        progressBar01.setVisibility(View.GONE);
                        // Returning false lets Glide place the loaded drawable into img1 itself.
                        return false;
                    }
                })
                .into(img1);
        // Unlike the other five loads, this one uses DiskCacheStrategy.NONE, so its image is not
        // kept in Glide's disk cache.
        Glide.with(getApplicationContext()).load(imgurl_name + pos2 + ").jpg")
                .centerCrop()
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .listener(new RequestListener<String, GlideDrawable>() {
                    @Override
                    public boolean onException(Exception e, String model, Target<GlideDrawable> target, boolean isFirstResource) {
                        progressBar02.setVisibility(View.GONE);
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(GlideDrawable resource, String model, Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
                        progressBar02.setVisibility(View.GONE);
                        return false;
                    }
                })
                .into(img2);
        Glide.with(getApplicationContext()).load(imgurl_name + pos3 + ").jpg")
                .centerCrop()
                .listener(new RequestListener<String, GlideDrawable>() {
                    @Override
                    public boolean onException(Exception e, String model, Target<GlideDrawable> target, boolean isFirstResource) {
                        progressBar03.setVisibility(View.GONE);
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(GlideDrawable resource, String model, Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
                        progressBar03.setVisibility(View.GONE);
                        return false;
                    }
                })
                .into(img3);
        Glide.with(getApplicationContext()).load(imgurl_name + pos4 + ").jpg")
                .centerCrop()
                .listener(new RequestListener<String, GlideDrawable>() {
                    @Override
                    public boolean onException(Exception e, String model, Target<GlideDrawable> target, boolean isFirstResource) {
                        progressBar04.setVisibility(View.GONE);
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(GlideDrawable resource, String model, Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
                        progressBar04.setVisibility(View.GONE);
                        return false;
                    }
                })
                .into(img4);
        Glide.with(getApplicationContext()).load(imgurl_name + pos5 + ").jpg")
                .centerCrop()
                .listener(new RequestListener<String, GlideDrawable>() {
                    @Override
                    public boolean onException(Exception e, String model, Target<GlideDrawable> target, boolean isFirstResource) {
                        progressBar05.setVisibility(View.GONE);
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(GlideDrawable resource, String model, Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
                        progressBar05.setVisibility(View.GONE);
                        return false;
                    }
                })
                .into(img5);
        Glide.with(getApplicationContext()).load(imgurl_name + pos6 + ").jpg")
                .centerCrop()
                .listener(new RequestListener<String, GlideDrawable>() {
                    @Override
                    public boolean onException(Exception e, String model, Target<GlideDrawable> target, boolean isFirstResource) {
                        progressBar06.setVisibility(View.GONE);
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(GlideDrawable resource, String model, Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
                        progressBar06.setVisibility(View.GONE);
                        return false;
                    }
                })
                .into(img6);
    }

    /**
     * Runs the normal back handling, then empties Glide's whole memory cache, not only this grid's
     * images, before finishing.
     */
    public void onBackPressed() {
        super.onBackPressed();
        Glide.get(getApplicationContext()).clearMemory();
        finish();
    }
}
