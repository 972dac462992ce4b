package com.ralsalor.ebooke;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.widget.EditText;

import androidx.core.content.FileProvider;
import androidx.viewpager.widget.ViewPager;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.Map;
import java.util.function.BooleanSupplier;

import com.ralsalor.ebooke.account.LoginActivity;
import com.ralsalor.ebooke.main.GuideActivity;
import com.ralsalor.ebooke.main.MainActivity;
import com.ralsalor.ebooke.main.StartupActivity;
import com.ralsalor.foundation.core.Shared;
import com.ralsalor.widget.adapter.FragmentAdapter;

import server.AlbumServer;

/**
 * Runs the app under Robolectric against the stand-in API server, which is started on one port for
 * the whole run and restarted from its seed data before every test. AlbumApp reads the port from the
 * album.api.url setting when Robolectric creates it.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    protected static AlbumServer server;
    private static int port;

    @BeforeClass
    public static void pointAppAtServer() throws Exception {
        // Retrofit and OkHttp pick their Android platform by this name, as on a phone: callbacks
        // then come back on the main looper.
        System.setProperty("java.vm.name", "Dalvik");
        if (server == null) {
            server = AlbumServer.start(port);
            port = server.port();
        }
        // A test class with its own Config runs in a sandbox of its own, with its own server.
        System.setProperty("album.api.url", server.url() + "/");
    }

    @Before
    public void freshServer() throws Exception {
        restartServer(AlbumServer.DEFAULT_SECRET);
        // Shared keeps one preferences object for the process, and a test run is one process;
        // FileProvider keeps the folders of its first use, while every test gets new ones.
        Shared.clear();
        Field roots = FileProvider.class.getDeclaredField("sCache");
        roots.setAccessible(true);
        ((Map<?, ?>) roots.get(null)).clear();
    }

    @After
    public void idleMain() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static void restartServer(String secret) throws Exception {
        server.stop();
        server = AlbumServer.start(port, AlbumServer.DEFAULT_KEY, secret);
    }

    /** Lets the main looper run the posted work (network answers among it) until the condition holds. */
    public static void waitUntil(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 15000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out waiting");
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException ex) {
                throw new AssertionError(ex);
            }
        }
    }

    /** Grants what the activity last asked for, as a user tapping "allow" would. */
    public static void grantRequestedPermissions(Activity activity) {
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertNotNull("no permission was asked for", request);
        shadowOf(activity).getNextStartedActivity(); // the system's permission screen
        shadowOf(activity.getApplication()).grantPermissions(request.requestedPermissions);
        int[] results = new int[request.requestedPermissions.length];
        Arrays.fill(results, PackageManager.PERMISSION_GRANTED);
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, results);
    }

    /** Waits for the activity to start another one and starts that one as Android would. */
    public static <T extends Activity> T next(Activity from, Class<T> type) {
        ShadowActivity shadow = shadowOf(from);
        Intent[] started = new Intent[1];
        waitUntil(() -> (started[0] = shadow.getNextStartedActivity()) != null);
        assertEquals(type.getName(), started[0].getComponent().getClassName());
        return Robolectric.buildActivity(type, started[0]).setup().get();
    }

    /** Starts the launcher activity and allows what it asks for. */
    public static StartupActivity startApp() {
        StartupActivity startup = Robolectric.buildActivity(StartupActivity.class).setup().get();
        if (shadowOf(startup).getLastRequestedPermission() != null) grantRequestedPermissions(startup);
        return startup;
    }

    /** From a fresh start: the guide, its first page's skip, then a login with the seeded member. */
    public static MainActivity logIn(String phone, String password) {
        GuideActivity guide = next(startApp(), GuideActivity.class);
        ViewPager pager = guide.findViewById(R.id.viewPager);
        ((FragmentAdapter) pager.getAdapter()).getItem(0).getView().findViewById(R.id.skipEnterText).performClick();
        LoginActivity login = next(guide, LoginActivity.class);
        ((EditText) login.findViewById(R.id.mobileEdit)).setText(phone);
        ((EditText) login.findViewById(R.id.passwordEdit)).setText(password);
        login.findViewById(R.id.submitButton).performClick();
        return next(login, MainActivity.class);
    }

}
