/*
 * Checks the about screen: its four document rows, the version check, and the upgrade path from
 * asking for install permission to downloading the package and handing it to the installer. The
 * test runs under its own Robolectric Config so that HandlerResultReceiver replaces
 * ResultReceiver.send for it alone.
 */
package com.ralsalor.ebooke.personal;

import static com.ralsalor.ebooke.personal.PersonalTest.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.ResultReceiver;
import android.provider.Settings;
import android.view.View;

import com.ralsalor.ebooke.AppTestBase;
import com.ralsalor.ebooke.R;
import com.ralsalor.ebooke.common.WebActivity;
import com.ralsalor.ebooke.main.MainActivity;
import com.ralsalor.foundation.upgrade.UpgradeService;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.*;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.io.File;
import java.util.zip.ZipFile;

public class AboutTest extends AppTestBase {
    /** A test with its own Config runs in its own sandbox, whose server start repoints the app; this points it back. */
    @Test
    @Config(shadows = HandlerResultReceiver.class)
    public void documentsAndTheNewerVersion() throws Exception {
        MainActivity main = logIn("13800000002", "123456");
        personal(main, PersonalTest::figures).findViewById(R.id.aboutUsLayout).performClick();
        AboutActivity about = next(main, AboutActivity.class);
        waitUntil(() -> text(about, R.id.upgradeText).length() > 0);
        assertEquals("检测最新版3.0.10", text(about, R.id.upgradeText));

        int[] rows = {R.id.contractLayout, R.id.privateLayout, R.id.serviceLayout, R.id.aboutUsLayout};
        String[] pages = {"contract", "policy", "services", "about"};
        // rows and pages are parallel arrays, and each row must open WebActivity with an arg_uri
        // ending in its document's path.
        for (int i = 0; i < rows.length; i++) {
            Intent web = clicked(about, about.findViewById(rows[i]));
            assertEquals(WebActivity.class.getName(), web.getComponent().getClassName());
            assertTrue(web.getStringExtra("arg_uri").endsWith("/document/" + pages[i]));
        }

        View upgrade = about.findViewById(R.id.upgradeLayout);
        // Without permission to install packages, the upgrade row first asks for it in an alert,
        // and OK sends the user to the system's unknown-sources settings.
        assertEquals(about.getString(R.string.perm_install), alertAfter(upgrade::performClick));
        okAlert();
        Intent[] started = new Intent[1];
        waitUntil(() -> (started[0] = shadowOf(about).getNextStartedActivity()) != null);
        assertEquals(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, started[0].getAction());

        // Once installs are allowed, the same click starts UpgradeService and shows the progress
        // bar instead.
        shadowOf(about.getPackageManager()).setCanRequestPackageInstalls(true);
        upgrade.performClick();
        View progress = about.findViewById(R.id.upgradeProgressBar);
        assertEquals(View.VISIBLE, progress.getVisibility());
        Intent service = shadowOf(about).getNextStartedService();
        assertEquals(UpgradeService.class.getName(), service.getComponent().getClassName());
        // Robolectric records a started service without running it, so the test builds the service
        // from the recorded intent and runs one start command itself.
        Robolectric.buildService(UpgradeService.class, service).create().startCommand(0, 1);

        waitUntil(() -> (started[0] = shadowOf(about).getNextStartedActivity()) != null);
        assertEquals(Intent.ACTION_VIEW, started[0].getAction());
        assertEquals("application/vnd.android.package-archive", started[0].getType());
        // The package is handed to the installer through a URI whose authority is the app's
        // package name.
        assertEquals(about.getPackageName(), started[0].getData().getAuthority());
        assertEquals(View.GONE, progress.getVisibility());
        // The file name carries the version's digits, with 3.0.10 becoming 3010, and a readable
        // ZIP with entries shows a whole package was written.
        assertTrue(new ZipFile(new File(about.getExternalCacheDir(), "UPDATE_3010.apk")).size() > 0);
    }

    /** Robolectric's ResultReceiver answers on the sender's thread; Android posts to the receiver's handler. */
    @Implements(ResultReceiver.class)
    public static class HandlerResultReceiver {
        @RealObject ResultReceiver real;

        @Implementation
        protected void send(int resultCode, Bundle resultData) {
            // mHandler is private and onReceiveResult is protected, so both are reached by
            // reflection. Posting delays the result until the handler's looper runs, which is why
            // the test waits for the installer intent.
            Handler handler = ReflectionHelpers.getField(real, "mHandler");
            handler.post(() -> ReflectionHelpers.callInstanceMethod(real, "onReceiveResult",
                    ClassParameter.from(int.class, resultCode), ClassParameter.from(Bundle.class, resultData)));
        }
    }
}
