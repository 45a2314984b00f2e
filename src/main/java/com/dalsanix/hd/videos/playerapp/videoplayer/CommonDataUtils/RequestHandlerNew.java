package com.dalsanix.hd.videos.playerapp.videoplayer.CommonDataUtils;

import android.text.Html;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

import java.io.UnsupportedEncodingException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Process-wide singleton created on first use. One shared AsyncHttpClient serves every request
 * made through it.
 */
public class RequestHandlerNew {
    private static RequestHandlerNew instance;
    private AsyncHttpClient client;

    private RequestHandlerNew() {
        client = new AsyncHttpClient();
    }

    public static RequestHandlerNew getInstance() {
        if (instance == null)
            instance = new RequestHandlerNew();
        return instance;
    }

    public void makeRequest(String url, final RequestListenerNew listener) {
        // The 120000 ms (120 s) timeout is set on the shared client, so it also applies to every
        // later request it sends.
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
                    // Html.fromHtml unescapes entities before parsing, so &quot; becomes a quote.
                    // The listener is called only when the result parses as a JSON object. Parse
                    // errors and HTTP failures never reach it.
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
