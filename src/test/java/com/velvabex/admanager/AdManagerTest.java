/*
 * Drives each ad type through AdManager after the example game has been entered, then checks what
 * each listener records and which ad labels are on screen. The listener helpers turn callbacks
 * into strings, so a whole call sequence is compared with one assertEquals. A show puts its label
 * on screen at once, while idling the main looper lets the ad close and reload, so most tests
 * alternate show and idle. One test never enters the game, to reach the error paths, and one
 * replaces the ad sequence to step through its entries.
 */
package com.velvabex.admanager;

import static com.velvabex.example.ExampleLaunch.findText;
import static com.velvabex.example.ExampleLaunch.screenTexts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.velvabex.LauncherTestBase;
import com.velvabex.admanager.ad.BaseFullScreenVideoAd;
import com.velvabex.admanager.ad.BaseRewardVideoAd;
import com.velvabex.admanager.model.AdPlatform;
import com.velvabex.admanager.model.AdType;
import com.velvabex.gromore.GroMoreFullScreenVideoAd;
import com.velvabex.gromore.GroMoreRewardVideoAd;
import com.velvabex.kutils.KConfig;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

public class AdManagerTest extends LauncherTestBase {

    /** Records what a reward video ad reports: "close shown gotReward ecpm" or "error message". */
    private static class RewardResult implements BaseRewardVideoAd.AdListener {
        final List<String> calls = new ArrayList<>();

        @Override
        public void onClose(boolean shown, boolean gotReward, int rewardAmount, String rewardName, int ecpm) {
            // The reward amount and name are left out, so the strings check only the flags and the
            // eCPM.
            calls.add("close " + shown + " " + gotReward + " " + ecpm);
        }

        @Override
        public void onError(String error) {
            calls.add("error " + error);
        }
    }

    /** Records what a full-screen video ad reports: "show ecpm" or "close ecpm". */
    private static class FullScreenResult implements BaseFullScreenVideoAd.AdListener {
        final List<String> calls = new ArrayList<>();

        @Override
        public void onShow(int ecpm) {
            calls.add("show " + ecpm);
        }

        @Override
        public void onClose(int ecpm) {
            calls.add("close " + ecpm);
        }
    }

    /**
     * Runs every main-looper task that is due now, without moving the clock forward.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private long adsOnScreen() {
        // Counts shown TextViews whose text is exactly the ad label, one per ad on screen in these
        // tests.
        return screenTexts(screen()).stream().filter("广告"::equals).count();
    }

    @Test
    public void rewardVideoAdReportsItsRewardOnClose() {
        enterGame();
        RewardResult result = new RewardResult();
        AdManager.getInstance().showRewardVideoAd(activity, result);
        // The ad is on screen right after the call; only idling lets it close.
        assertEquals(1, adsOnScreen());
        idle();
        assertEquals(0, adsOnScreen());
        assertEquals("[close true true 100]", result.calls.toString());
    }

    @Test
    public void videoPlaybackErrorsLeaveTheReloadToTheClose() {
        enterGame();
        BaseAdSdk sdk = AdManager.getInstance().getAdSdk(AdPlatform.GroMore);
        RewardResult result = new RewardResult();
        AdManager.getInstance().showRewardVideoAd(activity, result);
        // The SDK reports a playback error while the video is on screen; then the ad closes and
        // the next show comes after the error's retry time.
        ((GroMoreRewardVideoAd) sdk.mRewardVideoAd).onVideoError();
        idle();
        // idle leaves the delayed reload queued; runOneTask runs it, moving the clock to its time,
        // so the next show finds a loaded ad.
        shadowOf(Looper.getMainLooper()).runOneTask();
        AdManager.getInstance().showRewardVideoAd(activity, result);
        idle();
        assertEquals("[close true true 100, close true true 100]", result.calls.toString());

        FullScreenResult shows = new FullScreenResult();
        AdManager.getInstance().showFullScreenVideoAd(activity, shows);
        ((GroMoreFullScreenVideoAd) sdk.mFullScreenVideoAd).onVideoError();
        idle();
        shadowOf(Looper.getMainLooper()).runOneTask();
        AdManager.getInstance().showFullScreenVideoAd(activity, shows);
        idle();
        // The full-screen show that hit the error reports its show but no close, unlike the reward
        // video above.
        assertEquals("[show 100, show 100, close 100]", shows.calls.toString());
    }

    @Test
    public void rewardVideoAdErrorsWithoutHelperOrSdk() {
        // Only create is run and the game is never entered, so the show calls reach AdManager's
        // error paths.
        controller = Robolectric.buildActivity(com.velvabex.example.ExampleGameActivity.class).create();
        RewardResult result = new RewardResult();
        AdManager.getInstance().showRewardVideoAd(controller.get(), result);
        // After init the helper exists, but with no platform resolved the show fails on the
        // missing SDK.
        AdManager.getInstance().init(RuntimeEnvironment.getApplication());
        AdManager.getInstance().showRewardVideoAd(controller.get(), result);
        assertEquals("[error reward video ad helper is null., "
                + "error RewardVideoAd show error : sdk is null, platform is null]", result.calls.toString());
    }

    @Test
    public void fullScreenVideoAdShowsClosesAndReloads() {
        enterGame();
        FullScreenResult shows = new FullScreenResult();
        AdManager.getInstance().showFullScreenVideoAd(activity, shows);
        idle();
        AdManager.getInstance().showFullScreenVideoAd(activity, shows);
        idle();
        // Each show reports a show and then a close, and the second show finds the ad reloaded.
        assertEquals("[show 100, close 100, show 100, close 100]", shows.calls.toString());
    }

    @Test
    public void interstitialAdShowsOncePerLoad() {
        enterGame();
        AdManager.getInstance().showInterstitialAd(activity);
        // This second call, made before any idle, adds no second ad.
        AdManager.getInstance().showInterstitialAd(activity);
        assertEquals(1, adsOnScreen());
        idle();
        assertEquals(0, adsOnScreen());
        // Idling closed the first ad and reloaded it, so this show succeeds.
        AdManager.getInstance().showInterstitialAd(activity);
        assertEquals(1, adsOnScreen());
    }

    @Test
    public void bannerIsScaledAndPlacedAtTheBottomThenHidden() {
        enterGame();
        // 320 dp wide screen at density 1: the banner is 320 x 80 dp; half the width scales it by 0.5.
        AdManager.getInstance().showBanner(activity, 160, 0, 30, 40);
        View banner = findText(screen(), "广告");
        assertEquals(0.5f, banner.getScaleX(), 0f);
        assertEquals(30f, banner.getTranslationX(), 0f);
        // The expected translationY works out to 20 - 40 = -20.
        assertEquals(80 * 0.5f / 2 - 40, banner.getTranslationY(), 0f);

        AdManager.getInstance().hideBanner();
        assertNull(findText(screen(), "广告"));
    }

    @Test
    public void nativeAdIsPlacedThenSwappedForANewOneWhenHidden() {
        enterGame();
        AdManager.getInstance().showNativeAd(activity, 0, 0, 10, 20);
        View first = findText(screen(), "广告");
        assertEquals(10f, first.getTranslationX(), 0f);
        // The y argument moves the ad up, so 20 gives -20.
        assertEquals(-20f, first.getTranslationY(), 0f);
        ViewGroup container = (ViewGroup) first.getParent();

        AdManager.getInstance().hideNativeAd();
        assertNull(findText(screen(), "广告"));
        idle();
        // Idling after the hide puts a fresh ad view into the same container.
        assertNotSame(first, container.getChildAt(0));
        AdManager.getInstance().showNativeAd(activity, 0, 0, 10, 20);
        // The next show displays that fresh view.
        assertTrue(findText(screen(), "广告") == container.getChildAt(0));
    }

    @Test
    public void rotationMovesToTheNextConfiguredPlatform() {
        enterGame();
        // Three entries: a known platform, a lowercase name and an unknown one.
        KConfig.setString("AdSequeue", "{\"rewardVideoAd\":[{\"platform\":\"GroMore\",\"adPos\":\"p1\"},"
                + "{\"platform\":\"toutiao\",\"adPos\":\"p2\"},{\"platform\":\"nobody\",\"adPos\":\"p3\"}]}");
        // Running init again makes the manager use the new sequence.
        AdManager.getInstance().init(RuntimeEnvironment.getApplication());
        RewardResult result = new RewardResult();
        for (int i = 0; i < 4; i++) {
            // Each round steps to the next entry before showing; the fourth round wraps back to
            // the first.
            AdManager.getInstance().initNextAd(AdType.RewardVideoAd, null);
            idle();
            AdManager.getInstance().showRewardVideoAd(activity, result);
            idle();
        }
        // "toutiao" is expected to resolve to Toutiao but has no SDK here, while "nobody" stays
        // Invalid.
        assertEquals("[close true true 100, "
                + "error RewardVideoAd show error : sdk is null, platform is Toutiao, "
                + "error RewardVideoAd show error : sdk is null, platform is Invalid, "
                + "close true true 100]", result.calls.toString());
    }
}
