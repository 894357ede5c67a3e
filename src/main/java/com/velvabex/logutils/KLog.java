package com.velvabex.logutils;

import android.util.Log;

import java.util.Locale;

/**
 * Logcat with a String tag, or an object whose class names the tag, and String.format arguments.
 * Debug lines are written only after enableLog(true); errors always are.
 */
public class KLog {
    private static boolean enableLog = false;

    public static void enableLog(boolean enable) {
        enableLog = enable;
    }

    public static void d(String tag, String format, Object... args) {
        if (enableLog) {
            // Formatting is skipped when disabled, so a debug call costs no String.format.
            Log.d(tag, format(format, args));
        }
    }

    public static void d(Object tag, String format, Object... args) {
        // The tag is the runtime class's full name, so a subclass logs under its own name.
        d(tag.getClass().getName(), format, args);
    }

    public static void e(String tag, String format, Object... args) {
        Log.e(tag, format(format, args));
    }

    public static void e(Object tag, String format, Object... args) {
        e(tag.getClass().getName(), format, args);
    }

    // A message without arguments is logged as it is, so a '%' in it needs no escaping.
    private static String format(String format, Object... args) {
        // A fixed locale keeps numbers formatted the same on every device.
        return args.length == 0 ? format : String.format(Locale.CHINESE, format, args);
    }
}
