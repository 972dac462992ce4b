package com.ralsalor.ebooke;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.Map;
import java.util.function.BooleanSupplier;
import java.util.function.IntPredicate;
import java.util.function.Predicate;

import com.ralsalor.aapi.network.ApiBuilder;
import com.ralsalor.ebooke.account.LoginActivity;
import com.ralsalor.ebooke.main.GuideActivity;
import com.ralsalor.ebooke.main.MainActivity;
import com.ralsalor.ebooke.main.StartupActivity;
import com.ralsalor.foundation.core.Shared;
import com.ralsalor.widget.adapter.FragmentAdapter;
import com.ralsalor.widget.grid.RecyclerHolder;

import okhttp3.OkHttpClient;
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

    /** Lets the test's calls to the server answer within the test, not in the next one. */
    @After
    public void finishCalls() throws Exception {
        Field field = ApiBuilder.class.getDeclaredField("client");
        field.setAccessible(true);
        OkHttpClient client = (OkHttpClient) field.get(null);
        waitUntil(() -> client.dispatcher().runningCallsCount() == 0);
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

    /** From a fresh start: the guide, then its first page's skip to the login screen. */
    public static LoginActivity loginScreen() {
        GuideActivity guide = next(startApp(), GuideActivity.class);
        ViewPager pager = guide.findViewById(R.id.viewPager);
        ((FragmentAdapter) pager.getAdapter()).getItem(0).getView().findViewById(R.id.skipEnterText).performClick();
        return next(guide, LoginActivity.class);
    }

    /** From a fresh start: the login screen, then a login with the seeded member. */
    public static MainActivity logIn(String phone, String password) {
        LoginActivity login = loginScreen();
        type(login, R.id.mobileEdit, phone);
        type(login, R.id.passwordEdit, password);
        login.findViewById(R.id.submitButton).performClick();
        return next(login, MainActivity.class);
    }

    /** Opens the main screen's third tab and waits until its page is made and ready holds for it. */
    public static View personal(MainActivity main, Predicate<View> ready) {
        ViewPager pager = main.findViewById(R.id.fragmentPager);
        pager.setCurrentItem(2);
        View[] page = new View[1];
        waitUntil(() -> (page[0] = ((FragmentAdapter) pager.getAdapter()).getItem(2).getView()) != null
                && ready.test(page[0]));
        return page[0];
    }

    public static String text(Activity activity, int id) {
        return text(activity.getWindow().getDecorView(), id);
    }

    public static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    public static void type(Activity activity, int id, String text) {
        type(activity.getWindow().getDecorView(), id, text);
    }

    public static void type(View root, int id, String text) {
        ((EditText) root.findViewById(id)).setText(text);
    }

    /** The first view of the type in the tree under root, root itself included, or null. */
    public static <T extends View> T find(View root, Class<T> type) {
        if (type.isInstance(root)) return type.cast(root);
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            T found = find(((ViewGroup) root).getChildAt(i), type);
            if (found != null) return found;
        }
        return null;
    }

    public static void layout(View view, int width, int height) {
        view.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        view.layout(view.getLeft(), view.getTop(), view.getLeft() + width, view.getTop() + height);
    }

    /** Measures and lays the activity out on a 480x800 screen, so list rows get bound. */
    public static void layout(Activity activity) {
        View decor = activity.getWindow().getDecorView();
        layout(decor, 480, 800);
        decor.getViewTreeObserver().dispatchOnPreDraw();
    }

    /** The bound row at a position of a list laid out on screen. */
    public static RecyclerHolder row(Activity activity, RecyclerView list, int position) {
        list.scrollToPosition(position);
        layout(activity);
        return (RecyclerHolder) list.findViewHolderForAdapterPosition(position);
    }

    /** The list under root once its number of rows passes the check, the screen laid out. */
    public static RecyclerView rows(Activity activity, View root, IntPredicate count) {
        RecyclerView[] list = new RecyclerView[1];
        waitUntil(() -> (list[0] = find(root, RecyclerView.class)) != null
                && count.test(list[0].getAdapter().getItemCount()));
        layout(activity.getWindow().getDecorView(), 480, 800);
        return list[0];
    }

    /** A row, scrolled to as a user would. */
    public static View row(RecyclerView recycler, int position) {
        if (recycler.findViewHolderForAdapterPosition(position) == null) {
            recycler.scrollToPosition(position);
            layout(recycler, recycler.getWidth(), recycler.getHeight());
        }
        return recycler.findViewHolderForAdapterPosition(position).itemView;
    }

    /** The message of the alert last made, if it shows, else "". */
    public static String alerted() {
        AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
        return alert != null && alert.isShowing() ? shadowOf(alert).getMessage().toString() : "";
    }
}
