/*
 * Checks, on a Robolectric-built ExampleGameActivity, that GameEngineHelper passes JS code to the
 * game, forwards Unity messages to whichever helper is set, relays activity events to a registered
 * listener, and makes the window immersive when it gains focus. The example game logs each JS
 * string under the tag ExampleGame, and those logs are how the JS bridge is checked. Each test
 * builds its own activity into the controller or activity field inherited from LauncherTestBase.
 */
package com.velvabex.gameenginehelper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.view.View;

import androidx.annotation.NonNull;

import com.velvabex.LauncherTestBase;
import com.velvabex.example.ExampleGameActivity;
import com.velvabex.gamelauncher.KApplication;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLog;

public class GameEngineHelperTest extends LauncherTestBase {
    /**
     * These are the six flags of a sticky immersive full-screen window. The focus test masks with
     * them, so any other bits the activity sets do not affect the check.
     */
    private static final int IMMERSIVE = View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
            | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
            | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;

    @Test
    public void relaysJsUnityMessagesAndActivityEvents() {
        controller = Robolectric.buildActivity(ExampleGameActivity.class).create();
        List<String> calls = new ArrayList<>();
        GameEngineHelper.runJSCode("game.start()");
        assertEquals("JS: game.start()", ShadowLog.getLogsForTag("ExampleGame").get(0).msg);
        // This message is sent before any Unity helper is set, so it must not reach calls. The
        // expected list has no OnDropped entry.
        GameEngineHelper.sendUnityMessage("Main", "OnDropped", "");
        // The helper records each message as gameObject.methodName(message), for example
        // Main.OnAd(done).
        GameEngineHelper.setUnityHelper((gameObject, methodName, message) -> calls.add(gameObject + "." + methodName + "(" + message + ")"));
        GameEngineHelper.sendUnityMessage("Main", "OnAd", "done");

        GameEngineHelper.setGameActivityListener(new GameEngineHelper.ActivityListener() {
            @Override
            public void onPause(Activity activity) {
                calls.add("pause");
            }

            @Override
            public void onResume(Activity activity) {
                calls.add("resume");
            }

            @Override
            public void onCreate(Activity activity) {
                calls.add("create");
            }

            @Override
            public void onBackPressed(Activity activity) {
                calls.add("back");
            }

            @Override
            public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
                calls.add("permissions " + requestCode);
            }
        });
        // The listener is set after create, so no "create" entry is expected. ActivityListener has
        // no start callback, so start adds nothing, while resume and pause add one entry each.
        controller.start().resume().pause();
        controller.get().onBackPressed();
        controller.get().onRequestPermissionsResult(7, new String[0], new int[0]);
        // The list holds every event in the order it happened, starting with the Unity message
        // recorded before the lifecycle calls.
        assertEquals("[Main.OnAd(done), resume, pause, back, permissions 7]", calls.toString());
    }

    @Test
    public void focusGainMakesTheGameImmersiveAndFocusLossLeavesIt() {
        activity = Robolectric.buildActivity(ExampleGameActivity.class).setup().get();
        View decor = activity.getWindow().getDecorView();
        // The flags start at zero so the next check can show that losing focus sets none.
        decor.setSystemUiVisibility(0);
        activity.onWindowFocusChanged(false);
        assertEquals(0, decor.getSystemUiVisibility());
        activity.onWindowFocusChanged(true);
        assertEquals(IMMERSIVE, decor.getSystemUiVisibility() & IMMERSIVE);
    }

    @Test
    public void channelModuleCallsOnlyPrintWhenTheModuleIsAbsent() {
        activity = Robolectric.buildActivity(ExampleGameActivity.class).setup().get();
        activity.onBackPressed();
        // The test expects neither the back press nor this call to finish the activity.
        KApplication.jumpLeisureSubject();
        assertFalse(activity.isFinishing());
    }
}
