/*
 * Receives RequestHandlerUpdate4 success results: status, headers and UTF-8 body text.
 */
package com.dalsanix.hd.videos.playerapp.videoplayer.CommonDataUtils;

import cz.msebera.android.httpclient.Header;

public interface RequestListener4 {

    public void onSuccess(int statusCode, Header[] headers, String response);
}
