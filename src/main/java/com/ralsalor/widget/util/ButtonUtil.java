/*
 * Re-enables a view one second after being called.
 */
package com.ralsalor.widget.util;

import android.os.Handler;
import android.view.View;

public class ButtonUtil {
    public static void DelayEnabled(final View sender) {
        Runnable runnable = new Runnable() {

            @Override
            public void run() {
                sender.setEnabled(true);
            }
        };
        // Handler() binds to the calling thread's Looper, so the caller needs one.
        Handler handler = new Handler();
        handler.postDelayed(runnable, 1000);
    }
}
