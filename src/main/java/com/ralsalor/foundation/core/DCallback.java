package com.ralsalor.foundation.core;

/**
 * 回调接口
 */
public interface DCallback<T> {

    /**
     * 处理结果
     */
    void onResult(int status, String message, T result);
}
