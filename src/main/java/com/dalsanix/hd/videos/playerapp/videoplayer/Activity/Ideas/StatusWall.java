/*
 * Shows one image from a numbered remote series full screen and lets the user step through it,
 * save it, set it as wallpaper or share it. onCreate reads a URL prefix and a start index from the
 * intent extras. Every image URL is that prefix, then the index, then ").jpg", and SetImage loads
 * it into the image view. The set-wallpaper button, the download button and the toolbar download
 * icon all call SaveImage, which fixes the target path in fileimg and imagpathwall before
 * DownloadFileFromURL writes there in the background. flagsetwall tells onPostExecute whether to
 * pass the saved file to setAsWallPaper (1), to the share dialog (2), or to do nothing more (0).
 */
package com.dalsanix.hd.videos.playerapp.videoplayer.Activity.Ideas;

import android.content.Intent;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.dalsanix.hd.videos.playerapp.videoplayer.Activity.VideoPlayer.ZoomData.ImageMatrixTouchHandler;
import com.dalsanix.hd.videos.playerapp.videoplayer.R;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;
import java.text.SimpleDateFormat;
import java.util.Date;

public class StatusWall extends LocalActivity implements View.OnClickListener {

    private Toolbar toolbar;

    ImageView img_next, img_previous;
    ImageView imgShare, imgSetAsWallpaper, imgDownload, imgFullPhoto;
    FrameLayout frmSetAsWallpaper, frmDownload, frmdelete;
    ProgressBar progress00;
    private LinearLayout llBottom, llroot;
    /**
     * Follow-up action after a download: 1 sets the file as wallpaper, 2 opens the share dialog, 0
     * does nothing more. onClick assigns it just after starting the task. onPostExecute is posted
     * to the main thread, which is still running onClick, so it always sees the new value.
     */
    int flagsetwall = 0;
    /**
     * Index appended to imgurl_name to build each image URL. Next and previous move it by one, and
     * it also goes into saved file names.
     */
    int imgposition = 0;
    String url;
    int lastphoto = 90;
    /**
     * imagpathwall is the full path of the latest save target. SaveImage sets it, onPostExecute
     * passes it on, and the delete button removes the file at that path.
     */
    String imagpathwall, imgurl_name;
    ImageView action_bar_icon_downloand;
    /**
     * File the download task writes to. SaveImage sets it before each task starts, and the task
     * deletes it when the download fails.
     */
    File fileimg;
    /**
     * dirPath stays null until the first save, and the delete button checks it before deleting
     * anything.
     */
    String dirPath, imageName;

    /**
     * Sets the toolbar as the action bar again; onCreate has already done so before it calls this.
     */
    private void initUi() {
        setSupportActionBar(toolbar);
    }
    /**
     * Created in onCreate and used only by LoadFBinterstital.
     */
    InterstitialAd interstitialAd;
    /**
     * Called when the activity is first created.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_status_wallpaper);

        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        this.toolbar.setNavigationOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {
                onBackPressed();
            }
        });
        initUi();
        llroot = findViewById(R.id.llroot);
        llBottom = findViewById(R.id.llBottom);


        // The intent supplies the start index (default 0) and the URL prefix of the series.
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            imgposition = extras.getInt("imgposition", 0);
            imgurl_name = getIntent().getExtras().getString("imgurl_name");
        }


        // Picks a count for the series by the first substring that matches, in this order; a
        // prefix that matches none keeps 90. For example, a prefix containing both "love" and
        // "hug" gets 144, because "hug" is tested first.
        if (imgurl_name.contains("English")) {
            lastphoto = 144;
        }else if (imgurl_name.contains("Hindi")) {
            lastphoto = 60;
        } else if (imgurl_name.contains("hug")) {
            lastphoto = 144;

        } else if (imgurl_name.contains("love")) {
            lastphoto = 90;

        } else if (imgurl_name.contains("whatsup")) {
            lastphoto = 606;

        } else if (imgurl_name.contains("gujrati_romance")) {
            lastphoto = 180;
        } else if (imgurl_name.contains("importent_things")) {
            lastphoto = 300;
        }

        // The interstitial is created here but is only loaded when LoadFBinterstital runs. The
        // banner is added and requested only when a connection is found; otherwise its container
        // is set to GONE so it takes no layout space.
        interstitialAd = new InterstitialAd(this, getString(R.string.fb_Interstial));
        if (Utils.isInternetConnected(getActivity())){
            com.facebook.ads.AdView adView = new com.facebook.ads.AdView(this, getString(R.string.fb_Banner), AdSize.BANNER_HEIGHT_50);
            // Add the ad view to your activity layout
            LinearLayout adContainer = findViewById(R.id.banner_container);
            adContainer.addView(adView);
            // Request an ad
            adView.loadAd();
        }else {
            LinearLayout adContainer = findViewById(R.id.banner_container);
            adContainer.setVisibility(View.GONE);
        }

        imgFullPhoto = findViewById(R.id.imgFullPhoto);
        imgFullPhoto.setOnTouchListener(new ImageMatrixTouchHandler(this));
        imgSetAsWallpaper = findViewById(R.id.imgSetAsWallpaper);
        imgDownload = findViewById(R.id.imgDownload);
        imgShare = findViewById(R.id.imgShare);
        img_previous = findViewById(R.id.img_previous);
        img_next = findViewById(R.id.img_next);

        action_bar_icon_downloand = findViewById(R.id.action_bar_icon_downloand);
        action_bar_icon_downloand.setOnClickListener(this);
        frmSetAsWallpaper = findViewById(R.id.frmSetAsWallpaper);
        frmDownload = findViewById(R.id.frmDownload);
        frmdelete = findViewById(R.id.frmdelete);
        frmdelete.setOnClickListener(this);

        // The delete button starts hidden. It replaces the download button only after a save
        // succeeds, and it goes away again on next, previous or delete.
        frmdelete.setVisibility(View.GONE);

        img_next.setOnClickListener(this);
        img_previous.setOnClickListener(this);

        frmSetAsWallpaper.setOnClickListener(this);
        frmDownload.setOnClickListener(this);
        progress00 = findViewById(R.id.progress00);


            // With index 3, the URL is the prefix followed by "3).jpg". When offline, a dialog is
            // shown instead and no image loads.
            url = imgurl_name + imgposition + ").jpg";
            if (Utils.isInternetConnected(getActivity())) {
                SetImage(url);
            } else {
                alert.showNointernetSettingDialog(getActivity(), getString(R.string.connection_title), getString(R.string.connection_not_available));
            }


        // Clears the saved-file path, so onPostExecute runs no follow-up until SaveImage sets it
        // again.
        imagpathwall = null;

    }



    /**
     * Shows a progress dialog and then loads the interstitial. The interstitial is shown as soon
     * as it loads, and the dialog is dismissed on either load or error. The other listener
     * callbacks do nothing.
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
        interstitialAd.loadAd();


    }

    /**
     * Lets the superclass handle back, then clears Glide's in-memory cache and finishes the
     * activity.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        Glide.get(getApplicationContext()).clearMemory();
        finish();
    }

    /**
     * Loads url1 into imgFullPhoto with Glide and shows the spinner until the load ends, whether
     * it succeeds or fails. Both listener methods return false, so Glide still updates the target
     * itself with the image or its error drawable.
     */
    private void SetImage(String url1) {
        final ProgressBar progress = findViewById(R.id.progress);
        progress.setVisibility(View.VISIBLE);
        Glide.with(getApplicationContext()).load(url1).listener(new RequestListener<String, GlideDrawable>() {

            @Override
            public boolean onException(Exception e, String model, Target<GlideDrawable> target, boolean isFirstResource) {
                progress.setVisibility(View.GONE);
                return false;
            }

            @Override
            public boolean onResourceReady(GlideDrawable resource, String model, Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
                progress.setVisibility(View.GONE);
                return false;
            }
        }).into(imgFullPhoto);
    }

    /**
     * Counts clicks handled by onClick, across all buttons.
     */
    int adcount = 0;

    @Override
    public void onClick(View v) {
        // The count goes up before the switch, so every click counts, even one that leads nowhere.
        // It resets to zero only when GoogleInterstital is called while the device is online.
        adcount++;
        if (adcount ==6){
            if (Utils.isInternetConnected(getActivity())) {
                GoogleInterstital();
                adcount=0;
            }
        }


            switch (v.getId()) {


            // Download icon: saves the current image and, with flag 2, opens the share dialog once
            // the save finishes.
            case R.id.action_bar_icon_downloand:

                if (Utils.isInternetConnected(getActivity())) {
                    url = imgurl_name + imgposition + ").jpg";
                    SaveImage(url);
                    flagsetwall = 2;
                } else {
                    alert.showNointernetSettingDialog(getActivity(), getString(R.string.connection_title), getString(R.string.connection_not_available));
                }

                break;
            // Shows the download button again because the new image has not been saved yet, then
            // loads the image at the next index.
            case R.id.img_next:

                frmDownload.setVisibility(View.VISIBLE);
                frmdelete.setVisibility(View.GONE);

                imgposition++;


                    url = imgurl_name + imgposition + ").jpg";
                    SetImage(url);


                break;

            // Same as next, one index lower.
            case R.id.img_previous:

                frmDownload.setVisibility(View.VISIBLE);
                frmdelete.setVisibility(View.GONE);

                imgposition--;


                    url = imgurl_name + imgposition + ").jpg";
                    SetImage(url);


                break;
            // Set as wallpaper saves the image first; onPostExecute then hands the saved file to
            // setAsWallPaper.
            case R.id.frmSetAsWallpaper:
                if (Utils.isInternetConnected(getActivity())) {
                    url = imgurl_name + imgposition + ").jpg";
                    SaveImage(url);
                    flagsetwall = 1;
                } else {
                    alert.showNointernetSettingDialog(getActivity(), getString(R.string.connection_title), getString(R.string.connection_not_available));
                }
                break;

            // Plain download uses flag 0, so nothing follows the save except the toast and the
            // button swap.
            case R.id.frmDownload:

                if (Utils.isInternetConnected(getActivity())) {

                    url = imgurl_name + imgposition + ").jpg";
                    SaveImage(url);
                    flagsetwall = 0;
                } else {
                    alert.showNointernetSettingDialog(getActivity(), getString(R.string.connection_title), getString(R.string.connection_not_available));
                }


                break;
            // Removes the file at imagpathwall, which is the most recent save target, then shows
            // the download button again.
            case R.id.frmdelete:

                if (dirPath!=null){
                    File file = new File(imagpathwall);
                    file.delete();
                    frmDownload.setVisibility(View.VISIBLE);
                    frmdelete.setVisibility(View.GONE);
                    alert.showAlertToast(getActivity(), getString(R.string.Deleted_successfully));
                }


                break;



        }
    }


    /**
     * Fixes the target path and starts the download. The name joins a timestamp with second
     * resolution and the index after "_0". For example, index 5 gives a name ending in "_05.jpg"
     * and index 12 one ending in "_012.jpg". Two saves of the same index within one second get the
     * same name, and FileOutputStream overwrites the earlier file.
     */
    private void SaveImage(String url) {
        String timeStamp = new SimpleDateFormat("yyyyMMddHHmmss").format(new Date());

        dirPath = Utils.CreateDir(getActivity(), true);


        imageName = "fashionhub_" + timeStamp + "_0"+imgposition + ".jpg";

        fileimg = new File(dirPath + "/" + imageName);

        imagpathwall = dirPath + "/" + imageName;

        // The fields above must be set before execute, since the task reads fileimg and
        // onPostExecute reads imagpathwall and imageName.
        new DownloadFileFromURL().execute(url);



    }

    /**
     * Downloads the image at the given URL into fileimg. The result is the URL, or null when the
     * download failed.
     */
    class DownloadFileFromURL extends AsyncTask<String, String, String> {

        /**
         * Runs on the main thread before the background work, and shows the download spinner.
         */
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progress00.setVisibility(View.VISIBLE);
        }

        /**
         * Downloading file in background thread
         */
        @Override
        protected String doInBackground(String... url) {
            int count;
            InputStream input = null;
            OutputStream output = null;
            try {

                // The first connection is only used to read the content length; the body is read
                // through a second stream opened by url1.openStream().
                URL url1 = new URL(url[0]);
                URLConnection conection = url1.openConnection();
                conection.connect();
                // getting file length
                int lenghtOfFile = conection.getContentLength();
                // input stream to read file - with 8k buffer
                input = new BufferedInputStream(url1.openStream(), 8192);
                // Output stream to write file
                output = new FileOutputStream(fileimg);
                // Copies in 1024-byte chunks and publishes total*100/length after each one. For
                // example, 3072 of 10240 bytes gives 30. total is a long, so the product does not
                // overflow for large files.
                byte data[] = new byte[1024];
                long total = 0;
                while ((count = input.read(data)) != -1) {
                    total += count;
                    // publishing the progress....
                    // After this onProgressUpdate will be called
                    publishProgress("" + (int) ((total * 100) / lenghtOfFile));

                    // writing data to file
                    output.write(data, 0, count);
                }

                // flushing output
                output.flush();
                // closing streams
                output.close();
                input.close();
                // Returning the URL marks success for onPostExecute.
                return url[0];

            } catch (Exception e) {
                Log.e("Error: ", e.getMessage());
                // Closes what was opened and drops the part written; null tells onPostExecute.
                try {
                    if (output != null) output.close();
                    if (input != null) input.close();
                } catch (Exception closing) {
                }
                fileimg.delete();
            }
            return null;
        }

        /**
         * Progress values arrive here and are ignored.
         */
        @Override
        protected void onProgressUpdate(String... progress) {
        }


        /**
         * After completing background task hide the progress bar
         */
        @Override
        protected void onPostExecute(String file_url) {
            // Runs on the main thread after the download task ends. A failed download (file_url
            // null) is reported and nothing else changes; otherwise the download button is
            // swapped for delete.
            progress00.setVisibility(View.GONE);
            if (file_url == null) {
                alert.showAlertToast(getActivity(), getString(R.string.Fail_to_load_image));
                return;
            }

            alert.showAlertToast(getActivity(), getString(R.string.Downloaded_successfully));

            frmDownload.setVisibility(View.GONE);
            frmdelete.setVisibility(View.VISIBLE);

            // Runs the follow-up chosen by flagsetwall and resets the flag to 0, so each save
            // triggers it at most once.
            if (imagpathwall != null) {
                if (flagsetwall == 1) {
                    flagsetwall = 0;
                    setAsWallPaper(imagpathwall);
                }
              if (flagsetwall == 2) {
                    flagsetwall = 0;
                    ChangeConstants.shareImageDialog(getActivity(), imagpathwall, imageName);
              }
            }
        }

    }

    /**
     * Allow the user to set the downloaded as the system wall paper
     */

    public void setAsWallPaper(final String path) {
        try {
            File file = new File(path);

            // Only an existing regular file goes on; for any other path nothing happens.
            if (file.isFile()) {
                // The media scan supplies a content Uri for the file. Its callback is not bound to
                // the main thread, so the chooser is started through runOnUiThread.
                MediaScannerConnection.scanFile(getActivity(), new String[]{file.toString()}, null, new MediaScannerConnection.OnScanCompletedListener() {
                    public void onScanCompleted(String scannedPath, final Uri picUri) {
                        try {
                            getActivity().runOnUiThread(new Runnable() {
                                public void run() {
                                    try {
                                        // First offers an ATTACH_DATA chooser for the image. If
                                        // starting it throws, it falls back to a plain ACTION_VIEW
                                        // of the same Uri, and a failure there is ignored.
                                        Intent intent = new Intent("android.intent.action.ATTACH_DATA");
                                        intent.addCategory(Intent.CATEGORY_DEFAULT);
                                        intent.setDataAndType(picUri, "image/*");
                                        intent.putExtra("mimeType", "image/*");
                                        startActivity(Intent.createChooser(intent, "Set as:"));
                                    } catch (Exception e) {
                                        try {
                                            Intent intent = new Intent();
                                            intent.setAction(Intent.ACTION_VIEW);
                                            intent.setDataAndType(picUri, "image/*");
                                            startActivity(intent);
                                        } catch (Exception ignored) {

                                        }
                                    }
                                }
                            });
                        } catch (Exception e) {
                            alert.showAlertToast(getActivity(), getString(R.string.Fail_to_load_image));
                        }

                    }
                });
            }
        } catch (Exception e) {
            alert.showAlertToast(getActivity(), getString(R.string.Fail_to_load_image));
        }

    }

}
