/*
 * Robolectric helpers shared with AppTest, plus one test that launches MainActivity against a
 * SiteServer on port 18080. The test prints the app name, the phone number, the category names and
 * whether the ad panel shows. The helpers look up views by id name in the resource package
 * com.sylelix.templte and wait for the app's background requests to finish.
 */
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.evrorex.tcp001.activity.MainActivity;
import com.evrorex.tcp001.bean.ClassBean;
import com.evrorex.tcp001.network.HttpRequest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The host's part, in Robolectric: starts the stub site server, launches MainActivity, waits for
 * the site's replies and prints what the main screen shows. `mvn -q test -Dtest=Launch`
 */
@RunWith(RobolectricTestRunner.class)
public class Launch {

    @Test
    public void start() throws Exception {
        SiteServer site = new SiteServer(18080);
        try {
            Activity main = launch();
            ListView lv = main.findViewById(id("lv"));
            StringBuilder categories = new StringBuilder();
            for (int i = 0; i < lv.getCount(); i++) {
                categories.append(((ClassBean) lv.getItemAtPosition(i)).getCatname()).append(' ');
            }
            boolean ad = main.findViewById(id("rl_right_ad")).getVisibility() == View.VISIBLE;
            System.out.println("app name: " + text(main, "textView1") + "\nphone: " + text(main, "textView2")
                    + "\ncategories: " + categories + "\nad panel: "
                    + (ad ? "shown, " + shadowOf((WebView) main.findViewById(id("iv_ad"))).getLastLoadedUrl() : "hidden"));
        } finally {
            // Stopping in finally frees the port even when a lookup or print fails.
            site.stop();
        }
    }

    static MainActivity launch() throws InterruptedException {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        settle();
        return main;
    }

    /** Waits until no request is running and every reply has reached its screen. */
    static void settle() throws InterruptedException {
        // Polls every 10 ms while any live thread is an HttpRequest, giving up after 500 rounds,
        // about 5 seconds.
        for (int i = 0; i < 500 && Thread.getAllStackTraces().keySet().stream().anyMatch(t -> t instanceof HttpRequest); i++) {
            Thread.sleep(10);
        }
        // A finished request has only posted its callback; idling the main looper runs it, along
        // with anything else queued.
        shadowOf(Looper.getMainLooper()).idle();
    }

    static int id(String name) {
        // Gives 0 when no id of that name exists in that package.
        return RuntimeEnvironment.getApplication().getResources().getIdentifier(name, "id", "com.sylelix.templte");
    }

    static String text(Activity activity, String id) {
        return ((TextView) activity.findViewById(id(id))).getText().toString();
    }
}
