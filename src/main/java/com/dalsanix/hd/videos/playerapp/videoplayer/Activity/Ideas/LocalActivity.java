/*
 * Gives subclasses a non-cancelable progress dialog to show and dismiss around their work, and an
 * interstitial that is requested and shown as soon as it loads.
 */
package com.dalsanix.hd.videos.playerapp.videoplayer.Activity.Ideas;

import android.app.Activity;
import android.app.ProgressDialog;
import android.support.v7.app.AppCompatActivity;

import com.dalsanix.hd.videos.playerapp.videoplayer.R;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

/**
 * Base activity of the status idea screens: a progress dialog and a Google interstitial.
 */
public class LocalActivity extends AppCompatActivity {
    ProgressDialog progressDialog;
    InterstitialAd mInterstitialAd;

    /**
     * Lets subclasses pass this activity where code expects getActivity(), as in fragments.
     */
    public Activity getActivity() {
        return this;
    }

    public void progressDialog(Activity activity) {
        progressDialog = new ProgressDialog(activity);
        progressDialog.setMessage("Please wait...");
        // Not cancelable, so it stays until progressDialogDismiss is called.
        progressDialog.setCancelable(false);
        progressDialog.show();
    }

    public void progressDialogDismiss() {
        // The checks let this be called before any dialog was shown, or after it was already
        // dismissed.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    /**
     * Requests a Google interstitial and shows it once it is loaded.
     */
    public void GoogleInterstital() {
        // Each call makes and loads a new interstitial, replacing the reference to any earlier
        // one.
        mInterstitialAd = new InterstitialAd(this);
        mInterstitialAd.setAdUnitId(getString(R.string.admob_Interstitial));
        mInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                if (mInterstitialAd.isLoaded()) {
                    mInterstitialAd.show();
                }
            }
        });
        mInterstitialAd.loadAd(new AdRequest.Builder().build());
    }
}
