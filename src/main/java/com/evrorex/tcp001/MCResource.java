/*
 * Looks up resource ids by name at runtime through Resources.getIdentifier in the app's own
 * package, so screens can name their layouts and views as strings.
 */
package com.evrorex.tcp001;

import android.content.Context;

/**
 * Finds the application's resources by name.
 */
public class MCResource {

    private final Context context;

    private MCResource(Context context) {
        // Keeping only the application context means an instance never holds on to the screen that
        // asked for it.
        this.context = context.getApplicationContext();
    }

    public static MCResource getInstance(Context context) {
        return new MCResource(context);
    }

    /**
     * Needs IApplication.onCreate to have run first; before that the instance is null.
     */
    public static MCResource getInstance() {
        return getInstance(IApplication.getInstance());
    }

    public int getLayoutId(String name) {
        return getId(name, "layout");
    }

    public int getViewId(String name) {
        return getId(name, "id");
    }

    public int getDrawableId(String name) {
        return getId(name, "drawable");
    }

    public int getStringId(String name) {
        return getId(name, "string");
    }

    private int getId(String name, String type) {
        // Gives 0 when no resource of that name and type exists, e.g. getViewId("missing") is 0.
        return context.getResources().getIdentifier(name, type, context.getPackageName());
    }
}
