/*
 * Static wrapper over one private SharedPreferences file of the application, with put and get
 * overloads for each value type. Every put commits synchronously, so the next get sees the value
 * once put returns. get returns the given default when the key is absent.
 */
package com.valrelin.zeke.storage;

import android.content.Context;
import android.content.SharedPreferences;

import com.valrelin.zeke.ZekeApplication;

public class Preference {

    static SharedPreferences prefs;

    static {
        // Runs when the class is first used, so ZekeApplication.shared must already be set by
        // then.
        prefs = ZekeApplication.shared.getSharedPreferences("preferences.xml", Context.MODE_PRIVATE);
    }

    public static void put(String name, String data) {
        prefs.edit().putString(name, data).commit();
    }

    public static void put(String name, boolean data) {
        prefs.edit().putBoolean(name, data).commit();
    }

    public static void put(String name, int data) {
        prefs.edit().putInt(name, data).commit();
    }

    public static void put(String name, long data) {
        prefs.edit().putLong(name, data).commit();
    }

    public static void put(String name, float data) {
        prefs.edit().putFloat(name, data).commit();
    }

    public static String get(String name, String defaultValue) {
        // Reading a key through the getter for a different type throws ClassCastException from
        // SharedPreferences, e.g. get("uuid", 0) on the stored string.
        return prefs.getString(name, defaultValue);
    }

    public static boolean get(String name, boolean defaultValue) {
        return prefs.getBoolean(name, defaultValue);
    }

    public static int get(String name, int defaultValue) {
        return prefs.getInt(name, defaultValue);
    }

    public static long get(String name, long defaultValue) {
        return prefs.getLong(name, defaultValue);
    }

    public static float get(String name, float defaultValue) {
        return prefs.getFloat(name, defaultValue);
    }
}
