/*
 * Drives the account screens end to end under Robolectric against the seeded server: registering,
 * logging in, resetting a password, viewing the Me screen, editing nickname, phone, region, avatar
 * and payment account, logging out and deleting the account. Verification codes are never read
 * from the UI; after tapping send, each test takes the code the server recorded for that number
 * through server.store().sentCode. The static helpers at the end do the shared steps: openMe
 * reaches the Me screen through the main screen's third tab, answer waits for and dismisses an
 * alert, and devicePicture plays the camera app by writing a file where the intent asks.
 */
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
import android.widget.TextView;


import com.bumptech.glide.request.target.DrawableImageViewTarget;
import com.ralsalor.ebooke.AppTestBase;
import com.ralsalor.ebooke.R;
import com.ralsalor.ebooke.common.WebActivity;
import com.ralsalor.ebooke.main.MainActivity;
import com.ralsalor.ebooke.main.StartupActivity;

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
        // started() consumes each intent it reads, so the second WebActivity check sees only the
        // start caused by the second tap.
        LoginActivity login = loginScreen();
        click(login, R.id.registerLink);
        RegisterActivity register = next(login, RegisterActivity.class);
        click(register, R.id.contractText);
        assertEquals(WebActivity.class.getName(), started(register));
        click(register, R.id.privateText);
        assertEquals(WebActivity.class.getName(), started(register));

        View submit = register.findViewById(R.id.submitButton);
        type(register, R.id.mobileEdit, "13800000009");
        type(register, R.id.nickNameEdit, "新会员");
        type(register, R.id.passwordEdit, "abc12345");
        // The repeat differs from the password by one character, so submit stays disabled even
        // once a valid code is typed; matching it enables the button.
        type(register, R.id.passwordRepeatEdit, "abc12346");
        // The alert masks the middle four digits of the number; sendCode also dismisses it.
        assertEquals("验证码已发送至 138****0009", sendCode(register));
        VerifyCodeText send = find(register.getWindow().getDecorView(), VerifyCodeText.class);
        // After a send, the text counts down in seconds and stays disabled until a resend is
        // allowed.
        assertTrue(send.getText().toString().endsWith("s后重新发送"));
        assertFalse(send.isEnabled());
        type(register, R.id.verifyCodeEdit, server.store().sentCode("13800000009"));
        assertFalse(submit.isEnabled());
        type(register, R.id.passwordRepeatEdit, "abc12345");
        assertTrue(submit.isEnabled());
        submit.performClick();

        // Registration returns to login with the new number already filled in, so only the
        // password is typed.
        LoginActivity again = next(register, LoginActivity.class);
        assertEquals("13800000009", text(again, R.id.mobileEdit));
        type(again, R.id.passwordEdit, "abc12345");
        click(again, R.id.submitButton);
        next(again, MainActivity.class);
    }

    @Test
    public void wrongPasswordShowsTheServersMessage() {
        LoginActivity login = loginScreen();
        type(login, R.id.mobileEdit, "13800000001");
        type(login, R.id.passwordEdit, "1234567");
        View submit = login.findViewById(R.id.submitButton);
        submit.performClick();
        // The alert shows the server's message, and submit must be enabled again after the failure
        // for the retry to go through.
        assertEquals("密码错误", answer());
        assertTrue(submit.isEnabled());
        type(login, R.id.passwordEdit, "123456");
        submit.performClick();
        next(login, MainActivity.class);
    }

    @Test
    public void resetPasswordBySms() {
        LoginActivity login = loginScreen();
        click(login, R.id.passwordLink);
        PasswordActivity reset = next(login, PasswordActivity.class);
        type(reset, R.id.mobileEdit, "13800000002");
        sendCode(reset);
        type(reset, R.id.verifyCodeEdit, server.store().sentCode("13800000002"));
        type(reset, R.id.passwordEdit, "newpass1");
        type(reset, R.id.passwordRepeatEdit, "newpass1");
        click(reset, R.id.submitButton);

        LoginActivity again = next(reset, LoginActivity.class);
        type(again, R.id.mobileEdit, "13800000002");
        type(again, R.id.passwordEdit, "123456");
        click(again, R.id.submitButton);
        // The old password now fails, showing the reset reached the server before the new one is
        // tried.
        assertEquals("密码错误", answer());
        type(again, R.id.passwordEdit, "newpass1");
        click(again, R.id.submitButton);
        next(again, MainActivity.class);
    }

    @Test
    public void meScreenShowsTheAccount() {
        MeActivity me = openMe(logIn("13800000001", "123456"));
        // The values are the seeded data for this member; with a payment account bound, the row
        // shows no arrow and tapping it starts nothing.
        assertEquals("u1001", text(me, R.id.userIdText));
        assertEquals("13800000001", text(me, R.id.mobileText));
        assertEquals("湖畔影像", text(me, R.id.nickNameText));
        assertEquals("湖北省武汉市", text(me, R.id.regionText));
        assertEquals("lakeside@alipay.example", text(me, R.id.aliPayText));
        assertEquals(View.GONE, me.findViewById(R.id.aliPayArrow).getVisibility());
        click(me, R.id.aliPayLayout);
        assertNull(shadowOf(me).getNextStartedActivity());
    }

    @Test
    public void changeNickName() {
        MainActivity main = logIn("13800000001", "123456");
        MeActivity me = openMe(main);
        click(me, R.id.nickNameLayout);
        NickNameActivity edit = next(me, NickNameActivity.class);
        // The test waits for the field to show the current nickname before typing over it.
        waitUntil(() -> text(edit, R.id.nicknameEdit).equals("湖畔影像"));
        type(edit, R.id.nicknameEdit, "东湖影像");
        click(edit, R.id.submitButton);
        waitUntil(edit::isFinishing);
        // Reopening Me through the main screen loads the account again, so the new nickname must
        // have been stored, not only shown.
        assertEquals("东湖影像", text(openMe(main), R.id.nickNameText));
    }

    @Test
    public void changePhoneWithCodeSentToIt() {
        MainActivity main = logIn("13800000002", "123456");
        MeActivity me = openMe(main);
        click(me, R.id.mobileLayout);
        PhoneActivity edit = next(me, PhoneActivity.class);
        type(edit, R.id.mobileEdit, "13900000002");
        sendCode(edit);
        // The code goes to the new number, so it is read from the store under the new number
        // rather than the old one.
        type(edit, R.id.verifyCodeEdit, server.store().sentCode("13900000002"));
        click(edit, R.id.submitButton);
        waitUntil(edit::isFinishing);
        assertEquals("13900000002", text(openMe(main), R.id.mobileText));
    }

    @Test
    public void bindAliPayWhileUnbound() {
        MainActivity main = logIn("13800000002", "123456");
        MeActivity me = openMe(main);
        TextView aliPay = me.findViewById(R.id.aliPayText);
        assertEquals("未绑定", aliPay.getText().toString());
        // An unbound account is shown as text in red.
        assertEquals(Color.RED, aliPay.getCurrentTextColor());
        click(me, R.id.aliPayLayout);
        AliPayActivity bind = next(me, AliPayActivity.class);
        type(bind, R.id.aliPayEdit, "wang@alipay.example");
        type(bind, R.id.aliPayNameEdit, "王小明");
        type(bind, R.id.cardNoEdit, "420106199001011234");
        // The code goes to the logged-in member's phone, as the masked number shows, so it is read
        // from the store under that number.
        assertEquals("验证码已发送至 138****0002", sendCode(bind));
        type(bind, R.id.verifyCodeEdit, server.store().sentCode("13800000002"));
        click(bind, R.id.submitButton);
        assertEquals("支付宝账号绑定成功", answer());
        // answer presses the alert's button and runs the main looper, which is enough for the
        // screen to be finishing at this check without a wait.
        assertTrue(bind.isFinishing());
        assertEquals("wang@alipay.example", text(openMe(main), R.id.aliPayText));
    }

    /** The phone's geocoder: answers the address the test gives it. */
    @Implements(Geocoder.class)
    public static class DeviceGeocoder {
        /**
         * Static so the test body can set what the shadow answers; it starts as an empty list.
         */
        static List<Address> addresses = Collections.emptyList();

        @Implementation
        protected static boolean isPresent() {
            // Reports a geocoder as available on the device.
            return true;
        }

        @Implementation
        protected List<Address> getFromLocation(double latitude, double longitude, int max) {
            // Ignores the coordinates and the maximum count and returns whatever the test last
            // set.
            return addresses;
        }
    }

    @Test
    @Config(shadows = DeviceGeocoder.class)
    public void setRegionFromTheDevicesFix() {
        MainActivity main = logIn("13800000002", "123456");
        MeActivity me = openMe(main);
        click(me, R.id.regionLayout);
        RegionActivity region = next(me, RegionActivity.class);
        click(region, R.id.submitButton);
        // Submitting before any location is known brings up the prompt to locate a city.
        assertEquals("请定位城市", answer());

        LocationManager manager = (LocationManager) region.getSystemService(Context.LOCATION_SERVICE);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(30.5928);
        fix.setLongitude(114.3055);
        // The provider is enabled and a fix simulated before the locate tap, so a fix already
        // exists when one is asked for; the coordinates only pass through, since the shadow
        // geocoder's list decides the text.
        shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        shadowOf(manager).simulateLocation(fix);
        Address address = new Address(Locale.CHINA);
        address.setAdminArea("湖北省");
        address.setLocality("武汉市");
        address.setPostalCode("420100");
        DeviceGeocoder.addresses = Collections.singletonList(address);

        click(region, R.id.locationImage);
        // A permission request is granted only if one is pending.
        if (shadowOf(region).getLastRequestedPermission() != null) grantRequestedPermissions(region);
        // Province and city are joined with no separator: "湖北省" + "武汉市" gives "湖北省武汉市".
        waitUntil(() -> text(region, R.id.regionEdit).equals("湖北省武汉市"));
        click(region, R.id.submitButton);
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
            // The default category is needed for implicit intents to match an activity's filters,
            // so both filters get it.
            filter.addCategory(Intent.CATEGORY_DEFAULT);
            shadowOf(me.getPackageManager()).addIntentFilterForActivity(camera, filter);
        }
        click(me, R.id.settingImageLayout);
        // Item 0 of the picker dialog is chosen, which must lead to a capture intent, as the next
        // step checks.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        // Capture, then crop: each devicePicture call waits for the next started intent and checks
        // its action, so these must come in this order.
        devicePicture(me, MediaStore.ACTION_IMAGE_CAPTURE);
        devicePicture(me, "com.android.camera.action.CROP");

        // The avatar request must show this member's photo path, on this screen and again on a
        // freshly opened one.
        waitUntil(() -> avatar(me).contains("/photos/photo-u1001"));
        MeActivity again = openMe(main);
        waitUntil(() -> avatar(again).contains("/photos/photo-u1001"));
    }

    @Test
    public void logOutRestartsAtLogin() {
        MainActivity main = logIn("13800000001", "123456");
        MeActivity me = openMe(main);
        click(me, R.id.logoutLayout);
        // Logging out finishes both Me and the main screen and starts the startup activity.
        waitUntil(() -> me.isFinishing() && main.isFinishing());
        assertEquals(StartupActivity.class.getName(), started(me));

        // A fresh start now goes straight to login, skipping the guide, with the last member's
        // number kept in the field.
        LoginActivity login = next(startApp(), LoginActivity.class);
        assertEquals("13800000001", text(login, R.id.mobileEdit));
    }

    @Test
    public void deletedAccountCannotLogIn() {
        MeActivity me = openMe(logIn("13800000002", "123456"));
        click(me, R.id.writtenOffLayout);
        WrittenOffActivity off = next(me, WrittenOffActivity.class);
        sendCode(off);
        type(off, R.id.verifyCodeEdit, server.store().sentCode("13800000002"));
        click(off, R.id.submitButton);
        assertEquals(off.getString(R.string.tip_written_off2), answer());
        waitUntil(off::isFinishing);
        assertEquals(StartupActivity.class.getName(), started(off));

        LoginActivity login = next(startApp(), LoginActivity.class);
        // Only the password is typed, since the mobile field is already filled with the deleted
        // number; the server answers that it is not registered.
        type(login, R.id.passwordEdit, "123456");
        click(login, R.id.submitButton);
        assertEquals("该手机号码尚未注册", answer());
    }

    /** The Me screen from the personal tab's account row, once its data has loaded. */
    static MeActivity openMe(MainActivity main) {
        // An always-true check makes personal wait only until the third tab's page exists.
        personal(main, page -> true).findViewById(R.id.accountLayout).performClick();
        MeActivity me = next(main, MeActivity.class);
        if (shadowOf(me).getLastRequestedPermission() != null) grantRequestedPermissions(me);
        // An empty user id means the account data hasn't arrived yet, so the helper returns only
        // after it has.
        waitUntil(() -> !text(me, R.id.userIdText).isEmpty());
        return me;
    }

    /** Answers the device activity the Me screen started for a picture: writes one where it asks. */
    static void devicePicture(Activity activity, String action) throws Exception {
        Intent[] intent = new Intent[1];
        waitUntil(() -> (intent[0] = shadowOf(activity).getNextStartedActivity()) != null);
        assertEquals(action, intent[0].getAction());
        // The activity named the file to fill through EXTRA_OUTPUT.
        Uri output = intent[0].getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // The app's file provider serves its external cache folder by file name.
        try (OutputStream out = new FileOutputStream(new File(activity.getExternalCacheDir(), output.getLastPathSegment()))) {
            // Writes a small 48x48 PNG through javax.imageio into that file.
            javax.imageio.ImageIO.write(new java.awt.image.BufferedImage(48, 48, 1), "png", out);
        }
        // Delivers RESULT_OK for the same intent the activity started, with an empty data intent.
        shadowOf(activity).receiveResult(intent[0], Activity.RESULT_OK, new Intent());
    }

    /** Waits for an alert (not a loading dialog), presses one of its buttons, and returns its message. */
    static String answer() {
        AlertDialog[] dialog = new AlertDialog[1];
        // ProgressDialog is a subclass of AlertDialog, so loading dialogs are skipped explicitly,
        // and the alert must also be showing.
        waitUntil(() -> (dialog[0] = ShadowAlertDialog.getLatestAlertDialog()) != null
                && !(dialog[0] instanceof ProgressDialog) && dialog[0].isShowing());
        // String.valueOf turns a null message into "null" rather than throwing.
        String message = String.valueOf(shadowOf(dialog[0]).getMessage());
        dialog[0].getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling the main looper lets the work the button triggers run before the caller goes on.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        return message;
    }

    /** The picture Glide last loaded, or is loading, into the Me screen's avatar. */
    static String avatar(MeActivity me) {
        // A new target on the same view reads the request Glide keeps on that view; its string
        // form is what callers search for the photo path.
        return String.valueOf(new DrawableImageViewTarget(me.findViewById(R.id.photoPick)).getRequest());
    }

    static String started(Activity activity) {
        // getNextStartedActivity removes the intent it returns, so repeated calls see successive
        // starts; with none started this throws a NullPointerException.
        return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
    }

    static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
    }

    /** Taps the screen's send-code text and returns the alert it shows. */
    static String sendCode(Activity activity) {
        // Taps the first VerifyCodeText found in the screen's view tree.
        find(activity.getWindow().getDecorView(), VerifyCodeText.class).performClick();
        return answer();
    }
}
