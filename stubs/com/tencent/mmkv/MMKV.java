// Stand-in for Tencent's MMKV: the served package's native core is built for Android and does not
// load in the JVM. A key-value store kept in memory and written through to a properties file under
// the root directory, so values persist across launches.
package com.tencent.mmkv;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Properties;

public class MMKV {
    private static String rootDir;
    private static MMKV defaultMMKV;

    private final File file;
    private final Properties values = new Properties();

    private MMKV(File file) {
        this.file = file;
        if (file.exists()) {
            try (InputStream in = new FileInputStream(file)) {
                values.load(in);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Initializes MMKV in the app's files directory and returns that root directory.
     */
    public static String initialize(Context context) {
        rootDir = new File(context.getFilesDir(), "mmkv").getAbsolutePath();
        new File(rootDir).mkdirs();
        return rootDir;
    }

    public static synchronized MMKV defaultMMKV() {
        // Before initialize, rootDir is null, so this reads mmkv.default in the working directory;
        // real MMKV throws IllegalStateException instead.
        File file = new File(rootDir, "mmkv.default");
        if (defaultMMKV == null || !defaultMMKV.file.equals(file)) {
            defaultMMKV = new MMKV(file);
        }
        return defaultMMKV;
    }

    public String getString(String key, String defaultValue) {
        return values.getProperty(key, defaultValue);
    }

    public boolean getBoolean(String key, boolean defaultValue) {
        String value = values.getProperty(key);
        return value == null ? defaultValue : Boolean.parseBoolean(value);
    }

    public int getInt(String key, int defaultValue) {
        String value = values.getProperty(key);
        return value == null ? defaultValue : Integer.parseInt(value);
    }

    public MMKV putString(String key, String value) {
        synchronized (values) {
            values.setProperty(key, value);
            try (OutputStream out = new FileOutputStream(file)) {
                values.store(out, null);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return this;
    }

    public MMKV putBoolean(String key, boolean value) {
        return putString(key, String.valueOf(value));
    }

    public MMKV putInt(String key, int value) {
        return putString(key, String.valueOf(value));
    }
}
