import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.gson.JsonObject;
import com.solrinix.mypictest.R;
import com.solrinix.mypictest.activity.MainActivity;
import com.solrinix.mypictest.fragment.HomeFragment;
import com.youth.banner.Banner;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Arrays;

public class HomeTest extends AppTest {

    @Test
    public void firstLoadShowsCategoriesHotGamesAndNotices() {
        MainActivity activity = launch();
        RecyclerView cates = view(activity, 0, R.id.rv_top_title);
        assertEquals(6, cates.getAdapter().getItemCount());
        assertEquals("  热门  ", text(cates, 0, R.id.tv_name));
        assertEquals(View.VISIBLE, item(cates, 0).findViewById(R.id.view_line).getVisibility());
        // "热门" asks for all 10 games: 7 shown, then "更多"
        RecyclerView games = view(activity, 0, R.id.rv_top);
        assertEquals(8, games.getAdapter().getItemCount());
        assertEquals("王者荣耀安卓QQ区", text(games, 0, R.id.tv_name));
        assertEquals("更多", text(games, 7, R.id.tv_name));
        RecyclerView notices = view(activity, 0, R.id.rv_gonggao);
        assertEquals(3, notices.getAdapter().getItemCount());
        assertEquals("关于打击租号诈骗的公告", text(notices, 0, R.id.tv_title));
    }

    @Test
    public void tappingCategoryLoadsItsGames() {
        MainActivity activity = launch();
        RecyclerView cates = view(activity, 0, R.id.rv_top_title);
        RecyclerView games = view(activity, 0, R.id.rv_top);
        item(cates, 2).performClick();
        waitFor(() -> games.getAdapter().getItemCount() == 2);
        assertEquals("英雄联盟全皮肤", text(games, 0, R.id.tv_name));
        assertEquals(View.VISIBLE, item(cates, 2).findViewById(R.id.view_line).getVisibility());
        assertEquals(View.INVISIBLE, item(cates, 0).findViewById(R.id.view_line).getVisibility());
    }

    @Test
    public void unknownCategoryShowsServerMessage() {
        MainActivity activity = launch();
        JsonObject cate = server.data.getAsJsonArray("cate").get(2).getAsJsonObject();
        cate.addProperty("cate", "已下架");
        try {
            item(view(activity, 0, R.id.rv_top_title), 2).performClick();
            waitFor(() -> ShadowToast.showedCustomToast("该分类不存在：英雄联盟", android.R.id.message));
        } finally {
            cate.addProperty("cate", "英雄联盟");
        }
    }

    @Test
    public void tappingGameOpensItsPageAndMoreOpensRentalTab() {
        MainActivity activity = launch();
        RecyclerView games = view(activity, 0, R.id.rv_top);
        item(games, 1).performClick();
        assertEquals("https://m.games.example/game/2", openedUrl(activity));
        item(games, 7).performClick();
        idle();
        assertFalse(activity.getSupportFragmentManager().findFragmentByTag("tab1").isHidden());
        assertTrue(activity.getSupportFragmentManager().findFragmentByTag("tab0").isHidden());
    }

    @Test
    public void tappingNoticeOpensItsPage() {
        MainActivity activity = launch();
        item(view(activity, 0, R.id.rv_gonggao), 1).performClick();
        assertEquals("https://m.games.example/notice/2", openedUrl(activity));
    }

    @Test
    public void bannerSecondPageOpensHelpFirstDoesNothing() {
        MainActivity activity = launch();
        ViewPager pager = (ViewPager) ((Banner) view(activity, 0, R.id.banner)).getChildAt(0);
        pager.getChildAt(0).performClick();
        assertNull(shadowOf(activity).getNextStartedActivity());
        pager.getChildAt(1).performClick();
        assertEquals("https://help.example/pages/news-center/help-list", openedUrl(activity));
    }

    @Test
    public void shortcutsOpenStoredLinks() {
        MainActivity activity = launch();
        view(activity, 0, R.id.ll_my_order).performClick();
        assertEquals("https://app.account.example/user/order", openedUrl(activity));
        view(activity, 0, R.id.iv_home_2).performClick();
        assertEquals("http://games.example/home2.png", openedUrl(activity));
    }

    @Test
    public void dealTickerShowsOneRowScrollsAndStopsOnClose() throws InterruptedException {
        MainActivity activity = launch();
        RecyclerView deals = view(activity, 0, R.id.rv_chengjiao);
        assertEquals(48, deals.getAdapter().getItemCount());
        assertEquals(Math.round(14 * activity.getResources().getDisplayMetrics().density), deals.getHeight());
        assertEquals("136****1176", text(deals, 0, R.id.tv_phone));
        waitFor(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            return deals.computeVerticalScrollOffset() > 0;
        });
        Thread ticker = Thread.getAllStackTraces().keySet().stream().filter(thread -> Arrays.stream(thread.getStackTrace())
                .anyMatch(frame -> frame.getClassName().startsWith(HomeFragment.class.getName()))).findFirst().get();
        close();
        ticker.join(1000);
        assertFalse(ticker.isAlive());
    }

    @Test
    public void introImageIsLoaded() {
        MainActivity activity = launch();
        ImageView image = view(activity, 0, R.id.iv_home_2);
        waitFor(() -> image.getDrawable() != null);
    }
}
