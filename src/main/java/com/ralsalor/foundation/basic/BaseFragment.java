/*
 * Base fragment that captures its host activity and arguments Bundle in onCreate. It then offers
 * typed argument reads with defaults, a cached root view, and toast and dialog shortcuts bound to
 * the host activity. Before onCreate runs, mActivity and mParamIntent are null, so argument reads
 * return their defaults.
 */
package com.ralsalor.foundation.basic;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.ralsalor.foundation.util.Dialoger;

import java.util.ArrayList;

/************************************************************
 * 描       述：页面基类
 ************************************************************/

public abstract class BaseFragment extends Fragment {
    /**
     * 获取Intent传递过来的数据
     */
    protected Bundle mParamIntent;
    protected Activity mActivity;
    /**
     * 当前Fragment渲染的视图View
     */
    protected View mRootView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mActivity = getActivity();
        // Null when no Bundle was set with setArguments, and each getIntentData helper then
        // returns its default.
        mParamIntent = getArguments();
    }

    public View createView(LayoutInflater inflater, ViewGroup container, Integer layoutRes) {
        // Inflates only on the first call. Later calls return the same view and ignore their
        // inflater, container and layoutRes.
        if (mRootView == null) {
            mRootView = inflater.inflate(layoutRes, container, false);
        }
        return mRootView;
    }


    public boolean isActive() {
        // True only while the fragment is attached and not being removed.
        return this.isAdded() && !this.isRemoving();
    }



    /*toast提示*/
    public void showToast(CharSequence content) {
        // Uses LENGTH_LONG, unlike the activity's short toast.
        Toast.makeText(this.mActivity, content, Toast.LENGTH_LONG).show();
    }

    public void showToast(int contentId) {
        showToast(getString(contentId));
    }

    /*对话框*/
    public void showDialog(CharSequence content) {
        Dialoger.alert(this.mActivity, content);
    }

    public ProgressDialog showProgress(int progress, String txt) {
        return Dialoger.progress(this.mActivity, false, txt);
    }
    /*数据获取*/

    public int getIntentData(String key, int def) {
        if (mParamIntent == null) return def;
        return mParamIntent.getInt(key, def);
    }

    public boolean getIntentData(String key, boolean def) {
        if (mParamIntent == null) return def;
        return mParamIntent.getBoolean(key, def);
    }

    public String getIntentData(String key, String def) {
        if (mParamIntent == null) return def;
        String v = mParamIntent.getString(key);
        // An empty string argument falls back to def, just as a missing one does.
        if (TextUtils.isEmpty(v)) {
            v = def;
        }
        return v;
    }

    public int[] getIntentArrayInt(String key) {
        if (mParamIntent == null) return null;
        return mParamIntent.getIntArray(key);
    }

    public ArrayList<String> getIntentArray(String key) {
        if (mParamIntent == null) return null;
        return mParamIntent.getStringArrayList(key);
    }
}
