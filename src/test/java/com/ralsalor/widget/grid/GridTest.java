/*
 * Checks two list widgets built by hand rather than inflated. In the first test, a RecyclerHolder
 * made over a row holding a SeekBar must pass a tap on that bar to the adapter's onSeekBar1_Click.
 * In the second, both the grid RefreshLayout and the older one in the layout package are given a
 * noDataText attribute. The test expects their dataLink view to stay empty, so that text is not
 * shown as the link.
 */
package com.ralsalor.widget.grid;

import static com.ralsalor.ebooke.AppTestBase.layout;
import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.ralsalor.widget.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class GridTest {

    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    @Test
    public void aTapOnARowsSeekBarReachesTheAdapter() {
        SeekBar seek = new SeekBar(activity);
        // The id seekBar1 pairs with the adapter's onSeekBar1_Click override below; the test
        // expects the holder to link the two.
        seek.setId(R.id.seekBar1);
        FrameLayout row = new FrameLayout(activity);
        row.addView(seek);
        // A one-element array lets the anonymous adapter count taps from inside its method.
        int[] taps = {0};
        // The holder is made only for the listeners it sets up on the row; the object itself is
        // not kept.
        new RecyclerHolder(row, new RecyclerAdapter<String>(activity) {
            public String getItemId(String item) { return item; }
            // No layout resource is needed, because the row is built in code.
            public Integer getItemLayout() { return null; }
            public void onSeekBar1_Click(View sender, int position, RecyclerHolder holder) { taps[0]++; }
        });
        // A 400 by 100 layout gives the seek bar a size, so the touch at (200, 50) lands in its
        // middle.
        layout(row, 400, 100);
        long t = SystemClock.uptimeMillis();
        // A down and an up at the same point, 50 ms apart, make one tap, so exactly one call is
        // expected.
        seek.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 200, 50, 0));
        seek.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 200, 50, 0));
        assertEquals(1, taps[0]);
    }

    @Test
    public void theNoDataLinkIsNotTheNoDataText() {
        AttributeSet attrs = Robolectric.buildAttributeSet().addAttribute(R.attr.noDataText, "还没有相册").build();
        // The double-brace subclass adds a child and calls onFinishInflate itself, doing in code
        // the steps that inflation from XML would perform.
        View grid = new RefreshLayout(activity, attrs) {{ addView(new View(activity)); onFinishInflate(); }};
        View old = new com.ralsalor.widget.layout.RefreshLayout(activity, attrs) {{ addView(new View(activity)); onFinishInflate(); }};
        // The same check runs for both layouts: the dataLink text must be empty even though
        // noDataText was set.
        for (View list : new View[] {grid, old})
            assertEquals("", ((TextView) list.findViewById(R.id.dataLink)).getText().toString());
    }
}
