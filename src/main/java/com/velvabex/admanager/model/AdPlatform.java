/*
 * Ad platforms an AdConfigItem can name; Invalid marks an unknown one.
 */
package com.velvabex.admanager.model;

public enum AdPlatform {
  Invalid,
  GroMore,
  Oppo,
  XiaoMi,
  M4399,
  KuaiShou,
  KuaiShouAll,
  Tencent,
  Toutiao,
  TopOn,
}
