/*
 * Opens the system camera as soon as the screen is created and has it write the photo into a cache
 * file. It then decodes a QR code from that file and passes the text to QRParser. onCreate must
 * run first because it creates mCameraFile, which onActivityResult reads back. Each failure shows
 * a toast, and the activity finishes itself on every path.
 */
package com.ralsalor.ebooke.common;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.provider.MediaStore;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.ralsalor.foundation.core.BaseActivity;
import com.ralsalor.foundation.core.Dialoger;
import com.ralsalor.foundation.core.Logs;
import com.ralsalor.widget.util.PhotoUtils;

import java.io.File;
import java.io.IOException;

/**
 * Reads a QR code from a picture taken with the system camera and hands its text to QRParser.
 */
public class ScanActivity extends BaseActivity {
    private static final int REQUEST_CAMERA = 1;
    /**
     * Photo target created in onCreate and read back in onActivityResult.
     */
    private File mCameraFile;

    public static Intent createIntent(Context packageContext) {
        return new Intent(packageContext, ScanActivity.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // No app handles the capture intent, so there would be nothing to wait for.
        if (intent.resolveActivity(getPackageManager()) == null) {
            Dialoger.toast(this, "没有可用的相机");
            finish();
            return;
        }
        try {
            mCameraFile = PhotoUtils.createCacheImageFile(this);
        } catch (IOException ex) {
            Dialoger.toast(this, ex.getMessage());
            finish();
            return;
        }
        // The camera writes the full picture to this URI instead of returning a thumbnail, and the
        // flag lets it write there.
        intent.putExtra(MediaStore.EXTRA_OUTPUT, PhotoUtils.getFileUri(this, mCameraFile));
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        startActivityForResult(intent, REQUEST_CAMERA);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Canceled captures and other request codes skip decoding but still reach finish below.
        if (requestCode == REQUEST_CAMERA && resultCode == RESULT_OK) {
            // decodeFile returns null when the file is missing or is not an image, and decode
            // treats that as no code found.
            String text = decode(BitmapFactory.decodeFile(mCameraFile.getPath()));
            if (text == null) {
                Dialoger.toast(this, "未识别到二维码");
            } else {
                new QRParser(this).parseResult(text);
            }
        }
        finish();
    }

    /**
     * Returns the QR text, or null for a null bitmap or when no code can be read.
     */
    private String decode(Bitmap bitmap) {
        if (bitmap == null) return null;
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        // One int per pixel, copied row by row with a stride equal to the width; a 4x3 image fills
        // 12 ints.
        int[] pixels = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        try {
            // HybridBinarizer turns the luminance into black and white before QRCodeReader
            // searches it for a code.
            BinaryBitmap binary = new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(width, height, pixels)));
            return new QRCodeReader().decode(binary).getText();
        } catch (Exception ex) {
            Logs.debug(ex);
            return null;
        }
    }
}
