// Stand-in for the GroMore mediation SDK's dislike callback (the SDK is not served here).
package com.bytedance.msdk.api;

public interface TTDislikeCallback {
    void onCancel();

    void onRefuse();

    void onSelected(int position, String value);

    void onShow();
}
