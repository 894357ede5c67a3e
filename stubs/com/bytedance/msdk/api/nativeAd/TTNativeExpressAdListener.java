// Stand-in for the GroMore mediation SDK's native express listener (the SDK is not served here).
package com.bytedance.msdk.api.nativeAd;

import android.view.View;

public interface TTNativeExpressAdListener {
    void onAdClick();

    void onAdShow();

    void onRenderSuccess(float widthDp, float heightDp);

    void onRenderFail(View view, String msg, int code);
}
