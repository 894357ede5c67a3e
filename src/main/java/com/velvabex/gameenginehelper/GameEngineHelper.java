/*
 * Static bridge between a host game activity and pluggable handlers. The host forwards its
 * lifecycle, back-press and permission callbacks here, and each is relayed to the registered
 * ActivityListener; script strings go to the JSCodeRunner and Unity messages to the UnityHelper.
 * Every forward first checks that a handler is registered, so calls made before the matching
 * setter are silently dropped. onActivityCreate also records the activity that getGameActivity
 * returns, which ActivityLifecycle compares against to split game time from app time.
 */
package com.velvabex.gameenginehelper;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.view.View;

import androidx.annotation.NonNull;

public class GameEngineHelper {
    private static JSCodeRunner jsCodeRunner;
    private static UnityHelper unityHelper;
    private static ActivityListener activityListener;

    /**
     * Holds the last activity passed to onActivityCreate; only a later create replaces it and
     * nothing clears it, hence the lint suppression for a static Activity reference.
     */
    @SuppressLint("StaticFieldLeak")
    private static Activity gameActivity;

    public static Activity getGameActivity() {
        return gameActivity;
    }

    public static void onActivityCreate(Activity activity) {
        // Stored before the listener runs so that code inside onCreate can already read it through
        // getGameActivity.
        gameActivity = activity;
        if (null != activityListener) {
            activityListener.onCreate(activity);
        }
    }

    public static void onActivityPause(Activity activity) {
        if (null != activityListener) {
            activityListener.onPause(activity);
        }
    }

    public static void onActivityResume(Activity activity) {
        if (null != activityListener) {
            activityListener.onResume(activity);
        }
    }

    public static void onBackPressed(Activity activity) {
        if(null != activityListener){
            activityListener.onBackPressed(activity);
        }
    }
    public static void onRequestPermissionsResult (int requestCode, @NonNull String[] permissions, @NonNull int[]grantResults){
        if(null != activityListener){
            activityListener.onRequestPermissionsResult(requestCode,permissions,grantResults);
        }
    }

    public static void onWindowFocusChanged(Activity activity, boolean hasFocus) {
        // Reapplied on each focus gain so full-screen immersive mode returns after the window has
        // lost focus; losing focus changes nothing.
        if (hasFocus) {
            activity.getWindow().getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                            | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                            | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                            | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                            | View.SYSTEM_UI_FLAG_FULLSCREEN
                            | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
        }
    }

    public static void runJSCode(String jsCode) {
        if (jsCodeRunner != null) {
            jsCodeRunner.run(jsCode);
        }
    }

    public static void sendUnityMessage(String gameObject, String methodName, String message) {
        if (unityHelper != null) {
            unityHelper.UnitySendMessage(gameObject, methodName, message);
        }
    }

    /**
     * Replaces any previous listener; passing null turns lifecycle forwarding off.
     */
    public static void setGameActivityListener(ActivityListener listener) {
        activityListener = listener;
    }

    public static void setJsCodeRunner(JSCodeRunner codeRunner) {
        jsCodeRunner = codeRunner;
    }

    public static void setUnityHelper(UnityHelper helper) {
        unityHelper = helper;
    }

    public interface UnityHelper {
        void UnitySendMessage(String gameObject, String methodName, String message);
    }

    public interface JSCodeRunner {
        void run(String jsCode);
    }

    public interface ActivityListener {
        void onPause(Activity activity);

        void onResume(Activity activity);

        void onCreate(Activity activity);
        void onBackPressed(Activity activity);
        void onRequestPermissionsResult (int requestCode, @NonNull String[] permissions, @NonNull int[]grantResults);
    }
}
