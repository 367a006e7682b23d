/*
 * Looks up the package info of the app that owns the given context, rethrowing a failed lookup as
 * an unchecked exception.
 */
package com.valrelin.zeke.ext;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

public class AppInfo {

    public static PackageInfo info(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException ex) {
            throw new RuntimeException(ex);
        }
    }
}
