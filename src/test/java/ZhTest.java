import static org.junit.Assert.assertEquals;

import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.solrinix.mypictest.R;
import com.solrinix.mypictest.activity.MainActivity;

import org.junit.Test;

public class ZhTest extends AppTest {

    /** The rental tab, its games loaded. */
    private static MainActivity rentalTab() {
        MainActivity activity = launch();
        activity.setCurrentTab(1);
        RecyclerView games = view(activity, 1, R.id.rv_top);
        waitFor(() -> games.getAdapter().getItemCount() > 0);
        return activity;
    }

    @Test
    public void loadsAllGamesThenACategorysGames() {
        MainActivity activity = rentalTab();
        RecyclerView cates = view(activity, 1, R.id.rv_top_title);
        RecyclerView games = view(activity, 1, R.id.rv_top);
        assertEquals(6, cates.getAdapter().getItemCount());
        assertEquals(10, games.getAdapter().getItemCount());
        item(cates, 1).performClick();
        waitFor(() -> games.getAdapter().getItemCount() == 3);
        assertEquals("王者荣耀V10典藏号", text(games, 2, R.id.tv_name));
    }

    @Test
    public void searchFindsGamesByNameOrNone() {
        MainActivity activity = rentalTab();
        RecyclerView games = view(activity, 1, R.id.rv_top);
        EditText input = view(activity, 1, R.id.et_input);
        input.setText("穿越");
        view(activity, 1, R.id.tv_search).performClick();
        waitFor(() -> games.getAdapter().getItemCount() == 2);
        assertEquals("穿越火线手游", text(games, 1, R.id.tv_name));
        input.setText("没有这个游戏");
        view(activity, 1, R.id.tv_search).performClick();
        waitFor(() -> games.getAdapter().getItemCount() == 0);
    }

    @Test
    public void gameAndServiceOpenTheirPages() {
        MainActivity activity = rentalTab();
        item(view(activity, 1, R.id.rv_top), 9).performClick();
        assertEquals("https://m.games.example/game/10", openedUrl(activity));
        view(activity, 1, R.id.img_kefu).performClick();
        assertEquals("https://m.games.example/kefu", openedUrl(activity));
    }
}
