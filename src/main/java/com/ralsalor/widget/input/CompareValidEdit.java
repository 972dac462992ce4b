/*
 * An input field whose validity depends on another EditText in the same activity. Its text must be
 * equal to, greater than, less than or different from that field's text, as CompareMethod selects.
 * It extends ValidEdit and overrides only isValid, so callers such as FormValidator see the
 * comparison result.
 */
package com.ralsalor.widget.input;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.EditText;

/**
 * name：CompareValidEdit
 */
public class CompareValidEdit extends ValidEdit {
    private static final int COMPARE_EQUAL = 0;
    private static final int COMPARE_GREATER = 1;
    private static final int COMPARE_LESS = 2;
    private static final int COMPARE_NOT = 3;

    public CompareValidEdit(Context context) {
        super(context);
    }

    public CompareValidEdit(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CompareValidEdit(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean isValid() {
        // The checks run in order. Missing attributes, a CompareTo of 0, or empty text with
        // Nullable set all count as valid, while a CompareTo id that finds no view counts as
        // invalid.
        if (mAttributes == null)
            return true;

        // 没有填写比较内容
        if (mAttributes.CompareTo == 0)
            return true;

        String text = getText().toString();

        // 允许为空
        if (TextUtils.isEmpty(text) && mAttributes.Nullable)
            return true;

        EditText compareEdit = (EditText) findContextView(mAttributes.CompareTo);
        if (compareEdit == null)
            return false;

        String compareText = compareEdit.getText().toString();
        if (compare(text, compareText)) {
            return true;
        }
        return false;
    }

    /**
     * Ordering uses compareToIgnoreCase, which compares characters, not numbers: "10" is less than
     * "9" because '1' sorts before '9'. The equal and not-equal tests are case sensitive.
     * COMPARE_EQUAL and any unlisted method value fall to the default equality test.
     */
    private boolean compare(String text, String compareText) {
        switch (mAttributes.CompareMethod) {
            case COMPARE_LESS:
                return text.compareToIgnoreCase(compareText) < 0;

            case COMPARE_GREATER:
                return text.compareToIgnoreCase(compareText) > 0;

            case COMPARE_NOT:
                return !text.contentEquals(compareText);

            default:
                return text.contentEquals(compareText);
        }
    }
}
