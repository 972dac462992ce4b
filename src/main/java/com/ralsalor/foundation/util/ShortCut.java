/*
 * Adds a home-screen shortcut that opens the given intent, choosing how by SDK level. Below O it
 * broadcasts the launcher's install-shortcut action. From O it asks ShortcutManager to pin the
 * shortcut and reports the outcome in an alert. Both paths overwrite the action on the caller's
 * intent.
 */
package com.ralsalor.foundation.util;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ShortcutInfo;
import android.content.pm.ShortcutManager;
import android.graphics.Bitmap;
import android.graphics.drawable.Icon;
import android.os.Build;

import androidx.annotation.RequiresApi;

import com.ralsalor.foundation.R;
import com.ralsalor.foundation.basic.Logger;

import java.util.Arrays;


public class ShortCut {
    private static final String ACTION_ADD_SHORTCUT = "com.android.launcher.action.INSTALL_SHORTCUT";


    public static void create(Context context, Intent shortCutIntent, String name, Bitmap icon) {
        Logger.debug("1");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            createAboveO(context, shortCutIntent, name, icon);
        } else {
            createBelowO(context, shortCutIntent, name, icon);
        }
    }

    private static void createBelowO(Context context, Intent shortCutIntent, String name, Bitmap icon) {
        shortCutIntent.setAction(Intent.ACTION_MAIN);
        shortCutIntent.addCategory(Intent.CATEGORY_LAUNCHER);
        Intent addShortCutIntent = new Intent(ACTION_ADD_SHORTCUT);
        // Asks the launcher not to add a second shortcut with the same name.
        addShortCutIntent.putExtra("duplicate", false);
        addShortCutIntent.putExtra(Intent.EXTRA_SHORTCUT_NAME, name);
        addShortCutIntent.putExtra(Intent.EXTRA_SHORTCUT_ICON, icon);
        addShortCutIntent.putExtra(Intent.EXTRA_SHORTCUT_INTENT, shortCutIntent);
        context.sendBroadcast(addShortCutIntent);
    }

    @RequiresApi(api = Build.VERSION_CODES.O)
    private static void createAboveO(Context context, Intent shortCutIntent, String name, Bitmap icon) {
        ShortcutManager shortcutManager = (ShortcutManager) context.getSystemService(Context.SHORTCUT_SERVICE);
        if (shortcutManager.isRequestPinShortcutSupported()) {
            // ShortcutInfo needs an intent that has an action, so ACTION_VIEW is set here.
            shortCutIntent.setAction(Intent.ACTION_VIEW);
            // The name is also the shortcut id, so repeating a name updates the same dynamic
            // shortcut.
            ShortcutInfo shortcut = new ShortcutInfo.Builder(context, name)
                    .setIcon(Icon.createWithBitmap(icon))
                    .setShortLabel(name)
                    .setIntent(shortCutIntent)
                    .build();
            try {
                // addDynamicShortcuts throws once the app's dynamic shortcut limit is reached,
                // which leads to the overflow alert. The success alert appears once the pin
                // request is sent, before the user accepts it.
                shortcutManager.addDynamicShortcuts(Arrays.asList(shortcut));
                shortcutManager.requestPinShortcut(shortcut, null);
                Dialoger.alert(context, R.string.shortcut_success);
            } catch (Exception e) {
                Dialoger.alert(context, R.string.shortcut_overflow);
            }
        } else {
            Dialoger.alert(context, R.string.shortcut_nosupport);
        }
    }
}
