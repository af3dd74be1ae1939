import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.WebView;
import android.widget.LinearLayout;


import com.solrinix.mypictest.R;
import com.solrinix.mypictest.activity.MainActivity;
import com.solrinix.mypictest.activity.WebActivity;
import com.solrinix.mypictest.utils.PrefUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;

public class MainTest extends AppTest {

    private static final String MY = "https://app.account.example/user/my";

    private static boolean shown(MainActivity activity, int tab) {
        return !activity.getSupportFragmentManager().findFragmentByTag("tab" + tab).isHidden();
    }

    /** The web tab's WebView. */
    private static WebView webView(MainActivity activity) {
        return (WebView) ((LinearLayout) view(activity, 2, R.id.ll_webview)).getChildAt(0);
    }

    /** The web tab, shown. */
    private static MainActivity webTab() {
        MainActivity activity = launch();
        activity.setCurrentTab(2);
        idle();
        return activity;
    }

    @Test
    public void startStoresLinksAndTabsSwitch() {
        MainActivity activity = launch();
        assertEquals("https://m.games.example/kefu", PrefUtils.getPref(activity, PrefUtils.KEY_KF));
        assertTrue(shown(activity, 0) && !shown(activity, 1) && !shown(activity, 2) && !shown(activity, 3));
        activity.findViewById(R.id.tab_mine).performClick();
        idle();
        assertTrue(shown(activity, 3) && !shown(activity, 0));
        assertTrue(activity.findViewById(R.id.tab_mine).isSelected());
    }

    @Test
    public void backOnWebTabGoesBackThenAsksThenCloses() {
        MainActivity activity = webTab();
        ShadowWebView web = shadowOf(webView(activity));
        web.setCanGoBack(true);
        activity.onBackPressed();
        assertEquals(1, web.getGoBackInvocations());
        web.setCanGoBack(false);
        activity.onBackPressed();
        assertTrue(ShadowToast.showedCustomToast("再按一次退出程序", android.R.id.message));
        assertFalse(activity.isFinishing());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void webTabShowsMyPageWithItsSettingsAndHidesTheSiteBar() {
        MainActivity activity = webTab();
        WebView web = webView(activity);
        assertEquals(MY, shadowOf(web).getLastLoadedUrl());
        assertEquals(10, web.getSettings().getDefaultFontSize());
        assertEquals(8, web.getSettings().getMinimumFontSize());
        assertTrue(web.getSettings().getJavaScriptEnabled());
        shadowOf(web).getWebViewClient().onLoadResource(web, "https://app.account.example/static/app.js");
        idle();
        assertEquals("javascript:hideBottom();", shadowOf(web).getLastLoadedUrl());
        activity.setCurrentTab(0);
        idle();
        web.loadUrl("about:blank");
        activity.setCurrentTab(2);
        idle();
        assertEquals(MY, shadowOf(web).getLastLoadedUrl());
    }

    @Test
    public void logoutClearsCookiesAndGoesHomeIndexReloadsMyPage() {
        MainActivity activity = webTab();
        WebView web = webView(activity);
        CookieManager.getInstance().setCookie("https://app.account.example", "token=1");
        shadowOf(web).getWebViewClient().onLoadResource(web, "https://app.account.example/api/user/logout");
        assertNull(CookieManager.getInstance().getCookie("https://app.account.example"));
        assertTrue(shadowOf(web).wasClearHistoryCalled());
        assertEquals("about:blank", shadowOf(web).getLastLoadedUrl());
        idle();
        assertTrue(shown(activity, 0) && !shown(activity, 2));
        shadowOf(web).getWebViewClient().onLoadResource(web, "https://app.account.example/api/index");
        assertEquals(MY, shadowOf(web).getLastLoadedUrl());
    }

    @Test
    public void offlineShowsErrorAndTapReplacesTheWebView() {
        Context context = RuntimeEnvironment.getApplication();
        shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        MainActivity activity = launch();
        View error = view(activity, 2, R.id.ll_error);
        assertEquals(View.VISIBLE, error.getVisibility());
        WebView first = webView(activity);
        error.performClick();
        assertEquals(View.GONE, error.getVisibility());
        LinearLayout parent = view(activity, 2, R.id.ll_webview);
        assertEquals(1, parent.getChildCount());
        assertTrue(shadowOf(first).wasDestroyCalled());
        assertEquals(MY, shadowOf(webView(activity)).getLastLoadedUrl());
    }

    @Test
    public void pageDownloadIsSavedAndAnnounced() throws Exception {
        MainActivity activity = webTab();
        shadowOf(webView(activity)).getDownloadListener()
                .onDownloadStart("http://games.example/launcher.zip", "", "", "application/zip", 150);
        File file = new File(activity.getFilesDir(), "download/launcher.zip");
        waitFor(() -> ShadowToast.showedCustomToast("正在下载，请从通知栏查看进度", android.R.id.message)
                && file.length() == 150);
        assertTrue(Arrays.equals(Files.readAllBytes(new File("stubs/host/files/launcher.zip").toPath()),
                Files.readAllBytes(file.toPath())));
    }

    @Test
    public void menuButtonOpensStoredLink() {
        MainActivity activity = launch();
        activity.setCurrentTab(3);
        idle();
        view(activity, 3, R.id.btn_fav).performClick();
        assertEquals("https://app.account.example/user/collect", openedUrl(activity));
    }

    @Test
    public void webActivityShowsUrlAndBackClosesIt() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebActivity.class)
                .putExtra("url", "https://m.games.example/notice/1");
        WebActivity activity = Robolectric.buildActivity(WebActivity.class, intent).setup().get();
        WebView web = (WebView) ((LinearLayout) activity.findViewById(R.id.ll_webview)).getChildAt(0);
        assertEquals("https://m.games.example/notice/1", shadowOf(web).getLastLoadedUrl());
        shadowOf(web).setCanGoBack(true);
        activity.onBackPressed();
        assertEquals(1, shadowOf(web).getGoBackInvocations());
        shadowOf(web).setCanGoBack(false);
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }
}
