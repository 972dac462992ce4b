/*
 * Typed result callback reporting either the produced data or an error message.
 */
package com.ralsalor.foundation.basic;

public interface IDataCallback<T> {
    void onDataSuccess(T data);

    void onDataError(String msg);
}
