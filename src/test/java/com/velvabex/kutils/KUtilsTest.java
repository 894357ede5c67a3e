/*
 * Checks three KUtils helpers. An event sent with sentEvent must reach the stub log server with
 * the stored OpenId as uuid, plus the app id and channel. dip2px and px2dip must round to the
 * nearest whole number. exitApplication must finish the activity and end the process.
 */
package com.velvabex.kutils;

import static com.velvabex.example.ExampleLaunch.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.google.gson.JsonObject;
import com.velvabex.LauncherTestBase;
import com.velvabex.example.ExampleGameActivity;
import com.velvabex.stubserver.StubServer;

import java.util.concurrent.atomic.AtomicReference;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

public class KUtilsTest extends LauncherTestBase {

    @Test
    public void sentEventReachesTheLogServer() {
        String openId = KConfig.getString("OpenId", "");
        KUtils.sentEvent("level_up", 3, "stage 2");
        AtomicReference<JsonObject> event = new AtomicReference<>();
        // Events are matched on a uuid equal to the stored OpenId. peek stores the match findAny
        // reaches, so its fields can be checked below.
        assertTrue(idleUntil(() -> StubServer.events().stream()
                .filter(e -> e.get("uuid").getAsString().equals(openId))
                .peek(event::set).findAny().isPresent()));
        assertEquals("level_up", event.get().get("eventId").getAsString());
        assertEquals(3, event.get().get("extraNum").getAsInt());
        assertEquals("stage 2", event.get().get("detail").getAsString());
        assertEquals("velvabex-demo", event.get().get("appid").getAsString());
        assertEquals("official", event.get().get("channel").getAsString());
    }

    @Test
    @Config(qualifiers = "440dpi")
    public void dipAndPxRoundToTheNearest() {
        Context context = RuntimeEnvironment.getApplication();
        assertEquals(2.75f, context.getResources().getDisplayMetrics().density, 0f);
        // At 440 dpi the density is 2.75, so 10 dp is 27.5 px, which rounds to 28. 100 px is about
        // 36.36 dp, which gives 36.
        assertEquals(28, KUtils.dip2px(context, 10));
        assertEquals(36, KUtils.px2dip(context, 100));
    }

    @Test
    public void exitApplicationFinishesAndExits() {
        activity = Robolectric.buildActivity(ExampleGameActivity.class).create().get();
        // assertExits expects the call to end the process. The activity must still have been
        // finished before that.
        assertExits(() -> KUtils.exitApplication(activity));
        assertTrue(activity.isFinishing());
    }
}
