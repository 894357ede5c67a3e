/*
 * Drives the launch flow of ExampleGameActivity against the stub server. It covers the config
 * load, the agreement dialog, the permission request, the splash ad and removal of the launch
 * view. It also covers the config-failure and exit paths, the policy web pages, Unity holding the
 * launch view until the game loads, and the OAID fallback chain. Widgets are found by their
 * on-screen text through the ExampleLaunch helpers, and waits use idleUntil until a condition
 * holds. Whether the JS bridge ran is read back from the ExampleGame log tag.
 */
package com.velvabex.gamelauncher;

import static com.velvabex.example.ExampleLaunch.findText;
import static com.velvabex.example.ExampleLaunch.idleUntil;
import static com.velvabex.example.ExampleLaunch.screenTexts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.velvabex.LauncherTestBase;
import com.velvabex.admanager.AdManager;
import com.velvabex.admanager.model.AdPlatform;
import com.velvabex.example.ExampleGameActivity;
import com.velvabex.gromore.GroMoreAdSdk;
import com.velvabex.kutils.KConfig;
import com.velvabex.netutils.NetUtils;
import com.velvabex.stubserver.StubServer;

import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;
import java.util.concurrent.locks.LockSupport;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

public class LaunchTest extends LauncherTestBase {

    /**
     * The launch view is found by its portrait advice string, so null means it has been taken off
     * the screen.
     */
    private View launchView() {
        return findText(screen(), RuntimeEnvironment.getApplication().getString(R.string.game_advice_portrait));
    }

    /**
     * The example game logs each JS string it runs as "JS: " followed by the code. A match on any
     * entry under the tag counts.
     */
    private boolean jsRan(String code) {
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("ExampleGame")) {
            if (item.msg.equals("JS: " + code)) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void firstLaunchLoadsConfigAsksAgreementAndGoesStraightIn() throws Exception {
        controller = Robolectric.buildActivity(ExampleGameActivity.class).setup();
        activity = controller.get();
        assertNotNull(launchView());
        // The agree-and-continue dialog appears once the config has loaded, and the
        // connecting-to-server text must be gone by then.
        assertTrue(idleUntil(() -> findText(screen(), "同意并继续") != null));
        assertNull(findText(screen(), "连接游戏服务器"));
        assertTrue(screenTexts(screen()).contains("用户协议与隐私政策"));
        assertFalse(KConfig.getString("UserId", "").isEmpty());
        // Both values come from the stub server's config: a retry interval of 10, and an AdSequeue
        // whose first splash platform is GroMore.
        assertEquals(10, KConfig.getMMKV().getInt("AdRetryInterval", 0));
        assertEquals("GroMore", new JSONObject(KConfig.getString("AdSequeue", "{}")).getJSONArray("splashAd").getJSONObject(0).getString("platform"));

        AtomicInteger splashEnded = new AtomicInteger();
        // The listener counts splash ends so the test can check that it fires exactly once.
        KApplication.setSplashListener(splashEnded::incrementAndGet);
        tap("同意并继续");
        // Agreeing stores UserAgreement and then requests permissions with request code 100.
        assertTrue(idleUntil(() -> shadowOf(activity).getLastRequestedPermission() != null));
        assertEquals(100, shadowOf(activity).getLastRequestedPermission().requestCode);
        assertTrue(KConfig.getMMKV().getBoolean("UserAgreement", false));
        // The GroMore SDK is registered and the splash runs only after the grant. The checks below
        // expect the JS splash-end call, a single listener call and no launch view.
        grantPermissions();

        assertTrue(AdManager.getInstance().getAdSdk(AdPlatform.GroMore) instanceof GroMoreAdSdk);
        assertTrue(jsRan("velvabex_android_proxy.setSplashAdEnd()"));
        assertEquals(1, splashEnded.get());
        assertTrue(KApplication.isSplashShown());
        assertNull(launchView());
    }

    @Test
    public void returningPlayerSkipsAgreementAndSeesSplashAd() {
        // With the agreement already stored, the launch goes straight to the permission request
        // and no dialog is shown.
        KConfig.getMMKV().putBoolean("UserAgreement", true);
        controller = Robolectric.buildActivity(ExampleGameActivity.class).setup();
        activity = controller.get();
        assertTrue(idleUntil(() -> shadowOf(activity).getLastRequestedPermission() != null));
        assertNull(findText(screen(), "同意并继续"));
        AtomicInteger splashEnded = new AtomicInteger();
        KApplication.setSplashListener(splashEnded::incrementAndGet);
        grantPermissions();

        assertTrue(idleUntil(KApplication::isSplashShown));
        assertEquals(1, splashEnded.get());
        assertTrue(jsRan("velvabex_android_proxy.setSplashAdEnd()"));
        assertNull(launchView());
        String openId = KConfig.getString("OpenId", "");
        // The splash show is also logged to the server as a GroMoreSplashAd_show event whose uuid
        // is the stored OpenId.
        assertTrue(idleUntil(() -> StubServer.events().stream().anyMatch(event ->
                event.get("eventId").getAsString().equals("GroMoreSplashAd_show")
                        && event.get("uuid").getAsString().equals(openId))));
    }

    @Test
    public void decliningTheAgreementExits() {
        launch("退出游戏");
        // assertExits expects tapping exit to end the process. idleUntil with a condition that
        // never holds keeps waiting its full time, so the queued exit work gets to run.
        assertExits(() -> {
            tap("退出游戏");
            idleUntil(() -> false);
        });
        assertTrue(activity.isFinishing());
        assertFalse(KConfig.getMMKV().getBoolean("UserAgreement", false));
    }

    @Test
    public void configFailureOffersOnlyARetryThatReconnects() {
        // An unknown game id makes the config request fail. Only the retry dialog, titled with the
        // notice text, may appear, with no agree or exit button.
        NetUtils.init(RuntimeEnvironment.getApplication(), "no-such-game");
        launch("重新连接");
        assertTrue(screenTexts(screen()).contains("提示"));
        assertNull(findText(screen(), "同意并继续"));
        assertNull(findText(screen(), "退出游戏"));

        // The real app id is restored before tapping retry, so the reconnect succeeds. The
        // connecting text shows first, then the agreement dialog.
        NetUtils.init(RuntimeEnvironment.getApplication(), KConfig.getAppId());
        tap("重新连接");
        assertNotNull(findText(screen(), "连接游戏服务器"));
        assertTrue(idleUntil(() -> findText(screen(), "同意并继续") != null));
    }

    @Test
    public void policyLinksOpenTheirPageInAWebViewThatCloses() {
        launch("同意并继续");
        TextView message = null;
        // The dialog message is the text that contains 《用户协议》. Its two clickable spans open the
        // agreement page and the privacy page, in that order.
        for (String text : screenTexts(screen())) {
            if (text.contains("《用户协议》")) {
                message = findText(screen(), text);
            }
        }
        Spanned spanned = (Spanned) message.getText();
        ClickableSpan[] links = spanned.getSpans(0, spanned.length(), ClickableSpan.class);
        assertEquals(2, links.length);
        String[] urls = {"https://policy-host.example:6081/yhxy.html", "https://policy-host.example:6081/yszc.html"};
        for (int i = 0; i < 2; i++) {
            links[i].onClick(message);
            // Each click starts WebViewActivity and passes the page address in the URL extra.
            Intent intent = shadowOf(activity).getNextStartedActivity();
            assertEquals(WebViewActivity.class.getName(), intent.getComponent().getClassName());
            assertEquals(urls[i], intent.getStringExtra("URL"));

            WebViewActivity page = Robolectric.buildActivity(WebViewActivity.class, intent).setup().get();
            FrameLayout frame = page.findViewById(R.id.web_frame);
            // The page puts its WebView as the first child of web_frame and loads that URL there.
            // The close button finishes the page.
            assertEquals(urls[i], shadowOf((WebView) frame.getChildAt(0)).getLastLoadedUrl());
            page.findViewById(R.id.button_close).performClick();
            assertTrue(page.isFinishing());
        }
    }

    @Test
    public void unityKeepsTheLaunchViewUntilTheGameHasLoaded() throws Exception {
        // Resetting the one-time init flag lets onCreate run again, this time with the Unity
        // engine type.
        setStatic(KApplication.class, "initAlready", false);
        KApplication.onCreate(RuntimeEnvironment.getApplication(), KApplication.EngineType.Unity, true);
        enterGame();
        assertTrue(KApplication.isSplashShown());
        // With Unity the splash is done, but the launch view and the loading text stay until
        // setUnityGameLoaded(true) is called.
        assertNotNull(findText(screen(), "loading..."));
        assertNotNull(launchView());

        KApplication.setUnityGameLoaded(true);
        assertTrue(idleUntil(() -> launchView() == null && findText(screen(), "loading...") == null));
    }

    @Test
    public void oaidFallsBackToTheStoredOpenIdThenToANewUuidAndIsReportedOnce() {
        AtomicReference<String> oaid = new AtomicReference<>();
        // The test expects the stored OpenId to be returned as is when the device gives no OAID.
        KConfig.setString("OpenId", "stored-open-id");
        KApplication.getOAID(RuntimeEnvironment.getApplication(), oaid::set);
        assertEquals("stored-open-id", oaid.get());

        KConfig.setString("OpenId", "");
        KApplication.getOAID(RuntimeEnvironment.getApplication(), oaid::set);
        // With no stored OpenId, the answer is a new lowercase UUID in 8-4-4-4-12 form.
        assertTrue(oaid.get().matches("[0-9a-f]{8}-[0-9a-f]{4}-[0-9a-f]{4}-[0-9a-f]{4}-[0-9a-f]{12}"));

        // The answer is still being taken when the 3 s fallback is due: the fallback is not reported.
        AtomicInteger answers = new AtomicInteger();
        KApplication.getOAID(RuntimeEnvironment.getApplication(), id -> {
            if (answers.incrementAndGet() == 1) LockSupport.parkNanos(4_000_000_000L);
        });
        assertEquals(1, answers.get());
    }
}
