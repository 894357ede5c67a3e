/*
 * Reads the channel name the app was packaged with from its manifest meta-data.
 */
package com.velvabex.adtracking;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

public class AdTracking {

    /**
     * The distribution channel, from the manifest meta-data "Channel"; "" when it is absent.
     */
    public static String readChannel(Context context) {
        try {
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            if (info.metaData != null) {
                // A meta-data block that lacks the key also gives the default "".
                return info.metaData.getString("Channel", "");
            }
        } catch (PackageManager.NameNotFoundException e) {
            // On a failed lookup the trace is printed and the method falls through to "".
            e.printStackTrace();
        }
        return "";
    }
}
