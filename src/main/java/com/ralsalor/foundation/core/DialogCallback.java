package com.ralsalor.foundation.core;

import android.view.View;

/**
 * Dialog回调接口
 */
public interface DialogCallback {

    /**
     * 对话框视图创建后回调
     *
     */
    void onCreate(View view);
}
