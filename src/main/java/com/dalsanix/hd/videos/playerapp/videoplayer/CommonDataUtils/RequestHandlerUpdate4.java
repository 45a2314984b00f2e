/*
 * Lazily created singleton that runs asynchronous GET requests and passes each successful response
 * body to a RequestListener4 as raw UTF-8 text. The body is neither unescaped nor parsed as JSON.
 * Its client subclasses AsyncHttpClient to give every request its own HTTP context, so concurrent
 * requests can share the single client. Failed requests never reach the listener.
 */
package com.dalsanix.hd.videos.playerapp.videoplayer.CommonDataUtils;

import android.content.Context;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpRequest;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.ResponseHandlerInterface;

import cz.msebera.android.httpclient.Header;
import cz.msebera.android.httpclient.client.methods.HttpUriRequest;
import cz.msebera.android.httpclient.impl.client.DefaultHttpClient;
import cz.msebera.android.httpclient.protocol.BasicHttpContext;
import cz.msebera.android.httpclient.protocol.HttpContext;

import java.io.UnsupportedEncodingException;

public class RequestHandlerUpdate4 {

    private static RequestHandlerUpdate4 instance;
    private AsyncHttpClient client;

    /**
     * Protected rather than private, so a subclass can build its own instance; getInstance still
     * only ever creates this class.
     */
    protected RequestHandlerUpdate4() {
        client = new AsyncHttpClient() {
            // Each request keeps its own context over the client's shared one: requests running
            // at once would otherwise read each other's connection from it and fail with
            // "Connection has been shut down".
            @Override
            protected AsyncHttpRequest newAsyncHttpRequest(DefaultHttpClient client, HttpContext httpContext, HttpUriRequest uriRequest, String contentType, ResponseHandlerInterface responseHandler, Context context) {
                // A BasicHttpContext built over the shared one still reads attributes from it as
                // its parent. Anything a request sets stays in the child.
                return super.newAsyncHttpRequest(client, new BasicHttpContext(httpContext), uriRequest, contentType, responseHandler, context);
            }
        };
    }

    public static RequestHandlerUpdate4 getInstance() {
        if (instance == null)
            instance = new RequestHandlerUpdate4();
        return instance;
    }

    public void makeRequest(String url, final RequestListener4 listener) {
        // No timeout is set here, so requests use the client's default.
        client.get(url, new AsyncHttpResponseHandler() {
            @Override
            public void onStart() {
                // called before request is started
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] response) {
                String responseResult = null;
                try {
                    // Every Java platform must support UTF-8, so the catch below is not reached in
                    // practice and the listener receives every successful body.
                    responseResult =  new String(response, "UTF-8");
                    listener.onSuccess(statusCode, headers, responseResult);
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
