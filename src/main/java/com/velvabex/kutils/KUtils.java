/*
 * Converts between dp and px using the screen density, exits the app, and reports analytics
 * events. sentEvent wraps one event in a list for sentEvents, which builds a JSON body holding
 * appid, uuid and channel from KConfig plus a "list" array of events. It then posts the body
 * through HttpUtils.httpPostWithAppid. Both callbacks only log the reply, so a failed send is not
 * retried.
 */
package com.velvabex.kutils;

import android.app.Activity;
import android.content.Context;

import com.google.gson.Gson;
import com.velvabex.kutils.model.EventModel;
import com.velvabex.logutils.KLog;
import com.velvabex.netutils.HttpUtils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class KUtils {

    public static int dip2px(Context context, float dpValue) {
        // 获取当前手机的像素密度
        float scale = context.getResources().getDisplayMetrics().density;
        // 四舍五入取整
        return (int) (dpValue * scale + 0.5f);
    }

    public static int px2dip(Context context, float pxValue) {
        // 获取当前手机的像素密度
        float scale = context.getResources().getDisplayMetrics().density;
        // 四舍五入取整
        return (int) (pxValue / scale + 0.5f);
    }

    public static void exitApplication(Activity activity) {
        activity.finishAffinity();
        // finishAffinity closes this activity's task stack first; System.exit then ends the
        // process, so code after this call does not run.
        System.exit(0);
    }

    public static void sentEvent(String eventId, int extraNum, String detail) {
        ArrayList<EventModel> list = new ArrayList<>();

        EventModel eventModel = new EventModel();
        eventModel.eventId = eventId;
        eventModel.extraNum = extraNum;
        eventModel.detail = detail;

        list.add(eventModel);

        sentEvents(list);
    }

    public static void sentEvents(ArrayList<EventModel> list) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("appid", KConfig.getString("GameAppId", ""));
            jsonObject.put("uuid", KConfig.getString("OpenId", ""));
            jsonObject.put("channel", KConfig.getString("Channel", ""));

            JSONArray jsonArray = new JSONArray();
            Gson gson = new Gson();

            // An event whose put fails is still added to the array, holding only the fields
            // written before the exception.
            for (EventModel eventModel : list) {
                JSONObject object = new JSONObject();

                try {
                    object.put("eventId", eventModel.eventId);
                    object.put("extraNum", eventModel.extraNum);
                    object.put("detail", eventModel.detail);
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                jsonArray.put(object);
            }

            jsonObject.put("list", jsonArray);
        } catch (JSONException e) {
            // On failure the request is still sent with whatever fields were set before the
            // exception.
            e.printStackTrace();
        }

        // If NetUtils.init has not run, HttpUtils drops this request and neither callback fires.
        HttpUtils.httpPostWithAppid("https://log.example/collect/pushEvents", jsonObject, new HttpUtils.HttpListener() {
            @Override
            public void onSuccess(JSONObject jsonObject) {
                KLog.d("KUtils", "sent log " + jsonObject.toString());
            }

            @Override
            public void onFail(JSONObject jsonObject) {
                KLog.d("KUtils", "sent log " + jsonObject.toString());
            }
        });
    }
}
