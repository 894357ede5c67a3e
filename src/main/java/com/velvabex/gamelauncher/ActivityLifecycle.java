/*
 * Measures how long each activity is in the foreground and posts the totals to a server. Resume
 * stamps the time, pause adds the elapsed span to a per-activity total, and destroy folds that
 * total into plain counters so the map drops the activity. After each pause, and every minute once
 * startAutoReport has been called, the totals are summed and posted when the threshold is met. The
 * activity recorded by GameEngineHelper is also counted separately as game time.
 */
package com.velvabex.gamelauncher;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.velvabex.gameenginehelper.GameEngineHelper;
import com.velvabex.kutils.KConfig;
import com.velvabex.logutils.KLog;
import com.velvabex.netutils.HttpUtils;

import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;
import org.json.JSONObject;

public class ActivityLifecycle implements Application.ActivityLifecycleCallbacks {
    private Timer autoTimer;
    /**
     * Accumulated foreground milliseconds per live activity since the last report.
     */
    private final Map<Activity, Long> activityRunningTime = new HashMap<>();
    /**
     * Wall-clock time of each activity's latest resume; kept across reports so a span in progress
     * is still counted at its pause.
     */
    private final Map<Activity, Long> activityShowTimestamp = new HashMap<>();
    /**
     * Time of destroyed activities not yet reported, kept without holding on to them.
     */
    private long destroyedRunningTime = 0L;
    private long destroyedGameRunningTime = 0L;
    /**
     * The first check runs 60 s after the call and then every 60 s on the timer's own thread;
     * cancelling the previous timer keeps repeated calls from stacking schedules.
     */
    public void startAutoReport(){
        if (null != autoTimer) {
            autoTimer.cancel();
        }
        autoTimer = new Timer();
        autoTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                // Runs on the Timer thread; it holds the same lock as the main thread's callbacks
                // that touch the maps.
                checkAndUploadRunningTime();
            }
        },60000L,60000L);
    }
    private synchronized void checkAndUploadRunningTime() {
        long appRunningTime = destroyedRunningTime;
        long gameRunningTime = destroyedGameRunningTime;
        for (Map.Entry<Activity, Long> entry : activityRunningTime.entrySet()) {
            // Identity comparison with the recorded game activity; its time counts toward both
            // totals, so the app figure always includes the game figure.
            if(entry.getKey() == GameEngineHelper.getGameActivity()){
                gameRunningTime += entry.getValue();
            }
            appRunningTime += entry.getValue();
        }
        // only report once more than 10 seconds have accumulated and a user is known
        if(appRunningTime >10000L &&!KConfig.getString("UserId","").equals("")){
            // Counters are reset here, before the posts, so the next check starts again from zero.
            activityRunningTime.clear();
            destroyedRunningTime = destroyedGameRunningTime = 0L;
            reportToServer(gameRunningTime,true);
            reportToServer(appRunningTime,false);
        }
    }

    private void reportToServer(long runningTime,boolean onlyGame){
        JSONObject param = new JSONObject();
        try {
            param.put("userId",KConfig.getString("UserId",""));
            // Milliseconds are truncated to whole seconds, e.g. 65432 ms becomes 65; type 0 marks
            // game time and 1 marks app time.
            param.put("onlinetime",((int)(runningTime/1000)));
            param.put("type",onlyGame?0:1);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        HttpUtils.httpPostWithAppid("https://api.example/default/user/onlinetime", param, new HttpUtils.HttpListener() {
            @Override
            public void onSuccess(JSONObject data) {
                KLog.d(this,"上报时长 %s  %d秒 "+param.toString()+data.toString(),onlyGame?"Game":"APP",runningTime/1000);
            }

            @Override
            public void onFail(JSONObject error) {

            }
        });
    }
    private String getActivityName(Activity activity){
        return activity.getClass().getCanonicalName();
    }
    @Override
    public void onActivityCreated(@NonNull Activity activity, @Nullable Bundle savedInstanceState) {

    }

    @Override
    public void onActivityStarted(@NonNull Activity activity) {

    }

    @Override
    public void onActivityResumed(@NonNull Activity activity) {
        activityShowTimestamp.put(activity,System.currentTimeMillis());
    }

    @Override
    public synchronized void onActivityPaused(@NonNull Activity activity) {

        Long showTimestamp = activityShowTimestamp.get(activity);
        if(null != showTimestamp){
            // E.g. resumed at 1000 ms and paused at 4500 ms adds 3500 ms to any earlier total for
            // this activity.
            long activeTime = System.currentTimeMillis() - showTimestamp;
            Long savedRunningTime = activityRunningTime.get(activity);
            if (null == savedRunningTime) savedRunningTime = 0L;
            savedRunningTime+=activeTime;
            activityRunningTime.put(activity,savedRunningTime);
            KLog.d(this,"%s 累计运行: %d ms  本次运行: %d ms",getActivityName(activity),savedRunningTime,activeTime);
        }
        // Every pause also triggers a report check, not only the timer.
        checkAndUploadRunningTime();

    }


    @Override
    public void onActivityStopped(@NonNull Activity activity) {

    }

    @Override
    public void onActivitySaveInstanceState(@NonNull Activity activity, @NonNull Bundle outState) {

    }

    @Override
    public synchronized void onActivityDestroyed(@NonNull Activity activity) {
        activityShowTimestamp.remove(activity);
        // Time is moved into the destroyed counters so the maps stop referencing a dead activity
        // while its unreported time is kept.
        Long runningTime = activityRunningTime.remove(activity);
        if (null != runningTime) {
            destroyedRunningTime += runningTime;
            if (activity == GameEngineHelper.getGameActivity()) destroyedGameRunningTime += runningTime;
        }
    }
}
