/*
 * Base fragment that captures its host activity and its arguments Bundle in onCreate, and caches
 * its inflated root view across view recreations. It offers typed argument lookups with defaults,
 * plus toast, alert and progress shortcuts. mActivity is null until onCreate runs, so the toast
 * and dialog helpers work only after that point.
 */
package com.ralsalor.foundation.core;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import java.util.ArrayList;

abstract public class BaseFragment extends Fragment {

    protected View mRootView;
    protected android.app.Activity mActivity;
    protected Bundle mParamIntent;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mActivity = getActivity(); //Activity
        mParamIntent = getArguments(); //意图参数
    }

    /**
     * Inflates only on the first call. Later calls, such as after returning from the back stack,
     * return the same cached view and ignore the new container and layoutId.
     */
    public View createView(LayoutInflater inflater, ViewGroup container, Integer layoutId) {
        if (mRootView == null) {
            mRootView = inflater.inflate(layoutId, container, false);
        }
        return mRootView;
    }

    /**
     * 判断当前Fragment是否已经加入到Activity中
     */
    public boolean isActive() {
        // Becomes false as soon as removal begins, even while the fragment is still attached.
        return isAdded() && !isRemoving();
    }

    /**
     * 显示吐丝
     *
     * @param text
     */
    public void showToast(CharSequence text) {
        Toast.makeText(mActivity, text, Toast.LENGTH_LONG).show();
    }

    public void showToast(int resid) {
        showToast(getString(resid));
    }

    /**
     * 显示对话框
     *
     * @param text
     */
    public void showDialog(CharSequence text) {
        Dialoger.alert(mActivity, text);
    }

    /**
     * 显示进度框
     *
     * @param titleId
     * @param message
     */
    public ProgressDialog showProgress(int titleId, String message) {
        // Shows a non-cancelable spinner right away; the caller owns the returned dialog and must
        // dismiss it.
        return Dialoger.progress(mActivity, false, message);
    }

    /**
     * 获取数据内容
     *
     * @param devValue
     * @return
     */
    public int getIntentData(String key, int devValue) {
        if (mParamIntent == null) return devValue;
        return mParamIntent.getInt(key, devValue);
    }

    /**
     * 获取数据内容
     *
     * @param key
     * @param devValue
     * @return
     */
    public boolean getIntentData(String key, boolean devValue) {
        if (mParamIntent == null) return devValue;
        return mParamIntent.getBoolean(key, devValue);
    }

    /**
     * 获取数据内容
     *
     * @param devValue
     * @return
     */
    public String getIntentData(String key, String devValue) {
        if (mParamIntent == null) return devValue;
        String s = mParamIntent.getString(key);
        // An empty string argument counts as missing and yields devValue.
        if (TextUtils.isEmpty(s)) return devValue;
        return s;
    }

    /**
     * 获取数据内容
     *
     * @param key
     * @return
     */
    public int[] getIntentArrayInt(String key) {
        if (mParamIntent == null) return null;
        return mParamIntent.getIntArray(key);
    }

    /**
     * 获取数据内容
     *
     * @param key
     * @return
     */
    public ArrayList<String> getIntentArray(String key) {
        if (mParamIntent == null) return null;
        // Only an ArrayList stored with putStringArrayList is returned; a String[] under the same
        // key yields null.
        return mParamIntent.getStringArrayList(key);
    }


}
