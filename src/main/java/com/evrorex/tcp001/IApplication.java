/*
 * Keeps the running Application in a static field so code without a Context, such as
 * MCResource.getInstance(), can reach it, and at startup fills Constant.appName from the app's
 * label resource. It also writes single values to the default shared preferences.
 */
package com.evrorex.tcp001;

import android.app.Application;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/**
 * 应用
 */
public class IApplication extends Application {

    private static IApplication instance;

    public static IApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // getInstance() returns null until this line has run.
        instance = this;
        Constant.appName = getString(getApplicationInfo().labelRes);
    }

    public void saveValue(String key, boolean value) {
        // apply() writes to disk in the background, but the new value can be read back at once.
        getPreferences().edit().putBoolean(key, value).apply();
    }

    public void saveValue(String key, String value) {
        getPreferences().edit().putString(key, value).apply();
    }

    private SharedPreferences getPreferences() {
        return PreferenceManager.getDefaultSharedPreferences(this);
    }
}
