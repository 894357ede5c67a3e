/*
 * Reward videos report each show's result to AdListener: onClose with the shown and reward flags,
 * the reward and the eCPM, or onError with a message.
 */
package com.velvabex.admanager.ad;

import android.app.Activity;

public abstract class BaseRewardVideoAd extends BaseAd {

  public interface AdListener {
    void onClose(boolean shown, boolean gotReward, int rewardAmount, String rewardName, int ecpm);

    void onError(String error);
  }

  protected AdListener adListener;
  protected boolean shown;
  protected boolean gotReward;

  /**
   * Keeps the listener for the result of this show.
   */
  public void show(String adPosId, Activity activity, AdListener listener) {
    adListener = listener;
  }
}
