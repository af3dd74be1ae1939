/*
 * Stand-in for AgentWeb (com.just.agentweb), which no registry here serves: builds a WebView into the
 * given parent, applies the settings and the client, and loads the url. The progress indicator is left out.
 */
package com.just.agentweb;

import android.app.Activity;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.fragment.app.Fragment;

public class AgentWeb {

    private final Activity mActivity;
    private ViewGroup mParent;
    private ViewGroup.LayoutParams mLayoutParams;
    private IAgentWebSettings mSettings;
    private android.webkit.WebViewClient mWebViewClient = new android.webkit.WebViewClient();
    private WebView mWebView;

    private AgentWeb(Activity activity) {
        mActivity = activity;
    }

    public static AgentWeb with(Activity activity) {
        return new AgentWeb(activity);
    }

    public static AgentWeb with(Fragment fragment) {
        return new AgentWeb(fragment.requireActivity());
    }

    public AgentWeb setAgentWebParent(ViewGroup parent, ViewGroup.LayoutParams layoutParams) {
        mParent = parent;
        mLayoutParams = layoutParams;
        return this;
    }

    public AgentWeb useDefaultIndicator() {
        return this;
    }

    public AgentWeb setAgentWebWebSettings(IAgentWebSettings settings) {
        mSettings = settings;
        return this;
    }

    public AgentWeb setWebViewClient(WebViewClient webViewClient) {
        mWebViewClient = webViewClient;
        return this;
    }

    public AgentWeb createAgentWeb() {
        // This stub adds a bare WebView straight to the parent. AgentWeb wraps it in its own frame
        // layout, which also holds the indicator.
        mWebView = new WebView(mActivity);
        mParent.addView(mWebView, mLayoutParams);
        return this;
    }

    public AgentWeb ready() {
        if (mSettings instanceof AbsAgentWebSettings) {
            ((AbsAgentWebSettings) mSettings).bindAgentWebSupport(this);
        }
        if (mSettings != null) {
            mSettings.toSetting(mWebView);
        }
        if (mSettings instanceof WebListenerManager) {
            ((WebListenerManager) mSettings).setDownloader(mWebView, null);
        }
        mWebView.setWebViewClient(mWebViewClient);
        return this;
    }

    public AgentWeb go(String url) {
        mWebView.loadUrl(url);
        return this;
    }

    public boolean back() {
        if (mWebView.canGoBack()) {
            mWebView.goBack();
            return true;
        }
        return false;
    }

    public WebCreator getWebCreator() {
        return () -> mWebView;
    }

    /** No permission interceptor is set by this app. */
    public PermissionInterceptor getPermissionInterceptor() {
        return null;
    }
}
