/*
 * Forwards banner show and hide to the SDK that getAdSdk returns; without one, show only logs and
 * hide does nothing.
 */
package com.velvabex.admanager.adhelper;

import android.app.Activity;

import com.velvabex.admanager.BaseAdSdk;
import com.velvabex.admanager.model.AdType;

public class BannerAdHelper extends BaseAdHelper {

  public BannerAdHelper() {
    super(AdType.BannerAd);
  }

  /**
   * The activity is unused; the SDK takes the size before the position.
   */
  public void showAd(Activity activity, int width, int height, int x, int y) {
    BaseAdSdk baseAdSdk = getAdSdk();
    if (baseAdSdk != null) {
      baseAdSdk.showBannerAd(width, height, x, y);
    } else {
      log("BannerAd show error : sdk is null");
    }
  }

  public void hideBanner() {
    BaseAdSdk baseAdSdk = getAdSdk();
    if (baseAdSdk != null) {
      baseAdSdk.hideBanner();
    }
  }
}
