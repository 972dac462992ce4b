/*
 * Checks small utilities one at a time against Robolectric. ConvertUtil.ToDateTime must fall back
 * to 1 January 1900 for unparseable text. URLUtil.getFileName must keep only the part after the
 * last slash. FileUtil.makeCacheDir must make a folder with no storage permission granted, and
 * ShortCut.create must pin one shortcut. HttpUtil.downloadContent must report a failed request
 * exactly once, through onFail on the main thread; the test polls the looper until a result
 * arrives or about five seconds pass.
 */
package com.ralsalor.foundation.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ShortcutManager;
import android.graphics.Bitmap;
import android.os.Environment;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

import java.util.ArrayList;
import java.util.GregorianCalendar;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class UtilTest {

    @Test
    public void anUnreadableDateGivesTheFirstDayOf1900() {
        // GregorianCalendar counts months from 0, so (1900, 0, 1) is midnight on 1 January 1900 in
        // the default time zone.
        assertEquals(new GregorianCalendar(1900, 0, 1).getTime(), ConvertUtil.ToDateTime("never"));
    }

    @Test
    public void aFileNameHasNoSlash() {
        // The host, port-less path and folders are all dropped; only the text after the final
        // slash remains.
        assertEquals("app.apk", URLUtil.getFileName("http://127.0.0.1/App/Download/app.apk"));
    }

    @Test
    public void theCacheFolderNeedsNoStoragePermission() throws Exception {
        // Marking external storage as mounted lets makeCacheDir take the external path if it
        // prefers one, and no permission is granted before the call.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        assertTrue(FileUtil.makeCacheDir(RuntimeEnvironment.getApplication()).isDirectory());
    }

    @Test
    public void aShortcutIsPinnedToTheHomeScreen() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // An 8 by 8 bitmap is enough to serve as the shortcut icon.
        ShortCut.create(activity, new Intent(activity, Activity.class), "湖畔影像馆", Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888));
        // The shadow ShortcutManager records pinned shortcuts, so exactly one must be present
        // after a single create.
        assertEquals(1, activity.getSystemService(ShortcutManager.class).getPinnedShortcuts().size());
    }

    @Test
    public void aFailedDownloadIsReportedOnceOnTheMainThread() throws Exception {
        List<String> calls = new ArrayList<>();
        // Nothing is expected to listen on port 1 of the loopback address, so the request fails
        // quickly instead of waiting on a network.
        HttpUtil.downloadContent("http://127.0.0.1:1/", new HttpUtil.HttpListener() {
            public void onSuccess(String result) { calls.add("success"); }
            public void onFail(String msg) { calls.add(Looper.myLooper() == Looper.getMainLooper() ? "fail" : "fail off main"); }
        });
        // The loop polls at most 500 times, 10 ms apart, so about 5 s in all. Idling on each pass
        // runs any callback posted to the main looper, and the loop stops as soon as "success" or
        // "fail" is recorded.
        for (int i = 0; i < 500 && !calls.contains("success") && !calls.contains("fail"); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Only a single "fail" passes. A success, a second callback, or a failure reported off the
        // main thread ("fail off main" does not end the loop) all break the equality.
        assertEquals(List.of("fail"), calls);
    }
}
