package com.ralsalor.ebooke;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.EditText;

import com.ralsalor.ebooke.account.LoginActivity;
import com.ralsalor.ebooke.main.GuideActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The start (README): the stand-in server and the app in Robolectric as a phone runs it. It starts
 * the launcher activity, allows the permissions it asks for, follows every activity it starts,
 * prints which screen shows and saves a picture of each in target/. With -Dlogin=phone/password it
 * also taps "enter" on the guide and logs in with those, as a user would.
 * Run: mvn -B -q test -Dtest=AppStart -Dsurefire.failIfNoSpecifiedTests=false [-Dlogin=13800000001/123456]
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AppStart extends AppTestBase {

    @Test
    public void start() throws Exception {
        String[] login = System.getProperty("login", "").split("/");
        Activity screen = startApp();
        for (int count = 1; screen != null; count++) {
            show(screen, count);
            Intent next = nextIntent(screen);
            if (next == null && login.length == 2 && screen instanceof GuideActivity) {
                screen.findViewById(R.id.skipEnterText).performClick();
                next = nextIntent(screen);
            } else if (next == null && login.length == 2 && screen instanceof LoginActivity) {
                ((EditText) screen.findViewById(R.id.mobileEdit)).setText(login[0]);
                ((EditText) screen.findViewById(R.id.passwordEdit)).setText(login[1]);
                screen.findViewById(R.id.submitButton).performClick();
                next = nextIntent(screen);
            }
            screen = next == null ? null : Robolectric.buildActivity(
                    Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
        }
    }

    /** The activity the screen starts within a few seconds, or null. */
    private static Intent nextIntent(Activity screen) {
        Intent[] next = new Intent[1];
        long end = System.currentTimeMillis() + 3000;
        try {
            waitUntil(() -> (next[0] = shadowOf(screen).getNextStartedActivity()) != null
                    || System.currentTimeMillis() > end);
        } catch (AssertionError timedOut) {
            return null;
        }
        return next[0];
    }

    private static void show(Activity screen, int count) throws Exception {
        View window = screen.getWindow().getDecorView();
        System.out.println("[start] screen " + count + ": " + screen.getClass().getSimpleName()
                + (screen.isFinishing() ? " (finishing)" : ""));
        Bitmap picture = Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888);
        window.draw(new Canvas(picture));
        new File("target").mkdirs();
        for (String name : new String[]{"target/screen-" + count + ".png", "target/screen.png"}) {
            try (FileOutputStream out = new FileOutputStream(name)) {
                picture.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
        }
        System.out.println("[start] picture: target/screen.png (and target/screen-" + count + ".png)");
    }
}
