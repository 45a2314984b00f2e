/*
 * Process-wide singleton that issues asynchronous GET requests through one shared AsyncHttpClient.
 * It hands each successful response to the caller's listener as a JSONObject. The instance is
 * created on the first getInstance call and reused afterwards, so every caller shares the client
 * and its settings.
 */
package com.dalsanix.hd.videos.playerapp.videoplayer.CommonDataUtils;

import android.text.Html;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

import java.io.UnsupportedEncodingException;

import org.json.JSONException;
import org.json.JSONObject;

public class RequestHandlerUpdate {
    private static RequestHandlerUpdate instance;
    private AsyncHttpClient client;

    private RequestHandlerUpdate() {
        client = new AsyncHttpClient();
    }

    public static RequestHandlerUpdate getInstance() {
        if (instance == null)
            instance = new RequestHandlerUpdate();
        return instance;
    }

    public void makeRequest(String url, final RequestListenerUpdate listener) {
        // The 120000 ms (two minute) timeout is set on the shared client, so it applies to every
        // later request made through it, not just this one.
        client.setTimeout(120000);
        client.get(url, new AsyncHttpResponseHandler() {
            @Override
            public void onStart() {
                // called before request is started
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] response) {
                JSONObject responseResult = null;
                try {
                    // Bytes are decoded as UTF-8 and HTML entities are unescaped. Only a body that
                    // parses as a JSON object reaches the listener; a parse error is printed and
                    // the caller hears nothing.
                    responseResult = new JSONObject(Html.fromHtml(new String(response, "UTF-8")).toString());
                    listener.onSuccess(statusCode, headers, responseResult);
                } catch (JSONException e) {
                    e.printStackTrace();
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] errorResponse, Throwable e) {
                // called when response HTTP status is "4XX" (eg. 401, 403, 404)
            }

            @Override
            public void onRetry(int retryNr) {
                // called when request is retried
            }
        });
    }
}
