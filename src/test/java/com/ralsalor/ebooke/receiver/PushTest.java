/*
 * Checks that a push message broadcast to the app either posts a notification or posts nothing,
 * depending on whether the message's region list covers the logged-in member's region. Each test
 * logs in through AppTestBase.logIn and then calls push, which sends the JSON message as the push
 * service's broadcast. It runs the main looper until the broadcast is handled and then reads back
 * every notification posted so far. The receiver's static pushHandler is cleared before each test
 * so that it is rebuilt for that test's application.
 */
package com.ralsalor.ebooke.receiver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.baidu.android.pushservice.PushConstants;
import com.ralsalor.ebooke.AppTestBase;
import com.ralsalor.ebooke.R;
import com.ralsalor.ebooke.book.SiteBookActivity;
import com.ralsalor.ebooke.main.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.List;

public class PushTest extends AppTestBase {

    /** Each test has an application of its own; the receiver's handler belongs to the one it was made for. */
    @Before
    public void forgetHandler() {
        PushReceiver.pushHandler = null;
    }

    /** Delivers a message as the push service does: a broadcast the app's push receiver gets. */
    private List<Notification> push(Context context, String type, String region) {
        // The type and region are spliced in without escaping, so they must not contain quotes.
        // The title is fixed, and the first test expects it to show up inside the notification
        // text.
        String message = "{\"Type\":\"" + type + "\",\"Title\":\"湖畔影像馆\",\"Site\":\"lakeside.albums.example\","
                + "\"Region\":\"" + region + "\"}";
        // setPackage keeps the broadcast to the app's own receivers, as a message from the push
        // service would be.
        context.sendBroadcast(new Intent(PushConstants.ACTION_MESSAGE).setPackage(context.getPackageName())
                .putExtra(PushConstants.EXTRA_MESSAGE, message));
        // Robolectric queues broadcast delivery on the main looper, so idling runs the receiver
        // before the notifications are read.
        shadowOf(Looper.getMainLooper()).idle();
        // This returns every notification posted in the test so far, so counts add up across
        // repeated push calls.
        return shadowOf((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
    }

    @Test
    public void messageForTheUsersRegionPostsANotificationOpeningItsSite() throws Exception {
        MainActivity main = logIn("13800000001", "123456"); // region 420100

        // The member is in 420100, which is not listed itself; the test expects 420000 in the list
        // to cover it.
        List<Notification> posted = push(main, "RedBagNotify", "110000,420000");
        assertEquals(1, posted.size());
        Notification notification = posted.get(0);
        assertEquals("奖励通知", notification.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("湖畔影像馆又发红包啦！先到先得噢！", notification.extras.getString(Notification.EXTRA_TEXT));

        // Sending the content intent makes Robolectric record the activity it starts instead of
        // launching it.
        notification.contentIntent.send();
        Intent opened = shadowOf(main.getApplication()).getNextStartedActivity();
        assertEquals(SiteBookActivity.class.getName(), opened.getComponent().getClassName());
        // The activity is built from the recorded intent so that it gets the same extras the
        // notification carries.
        SiteBookActivity site = Robolectric.buildActivity(SiteBookActivity.class, opened).setup().get();
        TextView caption = site.findViewById(R.id.captionText);
        // The caption is filled in after the activity is set up, so the test polls rather than
        // checking at once.
        waitUntil(() -> "湖畔影像馆".contentEquals(caption.getText()));

        // A second message of another type, matching the region exactly, must add a notification:
        // a count of 2 shows the first one was not replaced.
        assertEquals(2, push(main, "couponnotify", "420100").size()); // the first one stays
    }

    @Test
    public void messageForAnotherRegionPostsNothing() {
        MainActivity main = logIn("13800000001", "123456");

        // 420500 shares the province digits with the member's 420100 but names another city, and
        // 110000 is unrelated, so neither may match.
        assertTrue(push(main, "couponnotify", "420500,110000").isEmpty());
    }
}
