/*
 * Shows the privacy policy web page in a WebView under a toolbar whose up arrow closes the screen.
 * A progress bar stays visible until a page finishes loading. Links open inside the same WebView,
 * and the back key steps back through its history before it leaves the activity. The WebView is
 * paused and resumed with the activity.
 */
package com.dalsanix.hd.videos.playerapp.videoplayer.Activity;

import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import com.dalsanix.hd.videos.playerapp.videoplayer.CommonDataUtils.ThemeDataChanged;
import com.dalsanix.hd.videos.playerapp.videoplayer.R;

import java.lang.reflect.InvocationTargetException;

public class PrivacyPolicyActivity extends AppCompatActivity {
    private SharedPreferences sharedPreferences;
    private int theme;
    WebView weblink;
    ProgressBar loader;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        theme();
        setContentView(R.layout.activity_privacy_policy);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        ActionBar mActionBar = getSupportActionBar();
        mActionBar.setTitle("Privacy Policy");
        mActionBar.setDisplayHomeAsUpEnabled(true);
        // The up arrow finishes this activity and does not navigate to a parent screen.
        toolbar.setNavigationOnClickListener(new CloseClickListener());

        weblink = findViewById(R.id.weblink);
        loader = findViewById(R.id.loader);
        weblink.setWebViewClient(new myWebClient());
        // JavaScript is enabled so that scripts on the loaded page can run.
        weblink.getSettings().setJavaScriptEnabled(true);
        weblink.loadUrl("https://privacy-policy.example/");
        // The loader stays visible until onPageFinished hides it.
        loader.setVisibility(View.VISIBLE);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
    }
    public class myWebClient extends WebViewClient {
        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
        }

        /**
         * Loading the URL in the same view and returning true keeps each followed link inside this
         * screen, and the loader is shown again for every new page.
         */
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            loader.setVisibility(ProgressBar.VISIBLE);
            view.loadUrl(url);
            return true;

        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            //hide loading image
            loader.setVisibility(ProgressBar.GONE);
        }

    }
    /**
     * The back key is consumed while the WebView has pages to go back to. Only when the history is
     * empty does the default handling close the activity.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Check if the key event was the Back button and if there's history
        if ((keyCode == KeyEvent.KEYCODE_BACK) && weblink.canGoBack()) {
            weblink.goBack();
            return true;
        }
        // If it wasn't the Back key or there's no web page history, bubble up to the default
        // system behavior (probably exit the activity)
        return super.onKeyDown(keyCode, event);
    }
    @Override
    public void onBackPressed() {
        super.onBackPressed();

    }
    @Override
    public void onPause() {
        super.onPause();
        try {
            // Calls WebView.onPause by reflection and ignores any failure, and the direct call
            // after the try block runs in every case.
            Class.forName("android.webkit.WebView")
                    .getMethod("onPause", (Class[]) null)
                    .invoke(weblink, (Object[]) null);
        } catch (ClassNotFoundException cnfe) {
        } catch (NoSuchMethodException nsme) {
        } catch (InvocationTargetException ite) {
        } catch (IllegalAccessException iae) {
        }
        weblink.onPause();
    }

    @Override
    public void onResume(){
        super.onResume();
        // Resumes the WebView that onPause paused.
        weblink.onResume();

    }
    class CloseClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            finish();
        }
    }
    /**
     * Uses the same "VALUES" and "THEME" preference as the other screens, with 3 when the key is
     * unset.
     */
    public void theme() {
        sharedPreferences = getSharedPreferences("VALUES", MODE_PRIVATE);
        theme = sharedPreferences.getInt("THEME", 3);
        ThemeDataChanged.settingTheme(this, theme);
    }



}
