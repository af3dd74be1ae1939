/*
 * Stand-in for the Downloader library (com.download.library), which no registry here serves:
 * makes the request for one url.
 */
package com.download.library;

import android.content.Context;

public class DownloadImpl {

    private final Context mContext;

    private DownloadImpl(Context context) {
        mContext = context.getApplicationContext();
    }

    /** A new instance each time, so that it always holds the current application. */
    public static DownloadImpl getInstance(Context context) {
        return new DownloadImpl(context);
    }

    public ResourceRequest url(String url) {
        return new ResourceRequest(mContext, url);
    }
}
