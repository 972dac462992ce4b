package com.ralsalor.ebooke.book;

import android.app.Activity;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ralsalor.widget.grid.RecyclerHolder;

import java.time.Duration;

/** Small hands for the book tests: lay a screen out, touch a view, read a list row. */
public class Screens {

    /** Measures and lays the activity out on a 480x800 screen, so list rows get bound. */
    public static void layout(Activity activity) {
        View decor = activity.getWindow().getDecorView();
        decor.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        decor.layout(0, 0, 480, 800);
        decor.getViewTreeObserver().dispatchOnPreDraw();
    }

    /** Lets the main looper's clock run on, as time passing on a phone would. */
    public static void wait(int millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** The bound row at a position of a list laid out on screen. */
    public static RecyclerHolder row(Activity activity, RecyclerView list, int position) {
        list.scrollToPosition(position);
        layout(activity);
        return (RecyclerHolder) list.findViewHolderForAdapterPosition(position);
    }

    /** A finger going down at (x, y) and lifting after moving through the given y values. */
    public static void touch(View view, float x, float... ys) {
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, ys[0], 0));
        for (int i = 1; i < ys.length; i++)
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + 10 * i, MotionEvent.ACTION_MOVE, x, ys[i], 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 10 * ys.length, MotionEvent.ACTION_UP, x, ys[ys.length - 1], 0));
    }

    public static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** The texts of every TextView inside a view. */
    public static String texts(View view) {
        if (view instanceof TextView) return ((TextView) view).getText() + " ";
        StringBuilder out = new StringBuilder();
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) out.append(texts(((ViewGroup) view).getChildAt(i)));
        return out.toString();
    }
}
