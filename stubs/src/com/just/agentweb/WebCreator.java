/*
 * Stand-in for AgentWeb's web creator: hands out the WebView that AgentWeb built.
 */
package com.just.agentweb;

import android.webkit.WebView;

public interface WebCreator {

    WebView getWebView();
}
