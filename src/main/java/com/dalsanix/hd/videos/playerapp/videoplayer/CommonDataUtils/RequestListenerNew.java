/*
 * Receives RequestHandlerNew results: status, headers and body parsed into a JSONObject.
 */
package com.dalsanix.hd.videos.playerapp.videoplayer.CommonDataUtils;

import cz.msebera.android.httpclient.Header;

import org.json.JSONObject;

public interface RequestListenerNew {
    public void onSuccess(int statusCode, Header[] headers, JSONObject response);
}
