/*
 * Base activity that passes itself to App.addActivity on create and to App.removeActivity on
 * destroy. It also gives subclasses typed reads of the launching Intent, toast and dialog
 * shortcuts, and runtime permission checks and requests through EasyPermissions. onCreate stores
 * the activity and its Intent in fields that the getIntent helpers read. Permission requests use
 * the perm_* request codes, and results are forwarded to EasyPermissions for dispatch back to this
 * activity.
 */
package com.ralsalor.foundation.basic;

import android.Manifest;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.ralsalor.foundation.R;
import com.ralsalor.foundation.core.App;
import com.ralsalor.foundation.util.Dialoger;

import java.util.ArrayList;

import pub.devrel.easypermissions.EasyPermissions;

/************************************************************
 * 描       述：活动页基类
 ************************************************************/
public abstract class BaseActivity extends AppCompatActivity {
    /**
     * Request codes passed to EasyPermissions so results can be told apart. The camera and scan
     * requests share perm_camera.
     */
    public static final int perm_camera = 104;
    public static final int perm_location = 105;
    public static final int perm_contacts = 106;
    public static final int perm_install = 107;
    public static final int perm_store = 108;

    protected Activity mActivity;
    protected Intent mParamIntent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mActivity = this;
        // Captured only here, so a later setIntent does not change what the getIntent helpers
        // return.
        mParamIntent = getIntent();
        App.addActivity(this);
    }

    @Override
    protected void onDestroy() {
        // Undoes the onCreate registration before the framework tears the activity down.
        App.removeActivity(this);
        super.onDestroy();
    }

    public View getRootView() {
        // Returns the android.R.id.content container, which is the parent of the layout set with
        // setContentView, rather than the whole decor view.
        return getWindow().getDecorView().findViewById(android.R.id.content);
    }

    public int getIntentData(String key, int def) {
        if (mParamIntent == null) return def;
        return mParamIntent.getIntExtra(key, def);
    }

    public String getIntentData(String key, String def) {
        if (mParamIntent == null) return def;
        String v = mParamIntent.getStringExtra(key);
        // An empty string extra is treated like a missing one and replaced by def.
        if (TextUtils.isEmpty(v)) {
            v = def;
        }
        return v;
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

    @SuppressWarnings("unchecked")
    public <E extends Parcelable> ArrayList<E> getIntentParcelableList(String key) {
        if (mParamIntent == null) return null;
        ArrayList<? extends Parcelable> list = mParamIntent.getParcelableArrayListExtra(key);
        if (list == null) return null;
        // The cast does not check element types, so a wrong E shows up as a ClassCastException
        // only when an element is used.
        return (ArrayList<E>) list;
    }

    /*toast提示*/
    public void showToast(CharSequence content) {
        Toast.makeText(this, content, Toast.LENGTH_SHORT).show();
    }

    public void showToast(int contentId) {
        showToast(getString(contentId));
    }

    /*对话框*/
    public void showDialog(CharSequence content) {
        Dialoger.alert(this, content);
    }

    public ProgressDialog showProgress(int progress, String txt) {
        return Dialoger.progress(this, false, txt);
    }

    /**
     * 选择提示对话框
     */
    public void showConfirm(Integer contentId, DialogInterface.OnClickListener listener) {
        showConfirm(getString(contentId), listener);
    }

    public void showConfirm(CharSequence content, DialogInterface.OnClickListener listener) {
        Dialoger.confirm(this, content, listener);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // 在框架中 这里的Context是Activity 或者 Fragment
        pub.devrel.easypermissions.EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    public boolean hasCameraPermission() {
        // The camera check needs both CAMERA and WRITE_EXTERNAL_STORAGE, and a missing one returns
        // false.
        return pub.devrel.easypermissions.EasyPermissions.hasPermissions(this, Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    public void requestCameraPermission() {
        pub.devrel.easypermissions.EasyPermissions.requestPermissions(this,
                getString(R.string.perm_photo),
                perm_camera, Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    public void requestScanPermission() {
        // Uses the same permissions and request code as requestCameraPermission, and only the
        // rationale string differs.
        pub.devrel.easypermissions.EasyPermissions.requestPermissions(this,
                getString(R.string.perm_camera),
                perm_camera, Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    public boolean hasLocationPermissions() {
        return pub.devrel.easypermissions.EasyPermissions.hasPermissions(this, Manifest.permission.ACCESS_FINE_LOCATION);
    }

    protected void requestLocationPermission() {
        // Request one permission
        pub.devrel.easypermissions.EasyPermissions.requestPermissions(this,
                getString(R.string.perm_location),
                perm_location, Manifest.permission.ACCESS_FINE_LOCATION);
    }

    public boolean hasContactsPermissions() {
        return pub.devrel.easypermissions.EasyPermissions.hasPermissions(this, Manifest.permission.READ_CONTACTS);
    }

    public void requestContactsPermission() {
        // Request one permission
        pub.devrel.easypermissions.EasyPermissions.requestPermissions(this,
                getString(R.string.perm_contacts),
                perm_contacts, Manifest.permission.READ_CONTACTS);
    }

    public boolean hasInstallPermissions() {
        // Below Android 6.0 this returns true. On 8.0 and later the per-app unknown-sources
        // setting decides through canRequestPackageInstalls. On 6.0 to 7.1 the EasyPermissions
        // check is used.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return true;
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            return getPackageManager().canRequestPackageInstalls();
        } else {
            return pub.devrel.easypermissions.EasyPermissions.hasPermissions(this,
                    Manifest.permission.REQUEST_INSTALL_PACKAGES, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }
    }

    public void requestInstallPermission() {
        // Always goes through the runtime permission dialog, while hasInstallPermissions on 8.0
        // and later checks canRequestPackageInstalls instead.
        pub.devrel.easypermissions.EasyPermissions.requestPermissions(this,
                getString(R.string.perm_install),
                perm_install, Manifest.permission.REQUEST_INSTALL_PACKAGES, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    public boolean hasStorePermissions() {
        return pub.devrel.easypermissions.EasyPermissions.hasPermissions(this,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    public void requestStorePermission() {
        // Request one permission
        pub.devrel.easypermissions.EasyPermissions.requestPermissions(this,
                getString(R.string.perm_store),
                perm_store, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    public Activity getContext() {
        // Returns the activity itself, typed as Activity for callers that need one rather than a
        // plain Context.
        return this;
    }
}
