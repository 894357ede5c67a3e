/*
 * Holds the Volley queue and app id that HttpUtils reads; both stay null until init runs.
 */
package com.velvabex.netutils;

import android.app.Application;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;

public class NetUtils {
    protected static RequestQueue requestQueue;

    protected static String appid;

    public static void init(Application application, String appid) {
        requestQueue = Volley.newRequestQueue(application);

        NetUtils.appid = appid;
    }
}
