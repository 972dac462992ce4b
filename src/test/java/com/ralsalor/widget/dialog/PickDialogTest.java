/*
 * Checks that a PickDialog made in code opens its popup when clicked. It also checks that a
 * PickMultiDialog's submit button leaves the popup showing while nothing is picked. Both dialogs
 * are placed as the activity's content before the click, and the popup is then found through the
 * shadow application's latest popup window.
 */
package com.ralsalor.widget.dialog;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.PopupWindow;

import com.ralsalor.widget.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PickDialogTest {

    /**
     * JUnit makes a new test instance for each test method, so every test gets a fresh activity.
     */
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    @Test
    public void aPickDialogMadeInCodeOpensItsPopup() {
        PickDialog pick = new PickDialog(activity);
        // The dialog is attached to the activity's window so that its popup has a view to show
        // from.
        activity.setContentView(pick);
        pick.performClick();
        assertTrue(shadowOf(activity.getApplication()).getLatestPopupWindow().isShowing());
    }

    @Test
    public void submitWithNothingPickedKeepsThePopupOpen() {
        // An empty attribute set goes through the constructor that XML inflation would use, with
        // no attributes given.
        PickMultiDialog pick = new PickMultiDialog(activity, Robolectric.buildAttributeSet().build());
        activity.setContentView(pick);
        pick.performClick();
        PopupWindow popup = shadowOf(activity.getApplication()).getLatestPopupWindow();
        // Submit is pressed with no item picked.
        popup.getContentView().findViewById(R.id.submitButton).performClick();
        assertTrue(popup.isShowing());
    }
}
