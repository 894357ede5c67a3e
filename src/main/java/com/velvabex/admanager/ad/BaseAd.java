package com.velvabex.admanager.ad;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.velvabex.kutils.KUtils;
import com.velvabex.logutils.KLog;

/**
 * Base of every ad object: the activity it shows on, its ad position id, the last eCPM and the
 * container it puts on screen. Each ad event is reported through KUtils.sentEvent with the ad
 * class as event prefix and the ad position id as detail.
 */
public abstract class BaseAd {
  protected Activity mActivity;
  protected String adPosId;
  /**
   * 0 until a subclass sets it; only the earn event reports it.
   */
  protected int ecpm;
  protected FrameLayout mAdContainer;

  public abstract void init(Activity activity, String adPosId);

  /**
   * Takes the container off the screen.
   */
  public void destroy() {
    // Only an attached container is removed, so a second destroy does nothing.
    if (mAdContainer != null && mAdContainer.getParent() != null) {
      ((ViewGroup) mAdContainer.getParent()).removeView(mAdContainer);
    }
  }

  /**
   * The SDK's pre-eCPM string, truncated to whole units ("12.7" gives 12); a missing or
   * non-numeric one counts as 0.
   */
  protected static int parseEcpm(String preEcpm) {
    try {
      // A null string throws NullPointerException rather than NumberFormatException; the catch
      // takes both.
      return (int) Float.parseFloat(preEcpm);
    } catch (Exception e) {
      return 0;
    }
  }

  private void sendEvent(String event, int extraNum) {
    // The runtime class names the event, e.g. "GroMoreRewardVideoAd_earn", so each subclass
    // reports under its own name.
    KUtils.sentEvent(getClass().getSimpleName() + "_" + event, extraNum, adPosId);
  }

  protected void sendOnLoadEvent() {
    sendEvent("load", 0);
  }

  protected void sendOnShowEvent() {
    sendEvent("show", 0);
  }

  /**
   * The earning of one show, reported with its eCPM.
   */
  protected void sendOnEarnEvent() {
    sendEvent("earn", ecpm);
  }

  protected void sendOnClickEvent() {
    sendEvent("click", 0);
  }

  protected void sendOnCloseEvent() {
    sendEvent("close", 0);
  }

  protected void sendOnCompleteEvent() {
    sendEvent("complete", 0);
  }

  protected void onError(int code, String msg) {
    // Errors are only logged here, never sent as events.
    KLog.e(this, "%s error %d:%s", adPosId, code, msg);
  }

  public void log(String format, Object... args) {
    KLog.d(this, format, args);
  }
}
