package com.velvabex.admanager.model;

/**
 * One entry of an ad type's "AdSequeue" list. platform, appid and adPos come from the JSON;
 * adPlatform is resolved from platform by BaseAdHelper and stays Invalid for an unknown name.
 */
public class AdConfigItem {
  public String platform;
  public String appid;
  public String adPos;
  /**
   * An unknown platform name still yields an item; showing it fails with "platform is Invalid".
   */
  public AdPlatform adPlatform = AdPlatform.Invalid;
}
