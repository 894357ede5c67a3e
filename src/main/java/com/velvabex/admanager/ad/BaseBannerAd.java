/*
 * Banner ads, placed by position and size, and hidden on request.
 */
package com.velvabex.admanager.ad;

public abstract class BaseBannerAd extends BaseAd {

  public abstract void show(int x, int y, int width, int height);

  public abstract void hide();
}
