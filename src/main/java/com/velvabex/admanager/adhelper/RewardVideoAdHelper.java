/*
 * Shows a reward video through the SDK of the entry chosen by the last initNextAd. When no SDK is
 * available, it reports failure through the listener instead.
 */
package com.velvabex.admanager.adhelper;

import android.app.Activity;

import com.velvabex.admanager.BaseAdSdk;
import com.velvabex.admanager.ad.BaseRewardVideoAd;
import com.velvabex.admanager.model.AdType;

import java.util.Locale;

public class RewardVideoAdHelper extends BaseAdHelper{

  public RewardVideoAdHelper() {
    super(AdType.RewardVideoAd);
  }

  /**
   * Showing does not advance the rotation, so preloading the next ad needs a separate initNextAd
   * call.
   */
  public void showAd(Activity activity, BaseRewardVideoAd.AdListener listener) {
    BaseAdSdk baseAdSdk = getAdSdk();
    if (baseAdSdk != null) {
      log("Try to show reward video ad platform:%s adPos:%s", adSequeue.get(currUseIndex).adPlatform.name(), adSequeue.get(currUseIndex).adPos);
      baseAdSdk.showRewardVideoAd(activity, adSequeue.get(currUseIndex).adPos, listener);
    } else {
      // no ad has been initialised yet, or the sequence is empty
      String platformName = currUseIndex >= 0 && currUseIndex < adSequeue.size()
          ? adSequeue.get(currUseIndex).adPlatform.name() : "null";
      // When the index is -1 the platform name is "null", for example before any initNextAd has
      // run.
      String error = String.format(Locale.CHINESE, "RewardVideoAd show error : sdk is null, platform is %s", platformName);
      log(error);
      // The listener is dereferenced without a null check on this path.
      listener.onError(error);
    }
  }
}
