/*
 * Follows the app's start in Robolectric from the launcher activity, one screen per pass. Each
 * pass builds and sets up the activity from the intent that led to it, prints its visible texts,
 * clicks the disclaimer accept button if there is one, advances the main looper by three seconds
 * and takes the next started activity as the next intent. The loop ends when no screen is started
 * or a setup throws, and that throw is kept. The asserts check the first three screens by name and
 * the text of the kept trace.
 */
package com.oblabex.optilink;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.oblabex.optilink.controller.BaseActivity;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * The start: the host's part only. Opens the launcher activity, lets time pass, opens each screen
 * the previous one starts, accepts the disclaimer as a user would, and prints every screen reached
 * with its visible texts, or the exception that stopped it.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @Test
    public void startChainRunsFromTheLauncherToTheHiddenStringStop() throws Exception {
        Intent next = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        ResolveInfo launcher = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(next, 0);
        // Resolving only yields the launcher's name; setting it makes the intent explicit, so
        // getComponent is non-null on the first pass.
        next.setClassName(launcher.activityInfo.packageName, launcher.activityInfo.name);
        List<String> reached = new ArrayList<>();
        Throwable stop = null;
        while (next != null && stop == null) {
            Class<? extends Activity> screen = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
            reached.add(screen.getSimpleName());
            ActivityController<? extends Activity> controller = Robolectric.buildActivity(screen, next);
            Activity activity;
            try {
                // setup runs the full create, start, resume and visible sequence, so a throw from
                // any of those steps ends the chain here.
                activity = controller.setup().get();
            } catch (Throwable t) {
                stop = t;
                try { // tear the half-made screen down: BaseActivity.onDestroy first leaves the app-wide bus
                    if (controller.get() instanceof BaseActivity) ((BaseActivity) controller.get()).onDestroy();
                } catch (RuntimeException ignored) {
                }
                StringWriter trace = new StringWriter();
                t.printStackTrace(new PrintWriter(trace));
                System.out.println("[start] " + screen.getName() + " stopped:\n" + trace);
                break;
            }
            System.out.println("[start] " + screen.getName() + " " + texts(activity.getWindow().getDecorView(), new ArrayList<>()));
            View accept = activity.findViewById(R.id.disclaimer_accept);
            if (accept != null) accept.performClick();
            // Advances the main looper's clock by 3 s, so messages posted with delays up to that
            // run and can start the next screen.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
            // This is null when nothing was started, which ends the loop.
            next = shadowOf(activity).getNextStartedActivity();
        }
        assertEquals("SplashActivity", reached.get(0));
        assertEquals("DisclaimerActivity", reached.get(1));
        assertEquals("ConnectionSetupVehicleListActivity", reached.get(2));
        StringWriter trace = new StringWriter();
        // If the chain ended without a throw, stop is null and this line throws a
        // NullPointerException, failing the test.
        stop.printStackTrace(new PrintWriter(trace));
        assertTrue(trace.toString(), trace.toString().contains("BaseActivity.decodeString"));
    }

    /**
     * Walks the view tree depth first, skipping any view that is not VISIBLE together with all its
     * children. It adds the text of each TextView with non-empty text, buttons included, in tree
     * order.
     */
    private static List<String> texts(View view, List<String> out) {
        if (view.getVisibility() != View.VISIBLE) return out;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) out.add(((TextView) view).getText().toString());
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) texts(((ViewGroup) view).getChildAt(i), out);
        return out;
    }
}
