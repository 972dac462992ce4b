/*
 * Callback for code that wants to hear when an input's text changes.
 */
package com.ralsalor.widget.input;

import androidx.appcompat.widget.AppCompatEditText;

/**
 * 输入控件的输入事件分发者
 */
public interface EditListener {
    void onEditTextChanged(AppCompatEditText editText);
}
