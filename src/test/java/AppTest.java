import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.solrinix.mypictest.activity.MainActivity;
import com.solrinix.mypictest.activity.WebActivity;
import com.solrinix.mypictest.utils.PrefUtils;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.io.IOException;
import java.util.function.BooleanSupplier;

/** Starts the app the way a user does, against ApiServer. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    static ApiServer server;
    private static ActivityController<MainActivity> controller;

    @BeforeClass
    public static void startServer() throws IOException {
        if (server == null) {
            server = new ApiServer();
        }
        server.useAsProxy();
    }

    /** MainActivity once the links are stored and the home tab has loaded. */
    static MainActivity launch() {
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity activity = controller.get();
        waitFor(() -> !PrefUtils.getPref(activity, "我的").isEmpty()
                && ((RecyclerView) view(activity, 0, com.solrinix.mypictest.R.id.rv_gonggao)).getAdapter().getItemCount() > 0);
        return activity;
    }

    /** Closes the app, which stops the home tab's deal ticker. */
    @After
    public void close() {
        if (controller != null) {
            controller.pause().stop().destroy();
            controller = null;
        }
    }

    static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10_000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A view of the tab's fragment (0 home, 1 rental, 2 web, 3 menu). */
    @SuppressWarnings("unchecked")
    static <T extends View> T view(MainActivity activity, int tab, int id) {
        return (T) activity.getSupportFragmentManager().findFragmentByTag("tab" + tab).requireView().findViewById(id);
    }

    static String text(RecyclerView list, int position, int id) {
        return ((TextView) item(list, position).findViewById(id)).getText().toString();
    }

    static View item(RecyclerView list, int position) {
        idle();
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** The url of the WebActivity that the app opened last. */
    static String openedUrl(android.app.Activity activity) {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), intent.getComponent().getClassName());
        return intent.getStringExtra("url");
    }
}
