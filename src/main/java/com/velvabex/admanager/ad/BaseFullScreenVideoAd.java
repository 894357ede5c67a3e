package com.velvabex.admanager.ad;

import android.app.Activity;

public abstract class BaseFullScreenVideoAd extends BaseAd {

  public interface AdListener {
    void onShow(int ecpm);

    void onClose(int ecpm);
  }

  protected AdListener adListener;

  /**
   * Keeps the listener for the result of this show.
   */
  public void show(String adPosId, Activity activity, AdListener listener) {
    // Overrides must call this, or adListener keeps the previous show's listener.
    adListener = listener;
  }
}
