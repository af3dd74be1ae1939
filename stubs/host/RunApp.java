/*
 * The start, doing the host's part only (Robolectric stands for the phone): starts ApiServer, points the
 * JVM at it, launches MainActivity, waits for the API's answers, then shows each tab in turn, prints the
 * texts it shows (for a web view, the url it loaded) and writes its screenshot to target/tab<N>.png.
 * Run: mvn -q test -Dtest=RunApp
 */
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.solrinix.mypictest.R;
import com.solrinix.mypictest.activity.MainActivity;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class RunApp extends AppTest {

    @Test
    public void run() throws IOException {
        MainActivity activity = launch();
        waitFor(() -> ((RecyclerView) view(activity, 1, R.id.rv_top)).getAdapter().getItemCount() > 0
                && ((ImageView) view(activity, 0, R.id.iv_home_2)).getDrawable() != null);
        for (int tab = 0; tab < 4; tab++) {
            activity.setCurrentTab(tab);
            idle();
            System.out.println("== tab " + tab);
            print(activity.findViewById(R.id.fl_content));
            View root = activity.getWindow().getDecorView().getRootView();
            Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(bitmap));
            try (OutputStream out = new FileOutputStream("target/tab" + tab + ".png")) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
        }
    }

    private static void print(View view) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof WebView) {
            System.out.println("web: " + ((WebView) view).getUrl());
        } else if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(((TextView) view).getText().toString().trim());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
