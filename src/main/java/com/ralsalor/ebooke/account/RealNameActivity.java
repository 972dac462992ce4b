/*
 * Real-name screen where the user enters a name, a card number and a verify code and supplies a
 * card photo through a PhotoPickView that uses the camera or the gallery, followed by a crop step.
 * The picker asks the activity, through its listener, to check permissions and to start the
 * intents it builds. The activity passes each result back to the picker by request code, and only
 * the crop result yields the stored image path. Submitting stops with a dialog while that path is
 * empty. On a network result, success shows the message and closes the screen when dismissed, and
 * failure shows a dialog.
 */
package com.ralsalor.ebooke.account;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;

import androidx.annotation.Nullable;

import com.ralsalor.aapi.logic.AlbumFactory;
import com.ralsalor.aapi.logic.UserProvider;
import com.ralsalor.ebooke.R;
import com.ralsalor.foundation.basic.BaseActivity;
import com.ralsalor.foundation.basic.INetCallback;
import com.ralsalor.foundation.util.Dialoger;
import com.ralsalor.foundation.util.StatusBar;
import com.ralsalor.widget.input.FormValidator;
import com.ralsalor.widget.input.ValidEdit;
import com.ralsalor.widget.media.PhotoPickView;
import com.ralsalor.widget.media.PhotoPickerListener;

import java.util.ArrayList;

import pub.devrel.easypermissions.AfterPermissionGranted;

public class RealNameActivity extends BaseActivity implements INetCallback, View.OnClickListener {

    /**
     * These request codes tell the three picker intents apart in onActivityResult, so they must
     * stay distinct from each other.
     */
    private static final int request_camera = 0x0002;
    private static final int request_gallery = 0x0003;
    private static final int request_crop = 0x0004;

    PhotoPickView cardImagePick;
    ValidEdit realNameEdit;
    ValidEdit cardNoEdit;
    ValidEdit verifyCodeEdit;
    Button submitButton;
    FormValidator formValidator;
    UserProvider userer;
    /**
     * Stays empty until a crop finishes; onClick treats an empty value as no photo chosen.
     */
    String cardImagePath = "";

    public static Intent createIntent(Context context) {
        return new Intent(context, RealNameActivity.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.account_real_name_activity);
        StatusBar.setTransparency(this);

        verifyCodeEdit = findViewById(R.id.verifyCodeEdit);
        realNameEdit = findViewById(R.id.realNameEdit);
        cardNoEdit = findViewById(R.id.cardNoEdit);
        cardImagePick = findViewById(R.id.cardImagePick);
        submitButton = findViewById(R.id.submitButton);
        userer = AlbumFactory.getUserProvider(this);

        formValidator = new FormValidator();
        formValidator.setSubmitViews(submitButton);
        formValidator.setValidEdits(realNameEdit, cardNoEdit, verifyCodeEdit);
        // The picker delegates permission checks and launches to the activity because a result
        // from startActivityForResult is delivered to the activity that started it.
        cardImagePick.setListener(new PhotoPickerListener() {
            public void onRequestCameraPerm() {
                requestCameraPerm();
            }

            public void onRequestGalleryPerm() {
                requestGalleryPerm();
            }

            @Override
            public void onOpenCamera(Intent intent) {
                startActivityForResult(intent, request_camera);
            }

            @Override
            public void onOpenGallery(Intent intent) {
                startActivityForResult(intent, request_gallery);
            }

            @Override
            public void onOpenPhoto(ArrayList<String> images, int position) {

            }

            @Override
            public void onOpenCrop(Intent intent) {
                startActivityForResult(intent, request_crop);
            }
        });

        submitButton.setOnClickListener(this);
    }

    @AfterPermissionGranted(perm_camera)
    protected void requestCameraPerm() {
        if (!hasCameraPermission()) {
            requestCameraPermission();
        } else {
            cardImagePick.startCameraActivity();
        }
    }

    /**
     * Works the same way as requestCameraPerm, for perm_store and the gallery.
     */
    @AfterPermissionGranted(perm_store)
    protected void requestGalleryPerm() {
        if (!hasStorePermissions()) {
            requestStorePermission();
        } else {
            cardImagePick.startGalleryActivity();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // A cancelled or failed pick returns early and also skips the super call below. A
        // cancelled crop leaves cardImagePath unchanged.
        if (resultCode != RESULT_OK) {
            return;
        }
        switch (requestCode) {
            case request_camera:
                // Camera and gallery results go back to the picker without touching cardImagePath;
                // only request_crop assigns it.
                cardImagePick.handleCameraResult(resultCode, data);
                break;
            case request_gallery:
                cardImagePick.handleGalleryResult(resultCode, data);
                break;
            case request_crop:
                // The returned path replaces any earlier one, so cropping again swaps the chosen
                // photo.
                cardImagePath = cardImagePick.handleCropResult(resultCode, data);
                break;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onClick(View v) {
        // The photo is checked before the text fields are read, so a missing image stops the
        // submit even when every field is filled.
        if (TextUtils.isEmpty(cardImagePath)) {
            showDialog("请上传二代身份证背面照");
            return;
        }
        String realName = realNameEdit.getText().toString();
        String cardNo = cardNoEdit.getText().toString();
        String verifyCode = verifyCodeEdit.getText().toString();
    }

    @Override
    public void onNetSuccess(View v, Object data, String msg) {
        // finish() runs from the alert button, so the screen stays until the user has read the
        // success message.
        Dialoger.alert(this, msg, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                finish();
            }
        });
    }

    @Override
    public void onNetFail(View v, Object data, String msg) {
        showDialog(msg);
    }

}
