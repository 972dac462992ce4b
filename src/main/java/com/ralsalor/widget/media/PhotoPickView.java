/*
 * ImageView that leads the user through taking or choosing a picture, cropping it to a 480 by 480
 * square and showing the result. The view only builds intents: the host starts them through
 * PhotoPickerListener and passes each result back to the matching handle method. The order of
 * steps is camera or gallery, then crop, then handleCropResult. mCameraFile and mCropFile carry
 * the files from one step to the next. Errors with a message are shown in an alert dialog.
 */
package com.ralsalor.widget.media;

import android.app.AlertDialog;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.ralsalor.foundation.core.Dialoger;
import com.ralsalor.widget.util.PhotoUtils;

import java.io.File;

/**
 * 头像类的单张图片选择: 点选拍照或相册, 再裁剪, 裁剪后的图片显示在本视图中.
 * 宿主通过PhotoPickerListener启动各活动, 再把结果交回handle方法.
 */
public class PhotoPickView extends ImageView {
    /**
     * Width and height of the crop output, in pixels.
     */
    private static final int crop_size = 480;

    /**
     * Host that starts the camera, gallery and crop activities; while it is null, no intent is
     * handed out.
     */
    protected PhotoPickerListener mListener;
    /**
     * 拍照时写入的文件.
     */
    protected File mCameraFile;
    /**
     * 裁剪结果写入的文件.
     */
    protected File mCropFile;

    public PhotoPickView(Context context) {
        super(context);
    }

    public PhotoPickView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PhotoPickView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setListener(PhotoPickerListener listener) {
        this.mListener = listener;
    }

    public void showPickOption() {
        new AlertDialog.Builder(getContext())
                .setItems(new String[]{"拍照", "从相册选择"}, (dialog, which) -> {
                    // Index 0 is the camera item, and any other index is the gallery.
                    if (which == 0) {
                        startCameraActivity();
                    } else {
                        startGalleryActivity();
                    }
                })
                .setNegativeButton("取消", null)
                .show();
    }

    public void startCameraActivity() {
        if (mListener == null) {
            showDialog("未设置相册选择事件监听者,无法打开拍照活动");
            return;
        }
        try {
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            // Checked before the file is created, so no cache file is made when no camera app
            // exists.
            if (intent.resolveActivity(getContext().getPackageManager()) == null) {
                showDialog("无法打开拍照活动");
                return;
            }
            // A failure to create the file lands in the catch below and is shown as a dialog.
            mCameraFile = PhotoUtils.createCacheImageFile(getContext());
            intent.putExtra(MediaStore.EXTRA_OUTPUT, PhotoUtils.getFileUri(getContext(), mCameraFile));
            // The host starts the capture, and the camera writes into mCameraFile for
            // handleCameraResult to pick up.
            mListener.onOpenCamera(intent);
        } catch (Exception ex) {
            showDialog(ex.getMessage());
        }
    }

    public void startGalleryActivity() {
        if (mListener == null) {
            showDialog("未设置相册选择事件监听者");
            return;
        }
        Intent intent = new Intent(Intent.ACTION_PICK);
        // Limits picking to images in external media storage.
        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        if (intent.resolveActivity(getContext().getPackageManager()) == null) {
            showDialog("无法打开相册活动");
            return;
        }
        mListener.onOpenGallery(intent);
    }

    /**
     * 拍照完成: 裁剪拍下的图片.
     */
    public void handleCameraResult(int code, Intent data) {
        // Neither code nor data is read; only an earlier startCameraActivity, which sets
        // mCameraFile, lets this continue.
        if (mCameraFile == null) {
            return;
        }
        startCropActivity(PhotoUtils.getFileUri(getContext(), mCameraFile));
    }

    /**
     * 相册选完: 裁剪选中的图片.
     */
    public void handleGalleryResult(int code, Intent data) {
        // The picked image's URI becomes the crop source; with no URI there is nothing to crop.
        if (data == null || data.getData() == null) {
            return;
        }
        startCropActivity(data.getData());
    }

    /**
     * 裁剪完成: 显示裁剪后的图片并返回其路径; 没有裁剪结果时返回空字符串.
     */
    public String handleCropResult(int code, Intent data) {
        // A missing or empty output file gives an empty string rather than null.
        if (mCropFile == null || !mCropFile.exists() || mCropFile.length() == 0) {
            return "";
        }
        // The whole file is decoded into a bitmap and set on this view.
        setImageBitmap(BitmapFactory.decodeFile(mCropFile.getAbsolutePath()));
        return mCropFile.getAbsolutePath();
    }

    protected void startCropActivity(Uri source) {
        if (mListener == null) {
            return;
        }
        try {
            // Each crop gets a new file, and mCropFile is what handleCropResult reads later.
            mCropFile = PhotoUtils.createCacheImageFile(getContext());
            Uri output = PhotoUtils.getFileUri(getContext(), mCropFile);
            Intent intent = new Intent("com.android.camera.action.CROP");
            intent.setDataAndType(source, "image/*");
            intent.putExtra("crop", "true");
            // A 1:1 aspect and a 480x480 output ask the cropper for a square image.
            intent.putExtra("aspectX", 1);
            intent.putExtra("aspectY", 1);
            intent.putExtra("outputX", crop_size);
            intent.putExtra("outputY", crop_size);
            // With return-data false, the cropper writes to the output URI instead of putting a
            // bitmap into the result intent.
            intent.putExtra("return-data", false);
            intent.putExtra("outputFormat", "JPEG");
            intent.putExtra(MediaStore.EXTRA_OUTPUT, output);
            // The crop app reads the source and writes the output through these grants.
            intent.setClipData(ClipData.newRawUri(MediaStore.EXTRA_OUTPUT, output));
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            if (intent.resolveActivity(getContext().getPackageManager()) == null) {
                showDialog("无法打开裁剪活动");
                return;
            }
            // The cropper writes into mCropFile, and the host then calls handleCropResult.
            mListener.onOpenCrop(intent);
        } catch (Exception ex) {
            showDialog(ex.getMessage());
        }
    }

    public void showDialog(String message) {
        // An empty or null message, such as from an exception that has none, shows no alert.
        if (TextUtils.isEmpty(message))
            return;
        Dialoger.alert(getContext(), message);
    }
}
