/*
 * Bootstraps the game launcher and chains its startup steps through callbacks. onCreate, guarded
 * to run once, sets up storage, config, networking, channel, OAID, dialogs and analytics pre-init,
 * then registers a game-activity listener. When the game activity is created, the listener covers
 * it with a launch view and loads the server config. Success leads to the agreement dialog,
 * agreement to analytics init and a permission request, and the permission result to game-center
 * and ad setup followed by the splash ad or afterSplash. The launch view and the splash and
 * Unity-loaded flags are static fields shared by these steps, so each step assumes onCreate ran
 * first and that GameEngineHelper returns the current game activity.
 */
package com.velvabex.gamelauncher;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.Layout;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AlignmentSpan;
import android.text.style.BackgroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;

import com.bun.miitmdid.core.MdidSdkHelper;
import com.bun.miitmdid.interfaces.IdSupplier;
import com.velvabex.admanager.AdManager;
import com.velvabex.admanager.BaseAdSdk;
import com.velvabex.admanager.model.AdPlatform;
import com.velvabex.admanager.model.AdType;
import com.velvabex.admanager.model.AppAdInfo;
import com.velvabex.adtracking.AdTracking;
import com.velvabex.gameenginehelper.GameEngineHelper;
import com.velvabex.gamelauncher.launch.CustomClickableSpan;
import com.velvabex.kutils.KConfig;
import com.velvabex.logutils.KLog;
import com.velvabex.netutils.NetUtils;
import com.kongzue.dialogx.dialogs.MessageDialog;
import com.kongzue.dialogx.dialogs.WaitDialog;
import com.kongzue.dialogx.interfaces.DialogLifecycleCallback;
import com.tencent.mmkv.MMKV;
import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicBoolean;

public class KApplication {
    /**
     * Only Unity changes behaviour in the shown code: afterSplash then waits for
     * setUnityGameLoaded before hiding the launch view, while every other value hides it at once.
     */
    public enum EngineType {
        Invalid,
        CocosCreator2,
        CocosCreator3,
        LayaAir,
        Unity,
    }
    /**
     * Stays Invalid until onCreate stores the caller's value; a second onCreate call returns
     * before reaching that assignment.
     */
    private static EngineType engineType = EngineType.Invalid;
    /**
     * Passed to KLog, to the analytics log switch and to the constructor of the chosen ad SDK.
     */
    private static boolean enableLog;
    @SuppressLint("StaticFieldLeak")
    private static View launchView;
    /**
     * Run once by afterSplash and then cleared, so a runnable set after the splash has ended is
     * not run by this class.
     */
    private static Runnable splashAfterListener;
    /**
     * Set true by afterSplash and never reset; setUnityGameLoaded reads it to know whether the
     * splash phase is over.
     */
    private static boolean splashIsShown;
    /**
     * True when the agreement dialog had to be shown on this start; the permission callback then
     * skips the splash ad.
     */
    private static boolean isFirstGame;
    private static boolean unityGameLoaded = false;
    private static boolean initAlready = false;
    /**
     * Created by afterSplash when the splash ends before Unity has loaded; hideSplashView
     * dismisses it.
     */
    private static WaitDialog unityLoading = null;

    public static boolean isSplashShown() {
        return splashIsShown;
    }

    /**
     * Does nothing until Unity has reported loading. The visibility change is posted to the game
     * activity's UI thread, so callers need not be on that thread; the dialog dismiss is called
     * directly.
     */
    private static void hideSplashView() {
        if (unityGameLoaded) {
            GameEngineHelper.getGameActivity().runOnUiThread(() -> {
                if (launchView != null)
                    launchView.setVisibility(View.GONE);
            });
            if (unityLoading != null) {
                unityLoading.doDismiss();
            }
        }
    }

    /**
     * Either of two events can finish first: the splash ending or Unity loading. The view is
     * hidden only once both have happened, whichever comes second. This and afterSplash hold the
     * class lock, so the loading dialog is never made after Unity has reported.
     */
    public static synchronized void setUnityGameLoaded(boolean unityGameLoaded) {
        KApplication.unityGameLoaded = unityGameLoaded;
        // Before the splash ends this only records the flag; afterSplash later reads it and hides
        // the view itself.
        if (splashIsShown) {
            hideSplashView();
        }
    }

    /**
     * Overwrites any runnable set earlier, so only the last one set before the splash ends is run.
     */
    public static void setSplashListener(Runnable runnable) {
        KApplication.splashAfterListener = runnable;
    }

    /**
     * Next step after a successful config load; the agreement dialog is shown on the current game
     * activity, not derived from the application.
     */
    private static void afterServerConfigLoaded(Application application) {
        showUserAgreement(GameEngineHelper.getGameActivity());
    }

    /**
     * Ends the splash phase, called from the splash-ad callback or directly on a first launch. It
     * tells the JS side first, then runs and clears the one-shot listener, then hides the launch
     * view; for Unity the view stays until setUnityGameLoaded(true) has arrived and a loading
     * dialog covers the wait.
     */
    private static synchronized void afterSplash() {
        GameEngineHelper.runJSCode("velvabex_android_proxy.setSplashAdEnd()");
        splashIsShown = true;
        if (splashAfterListener != null) {
            splashAfterListener.run();
            // Cleared so the listener runs at most once even if afterSplash is reached again.
            splashAfterListener = null;
        }
        if (engineType == EngineType.Unity) {
            if (unityGameLoaded)
                hideSplashView();
            else {
                unityLoading = WaitDialog.show("loading...");
            }
        } else if (launchView  != null) {
            launchView.setVisibility(View.GONE);
        }
    }

    /**
     * Shows a wait dialog and loads the server config through KConfig. On failure it shows a
     * non-cancelable message with the failure text whose only button calls this method again, so
     * the user can only retry; on success it moves on to the agreement step.
     */
    private static void loadServerConfig(Activity activity) {
        WaitDialog.show("连接游戏服务器");
        KConfig.loadServerConfig(activity, new KConfig.Callback() {
            @Override
            public void onFail(String where) {
                WaitDialog.dismiss();
                MessageDialog.build()
                        .setTitle("提示")
                        .setMessage(where)
                        .setOkButton("重新连接")
                        .setCancelable(false)
                        .setOkButton((dialog, v) -> {
                            loadServerConfig(activity);
                            // Returning false lets the message dialog close, so each retry starts
                            // with a fresh wait dialog and, on a further failure, a new message
                            // dialog.
                            return false;
                        })
                        .show();
            }

            @Override
            public void onSuccess() {
                WaitDialog.dismiss();
                afterServerConfigLoaded(activity.getApplication());
            }
        });
    }

    /**
     * Called at most once per getOAID call, with the OAID, a saved OpenId or a random UUID; it can
     * run on the Timer's thread or on whichever thread the SDK callback uses.
     */
    public interface OAIDListener {
        void onResult(String oaid);
    }

    /**
     * Reports an OAID through the listener. If the SDK callback has not arrived within 3000 ms,
     * the timer reports a random UUID instead. Only the first of the two is reported.
     */
    public static void getOAID(Application application, OAIDListener listener) {
        // Shared by the timer task and the SDK callback; whichever wins compareAndSet is the only
        // one that calls the listener.
        AtomicBoolean reported = new AtomicBoolean(false);
        Timer timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                // Cancelling inside the task lets the Timer's thread end after this single run.
                timer.cancel();
                if (reported.compareAndSet(false, true))
                    listener.onResult(UUID.randomUUID().toString());
            }
        },3000);
        // Used only for the elapsed-time log inside the callback.
        long start = System.currentTimeMillis();
        try {
            MdidSdkHelper.InitSdk(application, true, (boolean isSupport, IdSupplier supplier) -> {
                String oaid;
                // Fallback order when the SDK has no supported supplier: the OpenId already held
                // by KConfig, for example one stored by onCreate's listener on an earlier run,
                // else a new random UUID.
                if (supplier != null && supplier.isSupported()) {
                    oaid = supplier.getOAID();
                } else {
                    KLog.d("KApplication", "OAID is not supported");
                    oaid = KConfig.getString("OpenId", "");
                    if (oaid.equals(""))
                        oaid = UUID.randomUUID().toString();
                }
                if (reported.compareAndSet(false, true))
                    listener.onResult(oaid);
                // Stops the timer so a late timeout cannot report; if the timer already reported,
                // this callback's value is dropped.
                timer.cancel();
                KLog.d("KApplication", "get oaid spent " + (System.currentTimeMillis() - start) + " ms");
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Runs on the UI thread. With the agreement flag already stored it goes straight to
     * switchToGame; otherwise it shows a modal dialog with two clickable titles that open the
     * policy pages in WebViewActivity. The outcome is decided on dismiss: the stored flag, set
     * only by the agree button, picks between switchToGame and closing the whole app.
     */
    private static void showUserAgreement(Activity activity) {
        activity.runOnUiThread(() -> {
            if (KConfig.getMMKV().getBoolean("UserAgreement", false)) {// 已经同意用户协议
                isFirstGame = false;
                switchToGame();
            } else {
                isFirstGame = true;
                String message = activity.getResources().getString(R.string.user_agreement);
                SpannableString spannable = new SpannableString(message);

                // end is start plus the six characters of the bracketed title, so the span
                // includes the brackets. The message resource must contain this exact title for
                // the span bounds to be valid.
                int start = message.indexOf("《用户协议》");
                int end = start + 6;
                CustomClickableSpan clickableSpan = new CustomClickableSpan() {
                    @Override
                    public void onClick(@NonNull View widget) {
                        Bundle bundle = new Bundle();
                        bundle.putString("URL", "https://policy-host.example:6081/yhxy.html");
                        Intent intent = new Intent(activity, WebViewActivity.class);
                        intent.putExtras(bundle);
                        activity.startActivity(intent, bundle);
                    }
                };
                spannable.setSpan(clickableSpan, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                spannable.setSpan(new BackgroundColorSpan(Color.WHITE), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);


                // Same six-character rule for the second title, which must also appear in the
                // resource string.
                start = message.indexOf("《隐私政策》");
                end = start + 6;
                clickableSpan = new CustomClickableSpan() {
                    @Override
                    public void onClick(@NonNull View widget) {
                        Bundle bundle = new Bundle();
                        bundle.putString("URL", "https://policy-host.example:6081/yszc.html");
                        Intent intent = new Intent(activity, WebViewActivity.class);
                        intent.putExtras(bundle);
                        activity.startActivity(intent, bundle);
                    }
                };
                spannable.setSpan(clickableSpan, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                spannable.setSpan(new BackgroundColorSpan(Color.WHITE), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                // Left alignment is applied over the whole text, from 0 to its full length.
                spannable.setSpan(new AlignmentSpan.Standard(Layout.Alignment.ALIGN_NORMAL), 0, spannable.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                MessageDialog.build()
                        .setTitle("用户协议与隐私政策")
                        .setMessage(spannable)
                        .setOkButton("同意并继续")
                        .setCancelButton("退出游戏")
                        .setDialogLifecycleCallback(new DialogLifecycleCallback<MessageDialog>() {
                            @Override
                            public void onDismiss(MessageDialog dialog) {
                                super.onDismiss(dialog);

                                KLog.d("KApplication", "用户协议已结束");
                                // Both buttons return false, so either one closes the dialog and
                                // reaches this check. The flag is true only if the agree button
                                // ran; after the exit button it is still false, so all the app's
                                // activities finish and the process exits.
                                if (KConfig.getMMKV().getBoolean("UserAgreement", false)) {
                                    switchToGame();
                                } else {
                                    activity.finishAffinity();
                                    System.exit(0);
                                }
                            }
                        })
                        .setOkButton((dialog, v) -> {
                            KLog.d("LaunchActivity", "同意用户协议");
                            MobclickAgent.onEvent(activity, "同意用户协议");
                            // Stored before the dialog closes so onDismiss sees it; MMKV keeps it,
                            // so later launches skip the dialog.
                            KConfig.getMMKV().putBoolean("UserAgreement", true);
                            try {
                                // Optional game-center hook found by reflection; when that class
                                // or method is absent, the error is only printed and agreement
                                // still proceeds.
                                Method method = Class.forName("com.velvabex.xiaomigamecenter.XiaomiGameCenter").getMethod("onUserAgreed", Activity.class);
                                method.invoke(null, activity);
                            } catch (ClassNotFoundException | NoSuchMethodException | IllegalAccessException | InvocationTargetException e) {
                                e.printStackTrace();
                            }
                            return false;
                        })
                        .setCancelButton((dialog, v) -> {
                            KLog.d("LaunchActivity", "拒绝用户协议");
                            MobclickAgent.onEvent(activity, "拒绝用户协议");
                            return false;
                        })
                        .show();
            }
        });
    }

    /**
     * Reached only after agreement: full analytics init with the stored app key and channel, then
     * the permission request whose result, through the activity listener, starts ads and the
     * splash.
     */
    private static void switchToGame() {
        // Analytics is fully initialised only here; onCreate only calls preInit.
        UMConfigure.init(GameEngineHelper.getGameActivity(), KConfig.getString("UMengAppKey", ""), KConfig.getString("Channel", ""), UMConfigure.DEVICE_TYPE_PHONE, null);
        MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.AUTO);
        UMConfigure.setProcessEvent(true);
        requestPermissionIfNecessary(GameEngineHelper.getGameActivity());
    }

    /**
     * Calls a static init(Application, String) on a game-center class found by reflection, passing
     * the configured app secret. DistributionChannel is set only if that call returns normally; if
     * the class is absent, the channel stays unchanged and the error is only printed.
     */
    private static void initOppoGameCenter(Application application) {
        try {
            String appSecret = KConfig.getString("OppoAppSecret", "");

            Class<?> clazz = Class.forName("com.velvabex.oppogamecenter.GameCenter");

            Method method = clazz.getMethod("init", Application.class, String.class);
            method.invoke(null, application, appSecret);

            KConfig.setString("DistributionChannel", "OPPO");
        } catch (ClassNotFoundException | NoSuchMethodException | IllegalAccessException | InvocationTargetException e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds the ad info from config and picks an ad SDK class by the AdPlatform config value. For
     * example, a recognised platform value with a non-empty AdAppId loads the matching class
     * through its (Application, AppAdInfo, boolean) constructor, registers it under the matching
     * AdPlatform and preloads five ad types. An empty AdAppId or an unrecognised platform value
     * skips all of this, and no SDK is added here.
     */
    private static void initAd(Application application) {
        AppAdInfo appAdInfo = new AppAdInfo();
        appAdInfo.appId = KConfig.getString("AdAppId", "");
        appAdInfo.appKey = KConfig.getString("AdAppKey", "");
        if (appAdInfo.appId.equals("")) {
            KLog.e("KApplication", "未配置广告");
        } else {
            String className = "";
            AdPlatform platform = AdPlatform.Invalid;
            // Matching is exact and case-sensitive, as spelled in the cases; any other value
            // leaves className empty.
            switch (KConfig.getString("AdPlatform", "")) {
                case "GroMore":
                    className = "com.velvabex.gromore.GroMoreAdSdk";
                    platform = AdPlatform.GroMore;
                    break;
                case "oppo":
                    className = "com.velvabex.oppoad.OppoAdSdk";
                    platform = AdPlatform.Oppo;
                    break;
                case "XiaoMi":
                    className = "com.velvabex.xiaomiad.XiaomiAdSdk";
                    platform = AdPlatform.XiaoMi;
                    break;
            }
            KLog.d("KApplication", "当前广告类：" + className);
            try {
                if (!className.equals("")) {
                    // AdManager is initialised only once an SDK class is chosen, and before that
                    // SDK is added.
                    AdManager.getInstance().init(application);
                    Class<?> adSdkClass = Class.forName(className);
                    Constructor<?> constructor = adSdkClass.getConstructor(Application.class, AppAdInfo.class, boolean.class);
                    AdManager.getInstance().addAdSdk(platform, (BaseAdSdk) constructor.newInstance(application, appAdInfo, enableLog));

                    // Preloads the five non-splash types; the splash ad is requested separately in
                    // the permission callback, and only when the agreement dialog was not shown on
                    // this start.
                    AdManager.getInstance().initNextAd(AdType.RewardVideoAd, GameEngineHelper.getGameActivity());
                    AdManager.getInstance().initNextAd(AdType.FullScreenVideoAd, GameEngineHelper.getGameActivity());
                    AdManager.getInstance().initNextAd(AdType.BannerAd, GameEngineHelper.getGameActivity());
                    AdManager.getInstance().initNextAd(AdType.InterstitialAd, GameEngineHelper.getGameActivity());
                    AdManager.getInstance().initNextAd(AdType.NativeAd, GameEngineHelper.getGameActivity());
                }
            } catch (ClassNotFoundException | InstantiationException | InvocationTargetException | NoSuchMethodException | IllegalAccessException e) {
                e.printStackTrace();
                KLog.e("KApplication", "广告初始化失败");
            }
        }
    }
    /**
     * Guarded by initAlready, so repeated calls return at once. The order matters: MMKV is
     * initialised before KConfig, which exposes an MMKV store. KConfig is initialised before
     * anything reads config values, and the channel is stored before the analytics preInit reads
     * it. The listener registered here drives the rest of startup once the game activity appears.
     */
    public static void onCreate(Application application, EngineType engineType, boolean enableLog) {
        if (initAlready) {
            KLog.d("KApplication", "init already.");
            return;
        }
        initAlready = true;
        KApplication.enableLog = enableLog;
        KApplication.engineType = engineType;

        String rootDir = MMKV.initialize(application);
        KLog.enableLog(enableLog);
        KLog.d("KApplication", "MMKV rootDir is " + rootDir);

        KConfig.init(application);// 初始化化配置
        KLog.d("KApplication", "Appid is " + KConfig.getAppId());

        NetUtils.init(application, KConfig.getAppId());

        String channel = AdTracking.readChannel(application);
        KConfig.setString("Channel", channel);

        // The OAID arrives asynchronously, within about 3000 ms, and is stored as OpenId. Code
        // that reads OpenId before then may see a value from an earlier run or none.
        getOAID(application, oaid -> {
            KLog.d("KApplication", "OAID(OpenId) is " + oaid);
            KConfig.setString("OpenId", oaid);
        });

        com.kongzue.dialogx.DialogX.init(application);

        // 友盟
        UMConfigure.preInit(application, KConfig.getString("UMengAppKey", ""), KConfig.getString("Channel", ""));
        UMConfigure.setLogEnabled(enableLog);

        try {
            PackageManager pm = application.getPackageManager();
            PackageInfo packageInfo = pm.getPackageInfo(application.getPackageName(), 0);
            // Resolves the label resource id to the app's display name; if this throws, the
            // exception is caught and AppName is left as it was.
            String appName = application.getResources().getString(packageInfo.applicationInfo.labelRes);

            KConfig.setString("AppName", appName);
        } catch (Exception e) {
            e.printStackTrace();
        }

        GameEngineHelper.setGameActivityListener(new GameEngineHelper.ActivityListener() {
            @Override
            public void onCreate(Activity activity) {// 添加启动图
                // Covers the game activity with the launch view, whose hint text follows the
                // current orientation. It is brought to the front over the engine's view, and then
                // the config load begins the startup chain.
                FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT
                );
                launchView = ((LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.launcher_view, null);
                ((TextView) launchView.findViewById(R.id.game_advice)).setText(activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT ? R.string.game_advice_portrait : R.string.game_advice_landscape);
                activity.addContentView(launchView, params);
                launchView.bringToFront();

                loadServerConfig(activity);// 连接游戏服务器
            }

            @Override
            public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
                // Reached after switchToGame's request with code 100. The grant results are not
                // read here, so game-center setup, ad setup and the splash follow whatever the
                // user chose.
                KLog.d("KApplication", "授权结果：" + requestCode);

                Application application = GameEngineHelper.getGameActivity().getApplication();
                // 初始化 OPPO 游戏联运
                initOppoGameCenter(application);
                // 广告
                initAd(application);

                // On the start that showed the agreement dialog, the splash ad is skipped and
                // afterSplash runs at once. Otherwise a splash ad is loaded, and afterSplash runs
                // from its callback.
                if (isFirstGame) {
                    afterSplash();// 启动图
                } else {
                    AdManager.getInstance().initNextAd(AdType.SplashAd, GameEngineHelper.getGameActivity());
                    AdManager.getInstance().showSplashAd(GameEngineHelper.getGameActivity(), () -> afterSplash());
                }
            }

            @Override
            public void onBackPressed(Activity activity) {
                // 直接退出 app
                try {
                    // Tries the first game-center class's exitGame. Only if that reflection fails
                    // does it fall back to the second class's exitApp, and if both fail the back
                    // press only prints errors.
                    Class<?> clazz = Class.forName("com.velvabex.oppogamecenter.GameCenter");
                    Method method = clazz.getMethod("exitGame", Activity.class);
                    method.invoke(null, activity);
                } catch (ClassNotFoundException | NoSuchMethodException | IllegalAccessException | InvocationTargetException e) {
                    e.printStackTrace();
                    try {
                        Class<?> clazz = Class.forName("com.velvabex.xiaomigamecenter.XiaomiGameCenter");

                        Method method = clazz.getMethod("exitApp", Activity.class);
                        method.invoke(null, activity);
                    } catch (ClassNotFoundException | NoSuchMethodException | IllegalAccessException | InvocationTargetException ex) {
                        ex.printStackTrace();
                    }
                }
            }

            @Override
            public void onResume(Activity activity) {
            }

            @Override
            public void onPause(Activity activity) {
            }
        });

        ActivityLifecycle activityLifecycle = new ActivityLifecycle();
        activityLifecycle.startAutoReport();
        application.registerActivityLifecycleCallbacks(activityLifecycle);
    }


    /**
     * Forwards to a static no-argument method on the game-center class; without that class the
     * error is only printed.
     */
    public static void jumpLeisureSubject() {
        try {
            Class<?> clazz = Class.forName("com.velvabex.oppogamecenter.GameCenter");
            Method method = clazz.getMethod("jumpLeisureSubject");
            method.invoke(null);
        } catch (ClassNotFoundException | NoSuchMethodException | IllegalAccessException | InvocationTargetException e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends the whole list in one call with request code 100, and the result arrives in the
     * listener's onRequestPermissionsResult. Normal permissions in the list, such as INTERNET and
     * VIBRATE, are granted at install, so only the runtime ones can prompt the user.
     */
    private static void requestPermissionIfNecessary(Activity activity) {
        MobclickAgent.onEvent(activity, "申请权限");
        ArrayList<String> permissions = new ArrayList<>();

        permissions.add(Manifest.permission.INTERNET);
        permissions.add(Manifest.permission.VIBRATE);
        permissions.add(Manifest.permission.ACCESS_WIFI_STATE);
        permissions.add(Manifest.permission.WAKE_LOCK);
        permissions.add(Manifest.permission.ACCESS_NETWORK_STATE);
        permissions.add(Manifest.permission.READ_PHONE_STATE);
        permissions.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        permissions.add(Manifest.permission.READ_EXTERNAL_STORAGE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            permissions.add(Manifest.permission.REQUEST_INSTALL_PACKAGES);
        }

        KLog.d("GameLauncher", "**** 申请如下权限 ****");
        for (String permission : permissions) {
            KLog.d("GameLauncher", permission);
        }
        KLog.d("GameLauncher", "********************");
        // Converting with new String[0] lets toArray size the array to the list, which holds eight
        // or nine entries depending on the API level.
        ActivityCompat.requestPermissions(activity, permissions.toArray(new String[0]), 100);
    }
}
