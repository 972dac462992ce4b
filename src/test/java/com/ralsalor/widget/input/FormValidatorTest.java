/*
 * Checks the validating edits and the form validator built on them. FormValidator must keep its
 * submit views disabled until every registered RegexValidEdit holds valid text. It must re-check
 * on each text change, so clearing a required field disables submit again. The "digit" preset must
 * accept a single digit. A CompareValidEdit must find the edit it compares with by id in the same
 * view hierarchy, and there it must accept text that sorts before the other edit's.
 */
package com.ralsalor.widget.input;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.util.AttributeSet;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.ralsalor.widget.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FormValidatorTest {

    @Test
    public void submitStaysDisabledUntilEveryEditIsValid() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        AttributeSet mobileAttrs = Robolectric.buildAttributeSet()
                .addAttribute(R.attr.validRegex, "mobile").addAttribute(R.attr.nullable, "false").build();
        RegexValidEdit mobile = new RegexValidEdit(activity, mobileAttrs);
        RegexValidEdit password = new RegexValidEdit(activity, Robolectric.buildAttributeSet()
                .addAttribute(R.attr.validRegex, "password").addAttribute(R.attr.nullable, "false").build());
        Button submit = new Button(activity);

        FormValidator validator = new FormValidator();
        validator.setSubmitViews(submit);
        validator.setValidEdits(mobile, password);
        // Both required edits are still empty, so submit must already be disabled right after the
        // edits are registered.
        assertFalse(submit.isEnabled());

        // Ten digits: the password is valid, so only the mobile pattern keeps submit disabled.
        mobile.setText("1381234567");
        password.setText("secret1");
        assertFalse("ten digits are no mobile number", submit.isEnabled());

        // Eleven digits satisfy the mobile preset, and with both edits valid submit turns on.
        mobile.setText("13812345678");
        assertTrue(submit.isEnabled());

        password.setText("");
        assertFalse("an empty required field", submit.isEnabled());
    }

    @Test
    public void theDigitPresetTakesOneDigit() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        RegexValidEdit count = new RegexValidEdit(activity, Robolectric.buildAttributeSet()
                .addAttribute(R.attr.validRegex, "digit").build());
        count.setText("7");
        assertTrue(count.isValid());
    }

    @Test
    public void lessThanTakesTheTextThatSortsFirst() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        EditText until = new EditText(activity);
        // titleTextView is reused only as an id for compareTo to point at.
        until.setId(R.id.titleTextView);
        CompareValidEdit from = new CompareValidEdit(activity, Robolectric.buildAttributeSet()
                .addAttribute(R.attr.compareTo, "@id/titleTextView").addAttribute(R.attr.compareMethod, "2").build());
        LinearLayout form = new LinearLayout(activity);
        form.addView(until);
        form.addView(from);
        // The target is looked up by id, so both edits must sit in the same view hierarchy
        // attached to the activity.
        activity.setContentView(form);

        until.setText("2024-05-01");
        // The two texts first differ at the month digit, 4 against 5, so this one sorts first and
        // must be valid.
        from.setText("2024-04-01");
        assertTrue(from.isValid());
    }
}
