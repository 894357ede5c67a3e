/*
 * Interstitial ads, shown for a given ad position on an activity.
 */
package com.velvabex.admanager.ad;

import android.app.Activity;

public abstract class BaseInterstitialAd extends BaseAd {

  public abstract void show(String adPosId, Activity activity);
}
