/*
 * The six kinds of ad; each helper passes its own one to BaseAdHelper.
 */
package com.velvabex.admanager.model;

public enum AdType {
  SplashAd,
  RewardVideoAd,
  FullScreenVideoAd,
  BannerAd,
  InterstitialAd,
  NativeAd,
}
