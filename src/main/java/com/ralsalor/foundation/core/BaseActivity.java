/*
 * Base screen class that registers each instance in App's activity map for its lifetime and keeps
 * the launching Intent for typed extra lookups that fall back to defaults. It also offers toast
 * and dialog shortcuts. Permission results are forwarded to EasyPermissions. Subclasses that
 * override onCreate or onDestroy must call super, or App's map falls out of step with the live
 * screens.
 */
package com.ralsalor.foundation.core;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import java.util.ArrayList;

import pub.devrel.easypermissions.EasyPermissions;

public abstract class BaseActivity extends AppCompatActivity {

    /**
     * 当前操作上下文环境对象.
     */
    protected Activity mActivity;

    /**
     * 页面页面传递过来上跳转的参数.
     */
    protected Intent mParamIntent;

    /**
     * 创建当前的Activity.
     *
     * @param savedInstanceState
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mActivity = this;
        // Captured once here, so an Intent set later through setIntent is not seen by the
        // getIntent helpers below.
        mParamIntent = getIntent();
        App.addActivity(this);
    }

    /**
     * 销毁当前的Activity.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with addActivity in onCreate, so that App.exit never reaches a screen that has
        // already been destroyed normally.
        App.removeActivity(this);
    }

    /**
     * 获取最外层View
     *
     * @return
     */
    public View getRootView() {
        return this.getWindow().getDecorView().findViewById(android.R.id.content);
    }

    public int getIntentData(String key, int devValue) {
        if (mParamIntent == null) return devValue;
        // A missing key or a non-int extra under the key both give devValue.
        return mParamIntent.getIntExtra(key, devValue);
    }

    public String getIntentData(String key, String devValue) {
        if (mParamIntent == null) return devValue;
        String value = mParamIntent.getStringExtra(key);
        // An empty string extra is treated like a missing one, so putting "" under the key still
        // yields devValue.
        if (TextUtils.isEmpty(value)) return devValue;
        return value;
    }

    public int[] getIntentArrayInt(String key) {
        if (mParamIntent == null) return null;
        return mParamIntent.getIntArrayExtra(key);
    }

    public String[] getIntentArray(String key) {
        if (mParamIntent == null) return null;
        return mParamIntent.getStringArrayExtra(key);
    }

    public Object getIntentSerializable(String key) {
        if (mParamIntent == null) return null;
        return mParamIntent.getSerializableExtra(key);
    }

    /**
     * 接收集合类型的数据
     *
     * @param key
     * @param <E>
     * @return
     */
    public <E extends Parcelable> ArrayList<E> getIntentParcelableList(String key) {
        if (mParamIntent == null) return null;
        ArrayList<Parcelable> value = mParamIntent.getParcelableArrayListExtra(key);
        if (value == null) return null;
        // Unchecked cast: the element types are not verified, so choosing the wrong E only fails
        // later, with ClassCastException where the caller reads an element.
        return (ArrayList<E>) value;
    }

    /**
     * 显示吐丝
     *
     * @param text
     */
    public void showToast(CharSequence text) {
        Toast.makeText(BaseActivity.this, text, Toast.LENGTH_SHORT).show();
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
        Dialoger.alert(this, text);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Runs after super so EasyPermissions can dispatch the grant or denial to this activity's
        // callbacks and annotated methods.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    public Activity getContext() {
        return BaseActivity.this;
    }
}
