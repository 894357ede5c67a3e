/*
 * Checks play-time reporting: seconds spent with an activity resumed are sent to the stub server
 * for the UserId from the config. They are split into game time, for the game activity, and app
 * time, for all activities. Before each test the game activity is created and the test waits until
 * the config has stored a UserId. The tests then resume and pause activities around real sleeps
 * and poll the server for the user's totals.
 */
package com.velvabex.gamelauncher;

import static com.velvabex.example.ExampleLaunch.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import com.velvabex.LauncherTestBase;
import com.velvabex.example.ExampleGameActivity;
import com.velvabex.kutils.KConfig;

import java.lang.ref.WeakReference;
import java.util.concurrent.atomic.AtomicReference;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

public class ActivityLifecycleTest extends LauncherTestBase {
    private String userId;

    /** The game activity, created but not yet shown, once the server config gave a "UserId". */
    @Before
    public void createGame() {
        controller = Robolectric.buildActivity(ExampleGameActivity.class).create();
        // Reports are keyed by UserId and the totals query uses it, so the test must wait until
        // the config request has stored one.
        assertTrue(idleUntil(() -> !KConfig.getString("UserId", "").isEmpty()));
        userId = KConfig.getString("UserId", "");
        controller.start();
    }

    /** Shows the activity for that many seconds of real time, which is what the launcher counts. */
    private static void play(ActivityController<?> activity, int seconds) throws InterruptedException {
        activity.resume();
        // The sleep uses real time rather than the Robolectric clock, because the launcher counts
        // wall-clock seconds.
        Thread.sleep(seconds * 1000L);
        activity.pause();
    }

    /** The totals the stand-in server holds for the user, once a report has arrived. */
    private JSONObject reportedTotals() {
        AtomicReference<JSONObject> totals = new AtomicReference<>();
        assertTrue(idleUntil(() -> {
            totals.set(get("https://api.example/default/user/onlinetime?userId=" + userId));
            // optInt gives 0 while the field is missing, so a positive app time shows that a
            // report has arrived.
            return totals.get().optInt("app") > 0;
        }));
        return totals.get();
    }

    @Test
    public void reportsGameAndAppTimeOncePastTenSecondsWithoutHoldingClosedPages() throws Exception {
        Intent page = new Intent(RuntimeEnvironment.getApplication(), WebViewActivity.class).putExtra("URL", "about:blank");
        ActivityController<WebViewActivity> web = Robolectric.buildActivity(WebViewActivity.class, page).create().start();
        play(web, 4);
        // Only a weak reference is kept and the local is nulled, so garbage collection can clear
        // the page. This shows the launcher keeps no strong hold on a destroyed activity.
        WeakReference<Activity> closed = new WeakReference<>(web.stop().destroy().get());
        web = null;
        play(controller, 8);

        JSONObject totals = reportedTotals();
        // The 4 s in the web page count as app time only, so game is 8 and app is 4 + 8 = 12.
        assertEquals(8, totals.optInt("game"));
        assertEquals(12, totals.optInt("app"));
        assertTrue(idleUntil(() -> {
            System.gc();
            return closed.get() == null;
        }));
    }

    @Test
    public void timeWithoutAUserIsKeptUntilOneIsKnown() throws Exception {
        // The 11 s played with a blank UserId are expected to be kept. They are added to the 1 s
        // played after the id is restored, giving 12 for both game and app.
        KConfig.setString("UserId", "");
        play(controller, 11);
        KConfig.setString("UserId", userId);
        play(controller, 1);

        JSONObject totals = reportedTotals();
        assertEquals(12, totals.optInt("game"));
        assertEquals(12, totals.optInt("app"));
    }
}
