/*
 * Parses one ad type's platform sequence from config and rotates through it in round-robin order.
 * The constructor reads the "AdSequeue" JSON object and takes the string stored under the type's
 * key. It decodes that string as a list of AdConfigItem and maps each item's platform string to an
 * AdPlatform. initNextAd advances currUseIndex and asks that platform's SDK to preload. Subclasses
 * then show through getAdSdk and the same index, so a show uses whatever entry the last initNextAd
 * selected.
 */
package com.velvabex.admanager.adhelper;

import android.app.Activity;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.velvabex.admanager.AdManager;
import com.velvabex.admanager.BaseAdSdk;
import com.velvabex.admanager.model.AdConfigItem;
import com.velvabex.admanager.model.AdPlatform;
import com.velvabex.admanager.model.AdType;
import com.velvabex.kutils.KConfig;
import com.velvabex.logutils.KLog;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class BaseAdHelper {

  protected AdType adType;

  /**
   * Ordered platform entries for this type, and an empty list when config lacks the key.
   */
  protected List<AdConfigItem> adSequeue;

  /**
   * -1 means no entry has been selected yet, so getAdSdk returns null until the first initNextAd.
   */
  protected int currUseIndex = -1;

  public BaseAdHelper(AdType adType) {
    this.adType = adType;

    try {
      // With the default "{}", the getString call below throws JSONException, which is caught and
      // leaves an empty sequence.
      JSONObject jsonObject = new JSONObject(KConfig.getString("AdSequeue", "{}"));
      Gson gson = new Gson();
      String arrayGsonStr;
      switch (adType) {
        case SplashAd:
          arrayGsonStr = jsonObject.getString("splashAd");
          break;
        case RewardVideoAd:
          arrayGsonStr = jsonObject.getString("rewardVideoAd");
          break;
        case FullScreenVideoAd:
          arrayGsonStr = jsonObject.getString("fullScreenVideoAd");
          break;
        case BannerAd:
          arrayGsonStr = jsonObject.getString("bannerAd");
          break;
        case InterstitialAd:
          arrayGsonStr = jsonObject.getString("interstitialAd");
          break;
        case NativeAd:
          arrayGsonStr = jsonObject.getString("nativeAd");
          break;
        default:
          arrayGsonStr = jsonObject.getString("");
          break;
      }

      // The value under the key is itself a JSON array encoded as a string, so Gson decodes it as
      // a second step.
      adSequeue = gson.fromJson(arrayGsonStr, new TypeToken<List<AdConfigItem>>() {
      }.getType());
    } catch (JSONException e) {
      e.printStackTrace();
      adSequeue = new ArrayList<>();
    }

    KLog.d("AdManager", "******  %sConfig *****", adType.name());
    // The platform strings are matched case-sensitively, so "oppo" maps to a platform but "Oppo"
    // does not.
    for (int i = 0; i < adSequeue.size(); ++i) {
      AdConfigItem adConfigItem = adSequeue.get(i);
      switch (adConfigItem.platform) {
        case "m4399":
          adConfigItem.adPlatform = AdPlatform.M4399;
          break;
        case "oppo":
          adConfigItem.adPlatform = AdPlatform.Oppo;
          break;
        case "XiaoMi":
          adConfigItem.adPlatform = AdPlatform.XiaoMi;
          break;
        case "KuaiShou":
          adConfigItem.adPlatform = AdPlatform.KuaiShou;
          break;
        case "KuaiShouAll":
          adConfigItem.adPlatform = AdPlatform.KuaiShouAll;
          break;
        case "tencent":
          adConfigItem.adPlatform = AdPlatform.Tencent;
          break;
        case "toutiao":
          adConfigItem.adPlatform = AdPlatform.Toutiao;
          break;
        case "GroMore":
          adConfigItem.adPlatform = AdPlatform.GroMore;
          break;
        case "TopOn":
          adConfigItem.adPlatform = AdPlatform.TopOn;
          break;
      }
      KLog.d("AdManager", "%s appid:%s  adPos:%s", adConfigItem.adPlatform.name(),
          adConfigItem.appid, adConfigItem.adPos);
    }
    KLog.d("AdManager", "********************");
  }

  /**
   * Returns null for an empty sequence or an index outside it, which includes the initial -1.
   */
  protected BaseAdSdk getAdSdk() {
    if (adSequeue.size() <= 0 || currUseIndex >= adSequeue.size() || currUseIndex < 0) {
      return null;
    }

    return AdManager.getInstance().getAdSdk(adSequeue.get(currUseIndex).adPlatform);
  }

  /**
   * With three entries the index moves from -1 to 0, then 1, then 2, then back to 0. An empty or
   * null sequence leaves it unchanged.
   */
  public void initNextAd(Activity activity) {
    if (adSequeue != null && adSequeue.size() > 0 ) {
      //获取顺位的下一位
      currUseIndex = (currUseIndex + 1) % adSequeue.size();
      AdConfigItem adConfigItem = adSequeue.get(currUseIndex);
      BaseAdSdk baseAdSdk = AdManager.getInstance().getAdSdk(adConfigItem.adPlatform);
      // If the platform has no registered SDK, the index still advances, so a later getAdSdk
      // returns null for this entry.
      if (baseAdSdk != null) {
        //初始化顺位的下一位广告
        baseAdSdk.initAd(adType, activity, adConfigItem.adPos);
      }
    }
  }

  /**
   * Logs with this helper instance as the tag.
   */
  public void log(String format, Object... args) {
    KLog.d(this, format, args);
  }
}
