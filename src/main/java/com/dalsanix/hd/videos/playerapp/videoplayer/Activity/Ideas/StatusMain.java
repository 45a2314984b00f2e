/*
 * Presents a menu of seven status categories; tapping one opens StatusGrid with a url_path extra
 * naming the folder to page through. onCreate sets up the toolbar, binds each category row to
 * onClick, calls GoogleInterstital and requests a Facebook native ad, which is inflated into
 * native_ad_container once it loads. The url_path strings must match the names StatusGrid compares
 * exactly, since there they pick the image count and form the URL path.
 */
package com.dalsanix.hd.videos.playerapp.videoplayer.Activity.Ideas;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.ads.Ad;
import com.facebook.ads.AdChoicesView;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.MediaView;
import com.facebook.ads.NativeAd;
import com.dalsanix.hd.videos.playerapp.videoplayer.R;

import java.util.ArrayList;
import java.util.List;

public class StatusMain extends LocalActivity implements View.OnClickListener {
    InterstitialAd interstitialAd;
    /**
     * One row per category; onClick maps each row to a fixed url_path.
     */
    LinearLayout ll_english, ll_gu_romance, ll_gujrati, ll_hindi, ll_hug, ll_importent_thing, ll_love;
    private Toolbar toolbar;
    private LinearLayout llroot;

    public StatusMain() {

    }

    /**
     * Lets callers open this screen from a Context without building the Intent themselves.
     */
    public static void startActivity(@NonNull Context activity) {
        activity.startActivity(new Intent(activity, StatusMain.class));
    }

    private void initUi() {
        setSupportActionBar(toolbar);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_status_main);

        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // The up arrow behaves like the back key.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                StatusMain.this.onBackPressed();
            }
        });
        initUi();
        llroot = findViewById(R.id.llroot);
        interstitialAd = new InterstitialAd(this, getString(R.string.fb_Interstial));

        ll_english = findViewById(R.id.ll_english);
        ll_hindi = findViewById(R.id.ll_hindi);
        ll_gujrati = findViewById(R.id.ll_gujrati);
        ll_love = findViewById(R.id.ll_love);
        ll_hug = findViewById(R.id.ll_hug);
        ll_gu_romance = findViewById(R.id.ll_gu_romance);
        ll_importent_thing = findViewById(R.id.ll_importent_thing);

        ll_english.setOnClickListener(this);
        ll_hindi.setOnClickListener(this);
        ll_gujrati.setOnClickListener(this);
        ll_love.setOnClickListener(this);
        ll_hug.setOnClickListener(this);
        ll_gu_romance.setOnClickListener(this);
        ll_importent_thing.setOnClickListener(this);

        GoogleInterstital();
        // Final so the anonymous listener can read it; loadAd at the end of onCreate starts the
        // request.
        final NativeAd nativeAd = new NativeAd(this, getString(R.string.fb_native));
        nativeAd.setAdListener(new AdListener() {
            @Override
            public void onError(Ad ad, AdError adError) {
                // A failed native ad is only logged, and the container keeps its laid-out
                // contents.
                Log.e("Fb Error", "fb native Error" + adError.getErrorMessage());
            }

            @Override
            public void onAdLoaded(Ad ad) {
                // Any earlier registration is removed before the views are rebuilt and registered
                // again at the end of this callback.
                if (nativeAd != null) {
                    nativeAd.unregisterView();
                }
                LinearLayout adContainer = findViewById(R.id.native_ad_container);
                // Inflated with attachToRoot false so the container's layout params apply, then
                // added explicitly; each onAdLoaded call appends another ad view rather than
                // replacing one.
                LinearLayout adView = (LinearLayout) LayoutInflater.from(StatusMain.this).inflate(R.layout.native_ad_layout, adContainer, false);
                adContainer.addView(adView);
                ImageView nativeAdIcon = adView.findViewById(R.id.native_ad_icon);
                TextView nativeAdTitle = adView.findViewById(R.id.native_ad_title);
                MediaView nativeAdMedia = adView.findViewById(R.id.native_ad_media);
                TextView nativeAdSocialContext = adView.findViewById(R.id.native_ad_social_context);
                TextView nativeAdBody = adView.findViewById(R.id.native_ad_body);
                Button nativeAdCallToAction = adView.findViewById(R.id.native_ad_call_to_action);

                nativeAdTitle.setText(nativeAd.getAdTitle());
                nativeAdSocialContext.setText(nativeAd.getAdSocialContext());
                nativeAdBody.setText(nativeAd.getAdBody());
                nativeAdCallToAction.setText(nativeAd.getAdCallToAction());
                NativeAd.downloadAndDisplayImage(nativeAd.getAdIcon(), nativeAdIcon);
                nativeAdMedia.setNativeAd(nativeAd);
                // The AdChoices icon goes in its own container, outside the inflated ad view.
                LinearLayout adChoicesContainer = findViewById(R.id.ad_choices_container);
                AdChoicesView adChoicesView = new AdChoicesView(StatusMain.this, nativeAd, true);
                adChoicesContainer.addView(adChoicesView);
                // Only the title and the call-to-action button respond to taps; the icon, media,
                // body and social text do not.
                List<View> clickableViews = new ArrayList<>();
                clickableViews.add(nativeAdTitle);
                clickableViews.add(nativeAdCallToAction);
                nativeAd.registerViewForInteraction(adContainer, clickableViews);
            }

            @Override
            public void onAdClicked(Ad ad) {

            }

            @Override
            public void onLoggingImpression(Ad ad) {

            }
        });
        nativeAd.loadAd();

    }

    /**
     * Each row opens StatusGrid with its category. All seven share one request code, so a returned
     * result cannot tell the categories apart.
     */
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_english:

                // url_path is case-sensitive: "English" and "Hindi" are capitalised, the other
                // values are lower case.
                startActivityForResult(new Intent(getActivity(), StatusGrid.class).putExtra("url_path", "English"), Constant.READ_WRITE_PERMISSION_TATTOOIDES);
                break;
            case R.id.ll_gu_romance:

                startActivityForResult(new Intent(getActivity(), StatusGrid.class).putExtra("url_path", "gujrati_romance"), Constant.READ_WRITE_PERMISSION_TATTOOIDES);
                break;
            case R.id.ll_gujrati:

                // The Gujarati row sends "whatsup", which StatusGrid gives 606 images.
                startActivityForResult(new Intent(getActivity(), StatusGrid.class).putExtra("url_path", "whatsup"), Constant.READ_WRITE_PERMISSION_TATTOOIDES);
                break;
            case R.id.ll_hindi:

                startActivityForResult(new Intent(getActivity(), StatusGrid.class).putExtra("url_path", "Hindi"), Constant.READ_WRITE_PERMISSION_TATTOOIDES);
                break;
            case R.id.ll_hug:

                startActivityForResult(new Intent(getActivity(), StatusGrid.class).putExtra("url_path", "hug"), Constant.READ_WRITE_PERMISSION_TATTOOIDES);
                break;
            case R.id.ll_importent_thing:

                startActivityForResult(new Intent(getActivity(), StatusGrid.class).putExtra("url_path", "importent_things"), Constant.READ_WRITE_PERMISSION_TATTOOIDES);
                break;
            case R.id.ll_love:

                startActivityForResult(new Intent(getActivity(), StatusGrid.class).putExtra("url_path", "love"), Constant.READ_WRITE_PERMISSION_TATTOOIDES);
                break;
        }
    }
}
