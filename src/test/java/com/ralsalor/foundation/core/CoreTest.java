/*
 * Checks three things in the core package against Robolectric shadows. App.goHome, once App is
 * initialised with the application, must start an activity in the home category. Two notifications
 * posted one after the other through Notificationer must each keep their own content intent.
 * Granting exactly the permissions that Perm.requestPhone asks for must make Perm.allowPhone true.
 */
package com.ralsalor.foundation.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class CoreTest {

    @Test
    public void goHomeFromTheApplicationOpensTheHomeScreen() {
        Application app = RuntimeEnvironment.getApplication();
        // goHome is called only after Init has been given the application.
        App.Init(app);
        App.goHome();
        assertTrue(shadowOf(app).getNextStartedActivity().hasCategory(Intent.CATEGORY_HOME));
    }

    @Test
    public void anEarlierNotificationStillOpensItsOwnPage() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Notificationer notificationer = new Notificationer(app, android.R.drawable.ic_dialog_info, android.R.drawable.ic_dialog_info);
        // Both intents name the same activity class and differ only in the "site" extra. The first
        // notification keeps "first" only if the second send does not overwrite its pending
        // intent.
        notificationer.send("a", "first", new Intent(app, Activity.class).putExtra("site", "first"));
        notificationer.send("b", "second", new Intent(app, Activity.class).putExtra("site", "second"));
        List<Notification> posted = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
        assertEquals(2, posted.size());

        // The test expects the earlier notification at index 0; firing it must start an intent
        // that still carries "first".
        posted.get(0).contentIntent.send();
        assertEquals("first", shadowOf(app).getNextStartedActivity().getStringExtra("site"));
    }

    @Test
    public void grantingWhatThePhoneRequestAsksAllowsThePhone() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        Perm.requestPhone(activity);
        // Only the permissions listed in the last request are granted, so allowPhone passes only
        // if it checks the same set that requestPhone asked for.
        shadowOf(activity.getApplication()).grantPermissions(shadowOf(activity).getLastRequestedPermission().requestedPermissions);
        assertTrue(Perm.allowPhone(activity));
    }
}
