/*
 * Holds the Application passed to Init and uses it as a process-wide context for package queries,
 * starting screens and going home. It also keeps a map of live activities, filled by BaseActivity
 * through addActivity and removeActivity, so that exit can finish them all at once. Init must run
 * before any method that reads the static context; until then those methods throw
 * NullPointerException.
 */
package com.ralsalor.foundation.core;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

import java.io.File;
import java.lang.ref.SoftReference;
import java.util.HashMap;
import java.util.Map;

public class App {

    static Application context;

    public static void Init(Application application) {
        context = application;
    }

    public static Context getContext() {
        return context;
    }

    public static String getPackageName() {
        return context.getPackageName();
    }

    public static File getCacheDir() {
        return context.getCacheDir();
    }

    /**
     * Reads versionCode of this app's own package; any lookup failure is logged and turned into 0,
     * so callers should treat 0 as unknown.
     */
    public static int getCurrentVersion() {
        try {
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            return packageInfo.versionCode;
        } catch (Exception e) {
            Logs.debug(e);
            e.printStackTrace();
        }
        return 0;
    }

    /**
     * Keys come from the default Object.toString of each activity, which includes its identity
     * hash, so two instances of one class get separate entries. Values are soft references, so
     * this map alone does not keep a finished activity in memory.
     */
    final static HashMap<String, SoftReference<Activity>> taskMap = new HashMap<String, SoftReference<Activity>>();

    /**
     * 将Activity添加进入缓存数组中.
     * 由BaseActivity自动调用.
     *
     * @param activity
     */
    public static void addActivity(Activity activity) {
        taskMap.put(activity.toString(), new SoftReference<Activity>(activity));
    }

    /**
     * 将Activity从缓存数组中删除.
     * 由BaseActivity自动调用.
     *
     * @param atv
     */
    public static void removeActivity(Activity atv) {
        taskMap.remove(atv.toString());
    }

    /**
     * 退出应用程序
     */
    public static void exit() {
        // Entries whose activity has already been collected are skipped, and the map is cleared
        // only after the loop, so the iteration never sees a removal while it runs.
        for (Map.Entry<String, SoftReference<Activity>> entry : taskMap.entrySet()) {
            Activity activity = entry.getValue().get();
            if (activity != null) {
                activity.finish();
            }
        }
        taskMap.clear();
    }

    public static void goHome() {
        Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_HOME);
        // NEW_TASK is needed because the stored context is the Application and not an Activity;
        // starting an activity from it without this flag throws.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    public static void startActivity(Context context, String activityName) {
        try {
            // activityName must be a fully qualified class name; a missing class or undeclared
            // activity is logged and swallowed rather than thrown.
            Class c = Class.forName(activityName);
            context.startActivity(new Intent(context, c));
        } catch (Exception ex) {
            Logs.debug("启动活动失败");
            Logs.debug(ex);
        }
    }

    public static void startLaunchActivity() {
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(getPackageName());
        context.startActivity(intent);
    }

    public static void showActivity(Context context, String packageName, String activity) {
        Intent intent = new Intent();
        intent.setComponent(new ComponentName(packageName, activity));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * 查找Activity
     *
     * @param context
     * @return
     */
    public static Activity findActivity(Context context) {
        // Unwraps base contexts until an Activity turns up. A theme wrapper around an Activity
        // resolves to that Activity, while the Application context ends at a non-wrapper base and
        // yields null.
        if (context instanceof Activity) {
            return (Activity) context;
        } else if (context instanceof ContextWrapper) {
            return findActivity(((ContextWrapper) context).getBaseContext());
        }
        return null;
    }

    /**
     * 获取清单文件中相对的值
     *
     * @param context
     * @param metaKey
     * @return
     */
    public static String getMetaValue(Context context, String metaKey) {
        String metaValue = null;
        // Returns null for a null argument, a missing meta-data bundle, a missing key or a value
        // that is not a string.
        if (context == null || metaKey == null) {
            return null;
        }
        try {
            PackageManager packageManager = context.getPackageManager();
            ApplicationInfo applicationInfo = packageManager.getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            if (null != applicationInfo) {
                Bundle metaData = applicationInfo.metaData;
                if (metaData != null) {
                    metaValue = metaData.getString(metaKey);
                }
            }
        } catch (PackageManager.NameNotFoundException e) {
            Logs.debug("error " + e.getMessage());
        }
        return metaValue;
    }
}
