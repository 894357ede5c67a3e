/*
 * Native ads, placed within margins and size limits, and hidden.
 */
package com.velvabex.admanager.ad;

public abstract class BaseNativeAd extends BaseAd {

  public abstract void show(int leftMargin, int bottomMargin, int maxWidth, int maxHeight);

  public abstract void hide();
}
