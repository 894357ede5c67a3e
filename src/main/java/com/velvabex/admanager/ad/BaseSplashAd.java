package com.velvabex.admanager.ad;

import android.app.Activity;

public abstract class BaseSplashAd extends BaseAd {

  /**
   * Called once the splash ad is over, whether it was shown or not.
   */
  public interface AdListener {
    void onClose();
  }

  protected AdListener adListener;

  /**
   * The listener must be closed on failure too, since the launch waits on it.
   */
  public abstract void show(String adPosId, Activity activity, AdListener listener);
}
