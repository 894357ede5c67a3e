package com.velvabex.netutils;

import android.app.Application;

import b.a.b.o;
import b.a.b.x.p;

public class NetUtils {
    protected static o requestQueue;

    protected static String appid;

    /**
     * Must be called once before any request. Calling it again replaces the queue and the appid.
     */
    public static void init(Application application, String appid) {
        requestQueue = p.a(application);

        NetUtils.appid = appid;
    }
}
