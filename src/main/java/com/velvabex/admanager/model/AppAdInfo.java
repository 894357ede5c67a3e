package com.velvabex.admanager.model;

/**
 * The ad platform's app id and key, taken from the server config ("AdAppId", "AdAppKey").
 */
public class AppAdInfo {
  public String appId;
  public String appKey;
}
