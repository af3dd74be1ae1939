/*
 * Stand-in for the Downloader library's download settings.
 */
package com.download.library;

import java.util.LinkedHashMap;
import java.util.Map;

public class Extra {

    protected String mUrl;
    protected final Map<String, String> mHeaders = new LinkedHashMap<>();
    protected boolean mQuickProgress;
    protected int mRetry;
    protected long mBlockMaxTime = 10_000;
}
