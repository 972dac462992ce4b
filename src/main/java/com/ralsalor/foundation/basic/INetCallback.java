/*
 * Callback giving a view and data with an identifier on success or a message on failure.
 */
package com.ralsalor.foundation.basic;

import android.view.View;

public interface INetCallback {
    void onNetSuccess(View view, Object data, String identifier);

    void onNetFail(View view, Object data, String msg);
}
