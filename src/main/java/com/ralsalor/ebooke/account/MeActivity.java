/*
 * Shows and edits the signed-in user's profile. loadData fetches the user once during onCreate and
 * fills the name, mobile, id, region, avatar and Alipay rows. The rows with listeners open their
 * own editing screens. Changing the avatar runs through the PhotoPickView: its listener starts the
 * camera, gallery or crop intent under one of three request codes, and onActivityResult hands each
 * result back to the view. Only the crop result yields a file path, which savePhoto uploads.
 * Logging out calls App.exit and restarts at the launch activity.
 */
package com.ralsalor.ebooke.account;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralsalor.aapi.logic.AlbumFactory;
import com.ralsalor.aapi.logic.UserProvider;
import com.ralsalor.ebooke.R;
import com.ralsalor.foundation.core.App;
import com.ralsalor.foundation.core.BaseActivity;
import com.ralsalor.foundation.core.Dialoger;
import com.ralsalor.foundation.core.Perm;
import com.ralsalor.foundation.util.GlideUtil;
import com.ralsalor.foundation.util.StatusBar;
import com.ralsalor.widget.media.PhotoPickView;
import com.ralsalor.widget.media.PhotoPickerListener;

import java.util.ArrayList;

public class MeActivity extends BaseActivity {

    /**
     * Request codes that tell the three picker steps apart in onActivityResult; they only need to
     * differ from each other.
     */
    private static final int request_camera = 2;
    private static final int request_gallery = 3;
    private static final int request_crop = 4;

    UserProvider userProvider;

    TextView nickNameText;
    TextView mobileText;
    TextView userIdText;
    TextView aliPayText;
    TextView regionText;
    PhotoPickView photoPick;
    ImageView aliPayArrow;

    LinearLayout mobileLayout;
    LinearLayout nickNameLayout;
    LinearLayout aliPayLayout;
    LinearLayout logoutLayout;
    LinearLayout regionLayout;
    LinearLayout settingImageLayout;
    LinearLayout writtenOffLayout;

    public static Intent createIntent(Context context) {
        return new Intent(context, MeActivity.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.account_me_activity);
        StatusBar.setTransparency(this);

        userProvider = AlbumFactory.getUserProvider(this);

        writtenOffLayout = findViewById(R.id.writtenOffLayout);

        userIdText = findViewById(R.id.userIdText);
        mobileText = findViewById(R.id.mobileText);
        nickNameText = findViewById(R.id.nickNameText);
        aliPayText = findViewById(R.id.aliPayText);
        aliPayArrow = findViewById(R.id.aliPayArrow);
        regionText = findViewById(R.id.regionText);
        photoPick = findViewById(R.id.photoPick);

        nickNameLayout = findViewById(R.id.nickNameLayout);
        logoutLayout = findViewById(R.id.logoutLayout);
        aliPayLayout = findViewById(R.id.aliPayLayout);
        regionLayout = findViewById(R.id.regionLayout);
        settingImageLayout = findViewById(R.id.settingImageLayout);

        nickNameLayout.setOnClickListener(view -> nickNameLayoutClick(view));
        mobileLayout = findViewById(R.id.mobileLayout);
        logoutLayout.setOnClickListener(view -> onLogoutClick(view));
        regionLayout.setOnClickListener(view -> regionLayoutClick(view));
        writtenOffLayout.setOnClickListener(view -> writtenOffLayoutClick(view));
        settingImageLayout.setOnClickListener(view -> settingImageLayoutClick(view));
        // The view builds the intents, and the activity starts them so the results return to this
        // activity's onActivityResult, keyed by these codes.
        photoPick.setListener(new PhotoPickerListener() {
            @Override
            public void onOpenCamera(Intent intent) {
                startActivityForResult(intent, request_camera);
            }

            @Override
            public void onOpenGallery(Intent intent) {
                startActivityForResult(intent, request_gallery);
            }

            @Override
            public void onOpenCrop(Intent intent) {
                startActivityForResult(intent, request_crop);
            }

            @Override
            public void onOpenPhoto(ArrayList<String> photoList, int position) {

            }
        });

        // Camera permission is requested up front, before the user opens the picker.
        Perm.requestCamera(this);
        loadData();
    }

    private void writtenOffLayoutClick(View v) {
        startActivity(WrittenOffActivity.createIntent(mActivity));
    }

    private void loadData() {
        userProvider.userGet((code, message, info) -> {
            if (code != 0) {
                showDialog(message);
            } else {

                nickNameText.setText(info.NickName);
                mobileText.setText(info.Mobile);
                userIdText.setText(info.Id);
                regionText.setText(info.RegionTitle);
                GlideUtil.loadImage(photoPick, info.PhotoUrl);

                // With no Alipay account bound, the row shows a fixed red label and becomes
                // clickable to open the binding screen. Once an account is bound, the row shows
                // it, hides the arrow and gets no click listener, so the account cannot be changed
                // from here.
                if (TextUtils.isEmpty(info.Alipay)) {
                    aliPayText.setText("未绑定");
                    aliPayText.setTextColor(Color.RED);
                    aliPayLayout.setOnClickListener(view -> aliPayLayoutClick(view));
                } else {
                    aliPayText.setText(info.Alipay);
                    aliPayArrow.setVisibility(View.GONE);
                }
            }

        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // Cancelled or failed picker results are dropped before dispatch, so savePhoto only runs
        // after a completed crop.
        if (resultCode != RESULT_OK) return;

        switch (requestCode) {
            case request_camera:
                photoPick.handleCameraResult(requestCode, intent);
                break;
            case request_gallery:
                photoPick.handleGalleryResult(resultCode, intent);
                break;
            case request_crop:
                // Camera and gallery results are passed to the view with no further action here.
                // Only this branch gets back a path to upload.
                String savePath = photoPick.handleCropResult(resultCode, intent);
                savePhoto(savePath);
                break;
        }
        super.onActivityResult(requestCode, resultCode, intent);
    }

    private void savePhoto(String photoPath) {

        // An empty or null path from the crop handler shows an error dialog instead of calling the
        // server.
        if (TextUtils.isEmpty(photoPath)) {
            showDialog("获取图片失败");
            return;
        }

        // On success the server returns the stored photo's URL, which replaces the avatar. On
        // failure the old image stays and an alert shows the message.
        userProvider.userSetPhoto(photoPath, (code, message, photoUrl) -> {
            if (code != 0) {
                Dialoger.alert(mActivity, message);
            } else {
                GlideUtil.loadImage(photoPick, photoUrl);
            }
        });
    }

    public void nickNameLayoutClick(View view) {
        startActivity(NickNameActivity.createIntent(this));
    }

    public void mobileLayoutClick(View view) {
        startActivity(PhoneActivity.createIntent(this));
    }

    public void aliPayLayoutClick(View view) {
        startActivity(AliPayActivity.createIntent(this));
    }

    public void regionLayoutClick(View view) {
        startActivity(RegionActivity.createIntent(this));
    }


    /**
     * Opens the view's own picker menu; the user's choice comes back through the listener set in
     * onCreate.
     */
    public void settingImageLayoutClick(View view) {
        photoPick.showPickOption();
    }

    /**
     * Only after the server confirms sign-out does the app exit and restart at the launch
     * activity. A failure leaves the user on this screen with the message.
     */
    public void onLogoutClick(View view) {
        userProvider.userSignOut((code,message, data) -> {
           if (code != 0) {
               showDialog(message);
           }
           else {
               App.exit();
               App.startLaunchActivity();
           }
        });
    }
}
