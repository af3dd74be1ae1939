/*
 * Hosts one AgentWeb WebView that loads the URL stored in PrefUtils under the key "我的", and
 * reloads it each time the fragment becomes visible again. The shared mWebViewClient runs on every
 * loaded resource. It injects a page script through hideHtmlContent, and when it sees a logout
 * request it clears cookies, history and cache and switches the host MainActivity to tab 0.
 * getSettings supplies the font settings and sends file downloads through the download library,
 * with a toast when each one starts. onBackClick walks web history first and only then applies a
 * two-press exit.
 */
package com.solrinix.mypictest.fragment;

import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.DownloadListener;
import android.webkit.WebView;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;

import com.blankj.utilcode.util.NetworkUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.download.library.DownloadImpl;
import com.download.library.DownloadListenerAdapter;
import com.download.library.DownloadingListener;
import com.download.library.Extra;
import com.download.library.ResourceRequest;
import com.just.agentweb.AbsAgentWebSettings;
import com.just.agentweb.AgentWeb;
import com.just.agentweb.DefaultDownloadImpl;
import com.just.agentweb.IAgentWebSettings;
import com.just.agentweb.WebListenerManager;
import com.just.agentweb.WebViewClient;
import com.solrinix.mypictest.Constants;
import com.solrinix.mypictest.R;
import com.solrinix.mypictest.activity.MainActivity;
import com.solrinix.mypictest.utils.PrefUtils;

public class MeFragment extends Fragment {
    private LinearLayout ll_webview, ll_error;
    private AgentWeb mAgentWeb;
    /**
     * Time in milliseconds of the last back press that showed the exit toast. It is 0 until then,
     * so the first press with no web history always shows the toast.
     */
    private long mExitTime;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_me, container, false);
        ll_webview = view.findViewById(R.id.ll_webview);
        ll_error = view.findViewById(R.id.ll_error);
        // mWebViewClient is a field initializer, so it is already set when this builder runs. The
        // WebView fills ll_webview and loads the stored URL right away, even when offline.
        mAgentWeb = AgentWeb.with(this)
                .setAgentWebParent(ll_webview, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT))
                .useDefaultIndicator()
                .setAgentWebWebSettings(getSettings())
                .setWebViewClient(mWebViewClient)
                .createAgentWeb()
                .ready()
                .go(PrefUtils.getPref(requireContext(), "我的"));
        // When offline at creation, the error panel is shown. Tapping it rebuilds the whole
        // AgentWeb instead of reloading, so the old WebView is first removed from ll_webview and
        // destroyed; otherwise two WebViews would sit in the parent.
        if (!NetworkUtils.isConnected()) {
            ll_error.setVisibility(View.VISIBLE);
            ll_error.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ll_error.setVisibility(View.GONE);
                    ll_webview.removeAllViews();
                    mAgentWeb.getWebCreator().getWebView().destroy();
                    // The new instance replaces mAgentWeb, so onDestroyView, onBackClick and the
                    // visibility callbacks act on the rebuilt WebView.
                    mAgentWeb = AgentWeb.with(getActivity())
                            .setAgentWebParent(ll_webview, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT))
                            .useDefaultIndicator()
                            .setAgentWebWebSettings(getSettings())
                            .setWebViewClient(mWebViewClient)
                            .createAgentWeb()
                            .ready()
                            .go(PrefUtils.getPref(requireContext(), "我的"));
                }
            });
        }

        return view;
    }

    @Override
    public void onDestroyView() {
        // Destroys the current WebView before the view hierarchy goes away. It assumes
        // onCreateView has run, since mAgentWeb is used without a null check.
        mAgentWeb.getWebCreator().getWebView().destroy();
        super.onDestroyView();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        Log.e("hel", "onHiddenChanged: " + hidden);
        // Each time the fragment is shown (hidden false), the stored URL is loaded from scratch,
        // discarding the page the user had reached. The null checks cover calls made before
        // onCreateView has built mAgentWeb.
        if (mAgentWeb != null && mAgentWeb.getWebCreator() != null) {
            WebView webView = mAgentWeb.getWebCreator().getWebView();
            if (webView != null&&!hidden) {
                webView.loadUrl(PrefUtils.getPref(requireContext(), "我的"));
            }
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        Log.e("hel", "setUserVisibleHint: " + isVisibleToUser);
        // Same reload as onHiddenChanged, driven by the visibility hint. The hint can arrive
        // before onCreateView, while mAgentWeb is still null, and then nothing happens.
        if (mAgentWeb != null && mAgentWeb.getWebCreator() != null) {
            WebView webView = mAgentWeb.getWebCreator().getWebView();
            if (webView != null&&isVisibleToUser) {
                webView.loadUrl(PrefUtils.getPref(requireContext(), "我的"));
            }
        }
    }

    public IAgentWebSettings getSettings() {
        return new AbsAgentWebSettings() {
            // This is its own AgentWeb reference, shadowing the fragment field, and
            // bindAgentWebSupport fills it. setDownloader reads it for the permission interceptor,
            // so the binding must come first or that call fails on null.
            private AgentWeb mAgentWeb;

            @Override
            protected void bindAgentWebSupport(AgentWeb agentWeb) {
                this.mAgentWeb = agentWeb;
            }

            @Override
            public IAgentWebSettings toSetting(WebView webView) {
                // super applies the base settings first, and the font sizes set afterwards
                // override them: default size 10, and no text drawn below size 8.
                super.toSetting(webView);
                getWebSettings().setDefaultFontSize(10);
                getWebSettings().setMinimumFontSize(8);
                return this;
            }

            @Override
            public WebListenerManager setDownloader(WebView webView, DownloadListener downloadListener) {
                // The incoming downloadListener is replaced by a DefaultDownloadImpl that builds
                // and enqueues its own requests through the two overrides below.
                return super.setDownloader(webView,
                        new DefaultDownloadImpl(getActivity(), webView, mAgentWeb.getPermissionInterceptor()) {

                            @Override
                            protected ResourceRequest createResourceRequest(String url) {
                                // Each download is forced, shows its indicator, is opened when
                                // done without an MD5 check, and is retried up to 5 times.
                                return DownloadImpl.getInstance(getActivity())
                                        .url(url)
                                        .quickProgress()
                                        .setForceDownload(true)
                                        .addHeader("", "")
                                        .setEnableIndicator(true)
                                        .autoOpenIgnoreMD5()
                                        .setRetry(5)
                                        .setBlockMaxTime(100000);
                            }


                            @Override
                            protected void taskEnqueue(ResourceRequest resourceRequest) {

                                // The adapter only adds a toast at start. Progress and result fall
                                // through to the base behaviour, and onResult returns the base
                                // value unchanged.
                                resourceRequest.enqueue(new DownloadListenerAdapter() {
                                    /**
                                     * 下载开始
                                     *
                                     * @param url                下载链接
                                     * @param userAgent          UserAgent
                                     * @param contentDisposition ContentDisposition
                                     * @param mimetype           资源的媒体类型
                                     * @param contentLength      文件长度
                                     * @param extra              下载配置
                                     */
                                    @Override
                                    public void onStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength, Extra extra) {
                                        super.onStart(url, userAgent, contentDisposition, mimetype, contentLength, extra);
                                        ToastUtils.showLong("正在下载，请从通知栏查看进度");
                                    }

                                    /**
                                     * 进度
                                     *
                                     * @param url         下载链接
                                     * @param downloaded  已经下载的字节大小
                                     * @param length      总字节大小
                                     * @param usedTime    耗时 ， 单位毫秒
                                     */
                                    @Override
                                    @DownloadingListener.MainThread
                                    public void onProgress(String url, long downloaded, long length, long usedTime) {
                                        super.onProgress(url, downloaded, length, usedTime);
                                    }

                                    /**
                                     * 下载结果
                                     *
                                     * @param throwable 错误异常
                                     * @param path      文件路径
                                     * @param url       下载链接
                                     */
                                    @Override
                                    public boolean onResult(Throwable throwable, Uri path, String url, Extra extra) {
                                        return super.onResult(throwable, path, url, extra);
                                    }
                                });
                            }
                        });
            }
        };
    }

    private void goHomeTab() {
        // The cast requires the host to be a MainActivity. A null activity, as when the fragment
        // is detached, is skipped.
        MainActivity activity = (MainActivity) getActivity();
        if (activity != null) {
            activity.setCurrentTab(0);
        }
    }

    private void hideHtmlContent(WebView view) {
        String js = "javascript:function hideBottom() {" +
                Constants.WEB_JS +
                "}";
        // Posting runs both loads on the view's thread, in order, so hideBottom is defined before
        // it is called. Because this runs for every loaded resource, the script is defined and run
        // many times per page.
        view.post(new Runnable() {
            @Override
            public void run() {
                view.loadUrl(js);
                view.loadUrl("javascript:hideBottom();");
            }
        });
    }

    private WebViewClient mWebViewClient = new WebViewClient() {
        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            Log.e("D_TAG", "onPageStarted: " + url);
        }

        @Override
        public void onLoadResource(WebView view, String url) {
            super.onLoadResource(view, url);
            hideHtmlContent(view);
            // These checks run for every resource the page requests, not only the main document,
            // and match by URL prefix, so query strings after the path still match. Logout removes
            // all cookies, history and disk cache, blanks the page and switches to tab 0, so the
            // next time the tab is shown the stored URL loads signed out.
            if (url.startsWith("https://app.account.example/api/user/logout")) {
                //清空所有Cookie
                CookieSyncManager.createInstance(requireContext());
                CookieManager.getInstance().removeAllCookie();
                view.clearHistory();
                view.clearCache(true);
                view.loadUrl("about:blank");
                goHomeTab();
            } else if (url.startsWith("https://app.account.example/api/index")) {
                // A request to the index API sends the WebView back to the stored start URL.
                view.loadUrl(PrefUtils.getPref(requireContext(), "我的"));
            }
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
        }
    };

    public boolean onBackClick() {
        // Exit handling runs only when back() did not navigate. Example: a press at 10000 ms with
        // mExitTime 0 is more than 2000 apart, so it toasts and records 10000. A press at 11500 is
        // 1500 apart and finishes the activity. true is returned in every case, so the press is
        // always consumed.
        if (!mAgentWeb.back()) {
            if ((System.currentTimeMillis() - mExitTime) > 2000) {
                ToastUtils.showShort("再按一次退出程序");
                mExitTime = System.currentTimeMillis();
            } else {
                getActivity().finish();
            }
        }
        return true;
    }
}
