/*
 * Checks that PhotoPickMultiView stops opening the camera once the maximum number of photos is
 * picked. The test registers an activity that handles the image-capture action, so that the camera
 * intent can be resolved. It sets the maximum to 1 and expects the first camera request to reach
 * the listener. After one photo is added, the test expects the next request to open no camera and
 * to show an alert with the limit.
 */
package com.ralsalor.widget.media;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.provider.MediaStore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PhotoPickMultiViewTest {

    @Test
    public void cameraIsNotOpenedOnceTheMaximumIsPicked() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ComponentName camera = new ComponentName("com.example.camera", "com.example.camera.CaptureActivity");
        // An implicit intent resolves only to a known activity, so the package manager is first
        // told about the capture activity.
        shadowOf(activity.getPackageManager()).addActivityIfNotPresent(camera);
        IntentFilter filter = new IntentFilter(MediaStore.ACTION_IMAGE_CAPTURE);
        // Implicit intents resolved for starting an activity need CATEGORY_DEFAULT in the filter,
        // or the camera would not be found.
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        shadowOf(activity.getPackageManager()).addIntentFilterForActivity(camera, filter);
        List<Intent> opened = new ArrayList<>();
        PhotoPickMultiView grid = new PhotoPickMultiView(activity);
        grid.setListener(new PhotoPickerListener() {
            public void onOpenGallery(Intent intent) {}
            public void onOpenCamera(Intent intent) { opened.add(intent); }
            public void onOpenCrop(Intent intent) {}
            public void onOpenPhoto(ArrayList<String> allItems, int index) {}
        });
        // With a maximum of 1, the first added photo reaches the limit.
        grid.setMaxSelectedCount(1);
        grid.startCameraActivity();
        // Nothing is picked yet, so the listener must receive the camera intent.
        assertEquals(1, opened.size());

        grid.addSeletedItem(activity.getCacheDir() + "/photo.jpg");
        grid.startCameraActivity();
        // The count is still 1, so the second request did not reach the listener.
        assertEquals(1, opened.size());
        assertEquals("最多可以添加 1 张图片", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
    }
}
