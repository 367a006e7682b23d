/*
 * Stores the running Application in a static field during onCreate, so code without a Context can
 * reach it; the field is null until then.
 */
package com.valrelin.zeke;

import android.app.Application;

public class ZekeApplication extends Application {

    public static ZekeApplication shared;

    @Override
    public void onCreate() {
        super.onCreate();
        shared = this;
    }
}
