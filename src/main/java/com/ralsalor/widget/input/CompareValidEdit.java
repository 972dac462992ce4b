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
        if (mAttributes == null)
            return true;

        // 没有填写比较内容
        if (mAttributes.CompareTo == 0)
            return true;

        String str = getText().toString();

        // 允许为空
        if (TextUtils.isEmpty(str) && mAttributes.Nullable)
            return true;

        EditText etRePwd = (EditText) findContextView(mAttributes.CompareTo);
        // A peer id not found in the Activity makes this field invalid.
        if (etRePwd == null)
            return false;

        String str2 = etRePwd.getText().toString();
        if (compare(str, str2)) {
            return true;
        }
        return false;
    }

    private boolean compare(String str1, String str2) {
        switch (mAttributes.CompareMethod) {
            // Ordering is lexicographic and case-insensitive, not numeric: "10" sorts before "9".
            case COMPARE_LESS:
                return str1.compareToIgnoreCase(str2) < 0;

            case COMPARE_GREATER:
                return str1.compareToIgnoreCase(str2) > 0;

            case COMPARE_NOT:
                return !str1.contentEquals(str2);

            // COMPARE_EQUAL and any unknown method use exact, case-sensitive equality.
            default:
                return str1.contentEquals(str2);
        }
    }
}
