package com.ralsalor.ebooke.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.request.target.DrawableImageViewTarget;
import com.ralsalor.ebooke.AppTestBase;
import com.ralsalor.ebooke.R;
import com.ralsalor.ebooke.common.WebActivity;
import com.ralsalor.ebooke.main.GuideActivity;
import com.ralsalor.ebooke.main.MainActivity;
import com.ralsalor.ebooke.main.StartupActivity;
import com.ralsalor.widget.adapter.FragmentAdapter;
import com.ralsalor.widget.media.PhotoPickView;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

public class AccountTest extends AppTestBase {

    @Test
    public void registerThenLogIn() {
        LoginActivity login = loginScreen();
        login.findViewById(R.id.registerLink).performClick();
        RegisterActivity register = next(login, RegisterActivity.class);
        register.findViewById(R.id.contractText).performClick();
        assertEquals(WebActivity.class.getName(), shadowOf(register).getNextStartedActivity().getComponent().getClassName());
        register.findViewById(R.id.privateText).performClick();
        assertEquals(WebActivity.class.getName(), shadowOf(register).getNextStartedActivity().getComponent().getClassName());

        View submit = register.findViewById(R.id.submitButton);
        type(register, R.id.mobileEdit, "13800000009");
        type(register, R.id.nickNameEdit, "新会员");
        type(register, R.id.passwordEdit, "abc12345");
        type(register, R.id.passwordRepeatEdit, "abc12346");
        VerifyCodeText send = find(register, VerifyCodeText.class);
        send.performClick();
        assertEquals("验证码已发送至 138****0009", answer(DialogInterface.BUTTON_POSITIVE));
        assertTrue(send.getText().toString().endsWith("s后重新发送"));
        assertFalse(send.isEnabled());
        type(register, R.id.verifyCodeEdit, server.store().sentCode("13800000009"));
        assertFalse(submit.isEnabled());
        type(register, R.id.passwordRepeatEdit, "abc12345");
        assertTrue(submit.isEnabled());
        submit.performClick();

        LoginActivity again = next(register, LoginActivity.class);
        assertEquals("13800000009", text(again, R.id.mobileEdit));
        type(again, R.id.passwordEdit, "abc12345");
        again.findViewById(R.id.submitButton).performClick();
        next(again, MainActivity.class);
    }

    @Test
    public void wrongPasswordShowsTheServersMessage() {
        LoginActivity login = loginScreen();
        type(login, R.id.mobileEdit, "13800000001");
        type(login, R.id.passwordEdit, "1234567");
        View submit = login.findViewById(R.id.submitButton);
        submit.performClick();
        assertEquals("密码错误", answer(DialogInterface.BUTTON_POSITIVE));
        assertTrue(submit.isEnabled());
        type(login, R.id.passwordEdit, "123456");
        submit.performClick();
        next(login, MainActivity.class);
    }

    @Test
    public void resetPasswordBySms() {
        LoginActivity login = loginScreen();
        login.findViewById(R.id.passwordLink).performClick();
        PasswordActivity reset = next(login, PasswordActivity.class);
        type(reset, R.id.mobileEdit, "13800000002");
        find(reset, VerifyCodeText.class).performClick();
        answer(DialogInterface.BUTTON_POSITIVE);
        type(reset, R.id.verifyCodeEdit, server.store().sentCode("13800000002"));
        type(reset, R.id.passwordEdit, "newpass1");
        type(reset, R.id.passwordRepeatEdit, "newpass1");
        reset.findViewById(R.id.submitButton).performClick();

        LoginActivity again = next(reset, LoginActivity.class);
        type(again, R.id.mobileEdit, "13800000002");
        type(again, R.id.passwordEdit, "123456");
        again.findViewById(R.id.submitButton).performClick();
        assertEquals("密码错误", answer(DialogInterface.BUTTON_POSITIVE));
        type(again, R.id.passwordEdit, "newpass1");
        again.findViewById(R.id.submitButton).performClick();
        next(again, MainActivity.class);
    }

    @Test
    public void meScreenShowsTheAccount() {
        MeActivity me = openMe(logIn("13800000001", "123456"));
        assertEquals("u1001", text(me, R.id.userIdText));
        assertEquals("13800000001", text(me, R.id.mobileText));
        assertEquals("湖畔影像", text(me, R.id.nickNameText));
        assertEquals("湖北省武汉市", text(me, R.id.regionText));
        assertEquals("lakeside@alipay.example", text(me, R.id.aliPayText));
        assertEquals(View.GONE, me.findViewById(R.id.aliPayArrow).getVisibility());
        me.findViewById(R.id.aliPayLayout).performClick();
        assertNull(shadowOf(me).getNextStartedActivity());
    }

    @Test
    public void changeNickName() {
        MainActivity main = logIn("13800000001", "123456");
        MeActivity me = openMe(main);
        me.findViewById(R.id.nickNameLayout).performClick();
        NickNameActivity edit = next(me, NickNameActivity.class);
        waitUntil(() -> text(edit, R.id.nicknameEdit).equals("湖畔影像"));
        type(edit, R.id.nicknameEdit, "东湖影像");
        edit.findViewById(R.id.submitButton).performClick();
        waitUntil(edit::isFinishing);
        assertEquals("东湖影像", text(openMe(main), R.id.nickNameText));
    }

    @Test
    public void changePhoneWithCodeSentToIt() {
        MainActivity main = logIn("13800000002", "123456");
        MeActivity me = openMe(main);
        me.findViewById(R.id.mobileLayout).performClick();
        PhoneActivity edit = next(me, PhoneActivity.class);
        type(edit, R.id.mobileEdit, "13900000002");
        find(edit, VerifyCodeText.class).performClick();
        answer(DialogInterface.BUTTON_POSITIVE);
        type(edit, R.id.verifyCodeEdit, server.store().sentCode("13900000002"));
        edit.findViewById(R.id.submitButton).performClick();
        waitUntil(edit::isFinishing);
        assertEquals("13900000002", text(openMe(main), R.id.mobileText));
    }

    @Test
    public void bindAliPayWhileUnbound() {
        MainActivity main = logIn("13800000002", "123456");
        MeActivity me = openMe(main);
        TextView aliPay = me.findViewById(R.id.aliPayText);
        assertEquals("未绑定", aliPay.getText().toString());
        assertEquals(Color.RED, aliPay.getCurrentTextColor());
        me.findViewById(R.id.aliPayLayout).performClick();
        AliPayActivity bind = next(me, AliPayActivity.class);
        type(bind, R.id.aliPayEdit, "wang@alipay.example");
        type(bind, R.id.aliPayNameEdit, "王小明");
        type(bind, R.id.cardNoEdit, "420106199001011234");
        find(bind, VerifyCodeText.class).performClick();
        assertEquals("验证码已发送至 138****0002", answer(DialogInterface.BUTTON_POSITIVE));
        type(bind, R.id.verifyCodeEdit, server.store().sentCode("13800000002"));
        bind.findViewById(R.id.submitButton).performClick();
        assertEquals("支付宝账号绑定成功", answer(DialogInterface.BUTTON_POSITIVE));
        assertTrue(bind.isFinishing());
        assertEquals("wang@alipay.example", text(openMe(main), R.id.aliPayText));
    }

    /** The phone's geocoder: answers the address the test gives it. */
    @Implements(Geocoder.class)
    public static class DeviceGeocoder {
        static List<Address> addresses = Collections.emptyList();

        @Implementation
        protected static boolean isPresent() {
            return true;
        }

        @Implementation
        protected List<Address> getFromLocation(double latitude, double longitude, int max) {
            return addresses;
        }
    }

    @Test
    @Config(shadows = DeviceGeocoder.class)
    public void setRegionFromTheDevicesFix() {
        MainActivity main = logIn("13800000002", "123456");
        MeActivity me = openMe(main);
        me.findViewById(R.id.regionLayout).performClick();
        RegionActivity region = next(me, RegionActivity.class);
        region.findViewById(R.id.submitButton).performClick();
        assertEquals("请定位城市", answer(DialogInterface.BUTTON_POSITIVE));

        LocationManager manager = (LocationManager) region.getSystemService(Context.LOCATION_SERVICE);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(30.5928);
        fix.setLongitude(114.3055);
        fix.setTime(System.currentTimeMillis());
        shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        shadowOf(manager).simulateLocation(fix);
        Address address = new Address(Locale.CHINA);
        address.setAdminArea("湖北省");
        address.setLocality("武汉市");
        address.setPostalCode("420100");
        DeviceGeocoder.addresses = Collections.singletonList(address);

        region.findViewById(R.id.locationImage).performClick();
        if (shadowOf(region).getLastRequestedPermission() != null) grantRequestedPermissions(region);
        waitUntil(() -> text(region, R.id.regionEdit).equals("湖北省武汉市"));
        region.findViewById(R.id.submitButton).performClick();
        waitUntil(region::isFinishing);
        assertEquals("湖北省武汉市", text(openMe(main), R.id.regionText));
    }

    @Test
    public void newPhotoFromCameraAndCrop() throws Exception {
        MainActivity main = logIn("13800000001", "123456");
        MeActivity me = openMe(main);
        // The phone's camera app, which also crops.
        ComponentName camera = new ComponentName("com.android.camera", "com.android.camera.Camera");
        shadowOf(me.getPackageManager()).addActivityIfNotPresent(camera);
        IntentFilter capture = new IntentFilter(MediaStore.ACTION_IMAGE_CAPTURE);
        IntentFilter crop = new IntentFilter("com.android.camera.action.CROP");
        crop.addDataType("image/*");
        for (IntentFilter filter : new IntentFilter[]{capture, crop}) {
            filter.addCategory(Intent.CATEGORY_DEFAULT);
            shadowOf(me.getPackageManager()).addIntentFilterForActivity(camera, filter);
        }
        me.findViewById(R.id.settingImageLayout).performClick();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        devicePicture(me, MediaStore.ACTION_IMAGE_CAPTURE);
        devicePicture(me, "com.android.camera.action.CROP");

        PhotoPickView photo = me.findViewById(R.id.photoPick);
        waitUntil(() -> String.valueOf(new DrawableImageViewTarget(photo).getRequest()).contains("/photos/photo-u1001"));
        waitUntil(() -> String.valueOf(new DrawableImageViewTarget(openMe(main).findViewById(R.id.photoPick))
                .getRequest()).contains("/photos/photo-u1001"));
    }

    @Test
    public void logOutRestartsAtLogin() {
        MainActivity main = logIn("13800000001", "123456");
        MeActivity me = openMe(main);
        me.findViewById(R.id.logoutLayout).performClick();
        waitUntil(() -> me.isFinishing() && main.isFinishing());
        Intent launch = shadowOf(me.getApplication()).getNextStartedActivity();
        assertEquals(StartupActivity.class.getName(), launch.getComponent().getClassName());

        LoginActivity login = next(startApp(), LoginActivity.class);
        assertEquals("13800000001", text(login, R.id.mobileEdit));
    }

    @Test
    public void deletedAccountCannotLogIn() {
        MeActivity me = openMe(logIn("13800000002", "123456"));
        me.findViewById(R.id.writtenOffLayout).performClick();
        WrittenOffActivity off = next(me, WrittenOffActivity.class);
        find(off, VerifyCodeText.class).performClick();
        answer(DialogInterface.BUTTON_POSITIVE);
        type(off, R.id.verifyCodeEdit, server.store().sentCode("13800000002"));
        off.findViewById(R.id.submitButton).performClick();
        assertEquals(off.getString(R.string.tip_written_off2), answer(DialogInterface.BUTTON_POSITIVE));
        waitUntil(off::isFinishing);
        assertEquals(StartupActivity.class.getName(),
                shadowOf(off.getApplication()).getNextStartedActivity().getComponent().getClassName());

        LoginActivity login = next(startApp(), LoginActivity.class);
        type(login, R.id.passwordEdit, "123456");
        login.findViewById(R.id.submitButton).performClick();
        assertEquals("该手机号码尚未注册", answer(DialogInterface.BUTTON_POSITIVE));
    }

    // ---- helpers ----

    static LoginActivity loginScreen() {
        GuideActivity guide = next(startApp(), GuideActivity.class);
        ViewPager pager = guide.findViewById(R.id.viewPager);
        ((FragmentAdapter) pager.getAdapter()).getItem(0).getView().findViewById(R.id.skipEnterText).performClick();
        return next(guide, LoginActivity.class);
    }

    /** The Me screen from the personal tab's account row, once its data has loaded. */
    static MeActivity openMe(MainActivity main) {
        ViewPager pager = main.findViewById(R.id.fragmentPager);
        pager.setCurrentItem(2);
        FragmentAdapter adapter = (FragmentAdapter) pager.getAdapter();
        waitUntil(() -> adapter.getItem(2).getView() != null);
        adapter.getItem(2).getView().findViewById(R.id.accountLayout).performClick();
        MeActivity me = next(main, MeActivity.class);
        if (shadowOf(me).getLastRequestedPermission() != null) grantRequestedPermissions(me);
        waitUntil(() -> !text(me, R.id.userIdText).isEmpty());
        return me;
    }

    /** Answers the device activity the Me screen started for a picture: writes one where it asks. */
    static void devicePicture(Activity activity, String action) throws Exception {
        Intent[] intent = new Intent[1];
        waitUntil(() -> (intent[0] = shadowOf(activity).getNextStartedActivity()) != null);
        assertEquals(action, intent[0].getAction());
        Uri output = intent[0].getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // The app's file provider serves its external cache folder by file name.
        try (OutputStream out = new FileOutputStream(new File(activity.getExternalCacheDir(), output.getLastPathSegment()))) {
            out.write(pngOf(action.length() * 7));
        }
        shadowOf(activity).receiveResult(intent[0], Activity.RESULT_OK, new Intent());
    }

    static byte[] pngOf(int seed) throws Exception {
        java.awt.image.BufferedImage image = new java.awt.image.BufferedImage(48, 48, java.awt.image.BufferedImage.TYPE_INT_RGB);
        image.setRGB(0, 0, seed);
        java.io.ByteArrayOutputStream bytes = new java.io.ByteArrayOutputStream();
        javax.imageio.ImageIO.write(image, "png", bytes);
        return bytes.toByteArray();
    }

    /** Waits for an alert (not a loading dialog), presses one of its buttons, and returns its message. */
    static String answer(int button) {
        AlertDialog[] dialog = new AlertDialog[1];
        waitUntil(() -> (dialog[0] = ShadowAlertDialog.getLatestAlertDialog()) != null
                && !(dialog[0] instanceof ProgressDialog) && dialog[0].isShowing());
        String message = String.valueOf(shadowOf(dialog[0]).getMessage());
        dialog[0].getButton(button).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        return message;
    }

    static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    static <T extends View> T find(Activity activity, Class<T> type) {
        return find(activity.getWindow().getDecorView(), type);
    }

    static <T extends View> T find(View view, Class<T> type) {
        if (type.isInstance(view)) return type.cast(view);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) return found;
            }
        }
        return null;
    }
}
