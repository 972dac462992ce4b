/*
 * Checks and requests groups of Android runtime permissions and special access settings for an
 * Activity. Most groups pair an allowX check with a requestX. The requestX does nothing when the
 * check passes; otherwise it asks through EasyPermissions with a rationale string and one of the
 * request-code constants, and the answer arrives in the Activity's permission callback under that
 * code. Install access, battery-optimisation exemption and overlay access are granted on system
 * settings screens opened by intent, and background start is read through reflection on
 * AppOpsManager. Checks that cannot apply on older API levels return true.
 */
package com.ralsalor.foundation.core;

import android.Manifest;
import android.app.Activity;
import android.app.AppOpsManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.PowerManager;
import android.os.Process;
import android.provider.Settings;

import com.ralsalor.foundation.R;

import java.lang.reflect.Method;

import pub.devrel.easypermissions.EasyPermissions;

public class Perm {

    /**
     * Request codes passed to EasyPermissions, one per permission group, so the Activity's result
     * callback can tell which request it is answering.
     */
    public final static int Common = 101;
    public final static int Camera = 102;
    public final static int Location = 103;
    public final static int Contacts = 104;
    public final static int Install = 105;
    public final static int Store = 106;
    public final static int Audio = 107;
    public final static int Sensor = 108;
    public final static int Sms = 109;
    public final static int Calendar = 110;
    public final static int Phone = 111;

    /**
     * Asks for any permissions the caller lists, under the caller's code, with the generic
     * rationale text. When all of them are already held nothing happens and no callback fires.
     */
    public static void requestAllPerm(Activity activity, int reqCode, String... rest) {

        if (EasyPermissions.hasPermissions(activity, rest)) {
        } else {
            EasyPermissions.requestPermissions(activity, activity.getString(R.string.perm_common),
                    reqCode, rest);
        }
    }

    //-------------------------------- 常规权限
    //读写存储/位置/相机
    // 需要位置的, 应该还需要COARSE权限
    public static boolean allowCommonPerm(Activity activity) {
        // True only when all five are granted; a single denied permission makes the whole group
        // count as missing.
        return EasyPermissions.hasPermissions(activity,
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.CAMERA,
                Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION);
    }

    public static void requestCommonPerm(Activity activity) {
        if (allowCommonPerm(activity)) {

        } else {
            // The permission list repeats the one in allowCommonPerm; a permission added to one
            // list must also go into the other, or the check and the request no longer match.
            EasyPermissions.requestPermissions(activity, activity.getString(R.string.perm_common),
                    Common, Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    Manifest.permission.CAMERA,
                    Manifest.permission.ACCESS_FINE_LOCATION,
                    Manifest.permission.ACCESS_COARSE_LOCATION);
        }
    }

    //----------------------------------- 相机
    public static boolean allowCamera(Activity activity) {
        // Camera access also requires write storage here, so a device that granted only the camera
        // is still asked.
        return EasyPermissions.hasPermissions(activity,
                Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    public static void requestCamera(Activity activity) {
        if (allowCamera(activity)) {

        } else {
            EasyPermissions.requestPermissions(activity, activity.getString(R.string.perm_photo),
                    Camera, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    Manifest.permission.CAMERA);
        }
    }

    //----------------------------------- 位置
    public static boolean allowLocation(Activity activity) {
        // Location access also requires write storage, next to fine and coarse location.
        return EasyPermissions.hasPermissions(activity,
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION);
    }

    public static void requestLocation(Activity activity) {
        if (allowLocation(activity)) {

        } else {
            EasyPermissions.requestPermissions(activity, activity.getString(R.string.perm_location),
                    Location, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    Manifest.permission.ACCESS_FINE_LOCATION,
                    Manifest.permission.ACCESS_COARSE_LOCATION);
        }
    }

    //----------------------------------- 联系人
    public static boolean allowContacts(Activity activity) {
        // All three contact-related permissions must be held.
        return EasyPermissions.hasPermissions(activity,
                Manifest.permission.READ_CONTACTS,
                Manifest.permission.WRITE_CONTACTS,
                Manifest.permission.GET_ACCOUNTS);
    }

    public static void requestContacts(Activity activity) {
        if (allowContacts(activity)) {

        } else {
            EasyPermissions.requestPermissions(activity, activity.getString(R.string.perm_contacts),
                    Contacts, Manifest.permission.READ_CONTACTS,
                    Manifest.permission.WRITE_CONTACTS,
                    Manifest.permission.GET_ACCOUNTS);
        }
    }

    //----------------------------------- 安装
    public static boolean allowInstall(Activity activity) {

        // Below M, permissions are granted at install time, so install access is treated as
        // already given.
        if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.M) {

            return true;
        }

        boolean hasRight = false;

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // From O the per-app setting for installing unknown apps is read instead of a runtime
            // permission.
            hasRight = activity.getPackageManager().canRequestPackageInstalls();
        } else {

            hasRight = EasyPermissions.hasPermissions(activity,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    Manifest.permission.REQUEST_INSTALL_PACKAGES);
        }
        return hasRight;
    }

    public static void requestInstall(Activity activity) {
        if (allowInstall(activity)) {

        } else if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            // Before O the unknown-sources settings screen does not exist; allowInstall checks runtime
            // permissions there, so they are asked for here.
            EasyPermissions.requestPermissions(activity, activity.getString(R.string.perm_install),
                    Install, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    Manifest.permission.REQUEST_INSTALL_PACKAGES);
        } else {
            // On O and later the rationale is shown in a dialog, and its button opens the
            // unknown-app-sources settings screen. No result comes back here, so install access
            // has to be checked again with allowInstall once the user returns.
            Dialoger.alert(activity, activity.getString(R.string.perm_install), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // No package Uri is set on this intent, so the settings screen is opened
                    // without pointing at this app's entry.
                    Intent intent = new Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES);
                    activity.startActivity(intent);
                }
            });

        }
    }

    //使用存储
    public static boolean allowStore(Activity activity) {
        // Storage access means both read and write external storage.
        return EasyPermissions.hasPermissions(activity,
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    public static void requestStore(android.app.Activity activity) {
        if (allowStore(activity)) {

        } else {
            EasyPermissions.requestPermissions(activity, activity.getString(R.string.perm_store),
                    Store, Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }
    }

    //----------------------------------- 音频
    public static boolean allowAudio(Activity activity) {
        // A single permission, so this is true exactly when recording audio is granted.
        return EasyPermissions.hasPermissions(activity, Manifest.permission.RECORD_AUDIO);
    }

    public static void requestAudio(Activity activity) {
        if (allowAudio(activity)) {

        } else {
            EasyPermissions.requestPermissions(activity, activity.getString(R.string.perm_audio),
                    Audio, Manifest.permission.RECORD_AUDIO);
        }
    }

    //----------------------------------传感器
    public static boolean allowSensor(Activity activity) {
        return EasyPermissions.hasPermissions(activity, Manifest.permission.BODY_SENSORS);
    }

    public static void requestSensor(Activity activity) {
        if (allowSensor(activity)) {
        } else {
            EasyPermissions.requestPermissions(activity, activity.getString(R.string.perm_sensor),
                    Sensor, Manifest.permission.BODY_SENSORS);
        }
    }

    //----------------------------------------短信
    public static boolean allowSms(Activity activity) {
        // All five SMS and MMS permissions must be held.
        return EasyPermissions.hasPermissions(activity,
                Manifest.permission.SEND_SMS,
                Manifest.permission.RECEIVE_SMS,
                Manifest.permission.READ_SMS,
                Manifest.permission.RECEIVE_WAP_PUSH,
                Manifest.permission.RECEIVE_MMS);
    }

    public static void requestSms(Activity activity) {
        if (allowSms(activity)) {

        } else {
            EasyPermissions.requestPermissions(activity, activity.getString(R.string.perm_sms),
                    Sms, Manifest.permission.SEND_SMS,
                    Manifest.permission.RECEIVE_SMS,
                    Manifest.permission.READ_SMS,
                    Manifest.permission.RECEIVE_WAP_PUSH,
                    Manifest.permission.RECEIVE_MMS);
        }
    }

    //----------------------------------------日历
    public static boolean allowCalendar(Activity activity) {
        return EasyPermissions.hasPermissions(activity,
                Manifest.permission.READ_CALENDAR,
                Manifest.permission.WRITE_CALENDAR);
    }

    public static void requestCalendar(Activity activity) {
        if (allowCalendar(activity)) {

        } else {
            EasyPermissions.requestPermissions(activity, activity.getString(R.string.perm_calendar),
                    Calendar, Manifest.permission.READ_CALENDAR,
                    Manifest.permission.WRITE_CALENDAR);
        }
    }

    //----------------------------- 电话
    public static boolean allowPhone(Activity activity) {
        // Phone access checks write storage together with the phone-state, call and call-log
        // permissions.
        return EasyPermissions.hasPermissions(activity,
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.CALL_PHONE,
                Manifest.permission.READ_CALL_LOG,
                Manifest.permission.WRITE_CALL_LOG
        );
    }

    public static void requestPhone(Activity activity) {
        if (allowPhone(activity)) {

        } else {
            EasyPermissions.requestPermissions(activity, activity.getString(R.string.perm_phone),
                    Phone, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    Manifest.permission.READ_PHONE_STATE,
                    Manifest.permission.CALL_PHONE,
                    Manifest.permission.READ_CALL_LOG,
                    Manifest.permission.WRITE_CALL_LOG,
                    Manifest.permission.USE_SIP,
                    Manifest.permission.PROCESS_OUTGOING_CALLS);
        }
    }

    public static boolean allowIgnoringBattery(Activity activity)
    {
        // Battery optimisation exists only from M on, so earlier devices count as exempt; a
        // missing PowerManager also counts as exempt.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
        {
            PowerManager powerManager = (PowerManager)activity.getSystemService(Context.POWER_SERVICE) ;

            if(powerManager != null)
            {
                return powerManager.isIgnoringBatteryOptimizations(activity.getPackageName());
            }
            else
                return true;

        }
        return true;
    }
    public static void requestIgnoreBattery(Activity activity)
    {
        if(allowIgnoringBattery(activity))
        {

        }
        else {
            try
            {
                // Opens the system dialog that asks to exempt this package from battery
                // optimisation. The user's answer is not returned here, and a failure to start the
                // activity is caught and only logged, leaving the state unchanged.
                Intent intent = new Intent(Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS) ;
                // The package is named by a package: Uri, e.g. package:a.b.c for a package called
                // a.b.c.
                intent.setData(Uri.parse("package:"+activity.getPackageName())) ;
                activity.startActivity(intent);

            }catch(Exception e)
            {
                e.printStackTrace();
            }

        }

    }
    public static boolean canDrawOverlays(Activity act)
    {
        // Below M the overlay permission is granted at install time, so earlier devices report
        // true.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            return android.provider.Settings.canDrawOverlays(act);
        } else {
            return true;
        }
    }
    public static void requestDrawOverlays(Activity act,int requestCode)
    {
        if(canDrawOverlays(act))
        {

        }
        else {
            try {
                Intent intentSetting = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION) ;
                intentSetting.setData(Uri.parse("package:" + act.getPackageName())) ;
                // Started for result under the caller's requestCode, so onActivityResult fires
                // when the user leaves the settings screen. The grant itself must be read again
                // with canDrawOverlays; a failure to open the screen is only logged.
                act.startActivityForResult(intentSetting,requestCode) ;

            } catch(Exception e)
            {
                e.printStackTrace();
            }
        }

    }

    // op 10021 is queried through the hidden checkOpNoThrow; 0 means allowed
    public static boolean canBackgroundStart(final Activity activity) {
        // Starts at true, so if the service lookup, the method lookup or the call fails, the catch
        // leaves background start reported as allowed.
        boolean result = true ;
        try {

            AppOpsManager ops = (AppOpsManager) activity.getSystemService(Context.APP_OPS_SERVICE);
            // The method is found by name with an (int, int, String) signature; it is given the op
            // code, this process's uid and the package name.
            Method method = ops.getClass().getMethod("checkOpNoThrow", new Class[]{int.class, int.class, String.class});
            Integer invoke = (Integer) method.invoke(ops, 10021, Process.myUid(), activity.getPackageName());
            // Comparing the Integer with 0 unboxes it; a null return would throw inside the try
            // and also fall back to true.
            result = invoke == 0;

        } catch (Exception e) {
            e.printStackTrace() ;
        }
        return result ;
    }

    }
