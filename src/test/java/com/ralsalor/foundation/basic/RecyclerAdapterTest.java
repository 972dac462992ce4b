/*
 * Checks that RecyclerAdapter.setButton applies the text appearance style it is given to a plain
 * Button.
 */
package com.ralsalor.foundation.basic;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.util.TypedValue;
import android.widget.Button;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RecyclerAdapterTest {

    @Test
    public void aButtonTakesTheStyleItIsGiven() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The anonymous subclass supplies only getItemId, which is all the test needs to be able
        // to create an adapter; the item serves as its own id.
        RecyclerAdapter<String> adapter = new RecyclerAdapter<String>(activity, 0) {
            @Override
            public String getItemId(String data) {
                return data;
            }
        };
        Button button = new Button(activity);
        adapter.setButton(button, "购买", android.R.style.TextAppearance_Large);
        // The expected size is 22sp converted through the activity's display metrics, so the check
        // holds at any screen density; the 0.01 tolerance absorbs float rounding.
        assertEquals(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 22, activity.getResources().getDisplayMetrics()),
                button.getTextSize(), 0.01f);
    }
}
