// Stand-in for the GroMore mediation SDK's splash show listener (the SDK is not served here).
package com.bytedance.msdk.adapter.listener;

public interface ITTAdapterSplashAdListener {
    void onAdClicked();

    void onAdShow();

    void onAdSkip();

    void onAdDismiss();

    void onMinWindowStart();

    void onMinWindowPlayFinish();
}
