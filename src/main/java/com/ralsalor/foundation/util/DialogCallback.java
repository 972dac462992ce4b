/*
 * Lets a caller fill the inflated custom view before its dialog appears.
 */
package com.ralsalor.foundation.util;

import android.view.View;

public interface DialogCallback {
    void onCreate(View view);
}
