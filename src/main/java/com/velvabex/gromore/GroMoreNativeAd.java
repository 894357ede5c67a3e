/*
 * Keeps a native express ad in a full-screen container that init lays over the activity, anchored
 * at the bottom, and lets the game show it scaled and offset or hide it. A load goes from loadAd
 * through onAdLoaded, which takes the first ad of the list, to getExpressAdView, which attaches
 * listeners and renders. onRenderSuccess then either installs the rendered view at once when the
 * container is not visible, or parks it in nextAdView with its size. hide() installs a parked
 * view, or starts a load when none is running, so each hide moves on to the next ad. show()
 * refuses while a view is parked, and hasBeenShown makes the earn event fire once per rendered ad.
 */
package com.velvabex.gromore;

import android.app.Activity;
import android.content.res.Configuration;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.AdSlot;
import com.bytedance.msdk.api.TTDislikeCallback;
import com.bytedance.msdk.api.TTMediationAdSdk;
import com.bytedance.msdk.api.nativeAd.TTNativeAd;
import com.bytedance.msdk.api.nativeAd.TTNativeAdLoadCallback;
import com.bytedance.msdk.api.nativeAd.TTNativeExpressAdListener;
import com.bytedance.msdk.api.nativeAd.TTUnifiedNativeAd;
import com.bytedance.msdk.api.nativeAd.TTVideoListener;
import com.velvabex.admanager.ad.BaseNativeAd;
import com.velvabex.gameenginehelper.GameEngineHelper;
import com.velvabex.kutils.KConfig;
import com.velvabex.kutils.KUtils;

import java.util.List;

public class GroMoreNativeAd extends BaseNativeAd implements TTNativeAdLoadCallback {
    /**
     * The view currently placed in mAdContainer. nextAdView holds a rendered view that has not
     * been installed yet.
     */
    private View mAdView;
    /**
     * Render size of the parked nextAdView, truncated to int. hide() passes it to showNextAdView.
     */
    private int nextWidth = 0;
    private int nextHeight = 0;
    /**
     * True from the moment loadAd starts until either load callback runs. It keeps hide() from
     * starting a second load.
     */
    private boolean isLoading = false;
    /**
     * Size of the installed view in dp, which show() uses to compute the scale. The local adWidth
     * in loadAd shadows this field.
     */
    private float adWidth;
    private View nextAdView;
    private float adHeight;
    /**
     * False for a newly rendered ad and true after its first show() has sent the earn event.
     */
    private boolean hasBeenShown = false;
    private TTUnifiedNativeAd mAd;
    private TTNativeAd mNativeAd;

    /**
     * Needs mNativeAd, which onAdLoaded sets. Any exception during setup or render is only
     * printed, and no new view is parked.
     */
    private void getExpressAdView() {
        try {
            if (mNativeAd.hasDislike()) {
                mNativeAd.setDislikeCallback(mActivity, new TTDislikeCallback() {
                    @Override
                    public void onCancel() {
                        log("native ad 用户不喜欢 取消");
                    }

                    @Override
                    public void onRefuse() {
                        log("native ad 用户不喜欢 refuse");
                    }

                    @Override
                    public void onSelected(int position, String value) {
                        log("native ad 用户不喜欢 %d:%s", position, value);
                    }

                    @Override
                    public void onShow() {
                        log("native ad 用户不喜欢 展示");
                    }
                });
            }
            mNativeAd.setTTNativeAdListener(new TTNativeExpressAdListener() {
                @Override
                public void onAdClick() {
                    sendOnClickEvent();
                }

                @Override
                public void onAdShow() {
                    sendOnShowEvent();
                    // ecpm is re-read from the pre-eCPM string at each show callback.
                    ecpm = parseEcpm(mNativeAd.getPreEcpm());
                }

                @Override
                public void onRenderFail(View view, String msg, int code) {
                    log("native ad render fail %d:%s", code, msg);
                }

                @Override
                public void onRenderSuccess(float width, float height) {
                    log("native 模板广告渲染成功: width:" + width + " height:" + height);

                    // Before init has created the container, the rendered view is dropped.
                    if (mAdContainer == null) {
                        return;
                    }
                    // A new ad resets this flag, so its first show() sends one earn event.
                    hasBeenShown = false;
                    nextAdView = mNativeAd.getExpressView();
                    if (mNativeAd.getAdLogoView() != null) {
                        mNativeAd.getAdLogoView().setVisibility(View.GONE);
                    }
                    // A hidden container gets the new view immediately. A visible one keeps the ad
                    // on screen, and only the size is stored for hide() to use later.
                    if (mAdContainer.getVisibility() != View.VISIBLE) {
                        showNextAdView(width, height);
                    } else {
                        nextWidth = (int) width;
                        nextHeight = (int) height;
                    }
                }
            });
            mNativeAd.setTTVideoListener(new TTVideoListener() {
                @Override
                public void onVideoCompleted() {
                    log("native 模板播放完成");
                }

                @Override
                public void onVideoError(AdError adError) {
                    log("native 模板广告视频播放出错 %d:%s", adError.code, adError.message);
                }

                @Override
                public void onVideoPause() {
                    log("native 模板广告视频暂停");
                }

                @Override
                public void onVideoResume() {
                    log("native 模板广告视频继续播放");
                }

                @Override
                public void onVideoStart() {
                    log("native 模板广告视频开始播放");
                }
            });
            mNativeAd.render();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void loadAd() {
        if (mAd != null) {
            mAd.destroy();
            mAd = null;
        }
        mAd = new TTUnifiedNativeAd(mActivity, adPosId);
        // 根据横竖屏状态设置广告尺寸
        int adWidth;
        if (GameEngineHelper.getGameActivity().getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            // 竖屏模式
            adWidth = mActivity.getResources().getDisplayMetrics().widthPixels;
        } else {
            // 横屏模式
            adWidth = mActivity.getResources().getDisplayMetrics().heightPixels;
        }
        // Portrait passes the screen width and landscape the screen height, converted to dp. A
        // height of 0 is passed with it in the slot.
        adWidth = KUtils.px2dip(mActivity, adWidth);
        AdSlot adSlot = new AdSlot.Builder()
                .setAdStyleType(1)
                .setImageAdSize(adWidth, 0)
                .setAdCount(1)
                .build();
        // The flag is set before the request, so a hide() during the load does not start another
        // one.
        isLoading = true;
        mAd.loadAd(adSlot, this);
    }

    private void showNextAdView(float width, float height) {
        if (nextAdView != null) {
            // The views are changed on the UI thread. nextAdView is cleared only inside the
            // runnable, so show() keeps refusing until the swap has run.
            mActivity.runOnUiThread(() -> {
                mAdView = nextAdView;
                adWidth = width;
                adHeight = height;
                mAdView.setBackgroundColor(0xFFFFFFFF);
                // A view that is already attached is only adopted. Otherwise the previous ad is
                // removed and the new view is added at the bottom centre.
                if (mAdView.getParent() == null) {
                    FrameLayout.LayoutParams adParams = new FrameLayout.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT
                    );
                    mAdContainer.removeAllViews();
                    adParams.gravity = Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM; // 水平居中，底部对齐
                    mAdContainer.addView(mAdView, adParams);
                }
                nextAdView = null;
            });
        }
    }

    @Override
    public void hide() {
        // When the container is already invisible, hide() does nothing. The visibility change is
        // posted, but the swap-or-load decision is made at once.
        if (mAdContainer.getVisibility() == View.VISIBLE) {
            mActivity.runOnUiThread(() -> mAdContainer.setVisibility(View.INVISIBLE));
            if (nextAdView != null) {
                showNextAdView(nextWidth, nextHeight);
            } else if (!isLoading) {
                loadAd();
            }
        }
    }

    @Override
    public void init(Activity activity, String adPosId) {
        this.mActivity = activity;
        this.adPosId = adPosId;
        // The container covers the whole activity and stays invisible until show().
        mAdContainer = new FrameLayout(mActivity);
        FrameLayout.LayoutParams containerParams = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
        );
        containerParams.gravity = Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM; // 水平居中，底部对齐
        mAdContainer.setLayoutParams(containerParams);
        activity.addContentView(mAdContainer, containerParams);
        mAdContainer.setVisibility(View.INVISIBLE);
        if (TTMediationAdSdk.configLoadSuccess()) {
            loadAd();
        } else {
            TTMediationAdSdk.registerConfigCallback(this::loadAd);
        }
    }

    @Override
    public void onAdLoaded(List<TTNativeAd> list) {
        sendOnLoadEvent();
        isLoading = false;
        // An empty list leaves the current view in place with no load running. The next load then
        // waits for a hide().
        if (list != null && !list.isEmpty()) {
            mNativeAd = list.get(0);
            log("native ad model %d", mNativeAd.getAdImageMode());
            getExpressAdView();
        } else {
            log("native loaded but is empty");
        }
    }

    @Override
    public void onAdLoadedFial(AdError adError) {
        isLoading = false;
        onError(adError.code, adError.message);
        // Retries after AdRetryInterval seconds, 10 by default, which is 10000 ms.
        new Handler(Looper.getMainLooper()).postDelayed(this::loadAd, KConfig.getMMKV().getInt("AdRetryInterval", 10) * 1000);
    }

    @Override
    public void show(int leftMargin, int bottomMargin, int maxWidth, int maxHeight) {
        // Runs only with an installed view, an INVISIBLE container and no pending swap. A visible
        // container is therefore never shown twice.
        if (mAdView == null || mAdContainer.getVisibility() != View.INVISIBLE || nextAdView != null)
            return;
        mActivity.runOnUiThread(() -> {
            if (!hasBeenShown) {
                sendOnEarnEvent();
                hasBeenShown = true;
            }
            mAdContainer.setVisibility(View.VISIBLE);
            // The size is re-read from layout only while the view is unscaled. Otherwise the
            // render size or the earlier reading is kept.
            if (mAdView.getScaleX() == 1.0f) {
                adWidth = KUtils.px2dip(mActivity, mAdView.getWidth());
            }
            if (mAdView.getScaleY() == 1.0f) {
                adHeight = KUtils.px2dip(mActivity, mAdView.getHeight());
            }
            float scale = 1.0f;
            // 计算缩放比例
            if (maxWidth > 0) {
                scale = Math.min(scale, KUtils.px2dip(mActivity, maxWidth) / adWidth);
            }
            if (maxHeight > 0) {
                scale = Math.min(scale, KUtils.px2dip(mActivity, maxHeight) / adHeight);
            }
            mAdView.setScaleX(scale);
            mAdView.setScaleY(scale);

            // 设置邊距
            mAdView.setTranslationX(leftMargin);
            // Scaling happens about the view's centre, so the bottom edge rises by half the lost
            // height, and this shift moves it back down. For adHeight 200 dp at scale 0.5, the
            // view moves 50 dp down in px and is then lifted by bottomMargin px. leftMargin is
            // applied as raw px.
            mAdView.setTranslationY(KUtils.dip2px(mActivity, adHeight) * (1 - scale) / 2 - bottomMargin);
            // Raises the container above other views added to the same parent.
            mAdContainer.bringToFront();
        });
    }
}
