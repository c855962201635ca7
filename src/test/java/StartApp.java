/*
 * Runs one activity under Robolectric against a local ShopServer and prints its screen. start
 * launches the server, publishes its base URL as the stub.server property, builds the activity,
 * and lets the main looper and background requests run for about three seconds. It then prints the
 * visible view tree, the latest toast and any activity that was started. print walks the tree and
 * renders each list's rows through its adapter.
 */
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import shopserver.ShopServer;

/**
 * Starts the app under Robolectric against the shop server stand-in and prints what its screen
 * shows: the launcher, or the activity named by -Dactivity.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        ShopServer server = ShopServer.start(0);
        // Set before the activity is built, so code that reads stub.server during startup sees
        // this server.
        System.setProperty("stub.server", server.baseUrl());
        try {
            // The name given by -Dactivity must be an Activity subclass; asSubclass throws
            // ClassCastException otherwise.
            Class<? extends Activity> type = Class.forName(System.getProperty("activity", "activity.LoginActivity"))
                    .asSubclass(Activity.class);
            // setup runs create, start, resume and visible, so BaseActivity's onCreate has already
            // called initView and initData.
            Activity activity = Robolectric.buildActivity(type).setup().get();
            for (int i = 0; i < 30; i++) {
                // Thirty rounds: each advances the main looper's clock by 100 ms and also sleeps
                // 100 ms of real time, so replies from OkHttp's background threads can be posted
                // back and handled in a later round.
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
                Thread.sleep(100);
            }
            System.out.println("== " + type.getName());
            print(activity.getWindow().getDecorView(), "");
            if (ShadowToast.getTextOfLatestToast() != null) {
                System.out.println("toast: " + ShadowToast.getTextOfLatestToast());
            }
            // Only the next started intent not yet consumed is reported.
            Intent next = shadowOf(activity).getNextStartedActivity();
            if (next != null) {
                System.out.println("started: " + next.getComponent().getClassName());
            }
        } finally {
            server.stop();
        }
    }

    private static void print(View view, String indent) {
        // Views that are invisible or gone are skipped together with all their children.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            TextView textView = (TextView) view;
            String hint = textView.getHint() == null ? "" : " (" + textView.getHint() + ")";
            // An EditText prints even when it is empty, so input fields always appear.
            if (textView.getText().length() > 0 || !hint.isEmpty() || view instanceof EditText) {
                System.out.println(indent + "[" + view.getClass().getSimpleName() + "] " + textView.getText() + hint);
            }
        } else if (view instanceof AdapterView && ((AdapterView<?>) view).getAdapter() != null) {
            // AdapterView is also a ViewGroup, so this branch has to come first. Rows are rendered
            // from the adapter with a null convertView, so every item prints, not only the rows on
            // screen.
            AdapterView<?> adapterView = (AdapterView<?>) view;
            for (int i = 0; i < adapterView.getAdapter().getCount(); i++) {
                print(adapterView.getAdapter().getView(i, null, adapterView), indent + "  ");
            }
        } else if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                // Each level of nesting indents two more spaces.
                print(group.getChildAt(i), indent + "  ");
            }
        }
    }
}
