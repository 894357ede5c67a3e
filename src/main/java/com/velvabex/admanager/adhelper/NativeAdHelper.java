/*
 * Forwards native ad show and hide to the SDK that getAdSdk returns; without one, show logs an
 * error and hide does nothing.
 */
package com.velvabex.admanager.adhelper;

import android.app.Activity;

import com.velvabex.admanager.BaseAdSdk;
import com.velvabex.admanager.model.AdType;

public class NativeAdHelper extends BaseAdHelper {

  public NativeAdHelper() {
    super(AdType.NativeAd);
  }

  /**
   * The activity is unused; width and height go before x and y.
   */
  public void show(Activity activity, int width, int height, int x, int y) {
    BaseAdSdk baseAdSdk = getAdSdk();
    if (baseAdSdk != null) {
      baseAdSdk.showNativeAd(width, height, x, y);
    } else {
      log("NativeAd show error : sdk is null");
    }
  }

  public void hide() {
    BaseAdSdk baseAdSdk = getAdSdk();
    if (baseAdSdk != null) {
      baseAdSdk.hideNativeAd();
    }
  }
}
