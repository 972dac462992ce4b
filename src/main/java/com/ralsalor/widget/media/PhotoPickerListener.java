/*
 * Callbacks through which PhotoPickMultiView hands over intents to launch and photos to show.
 */
package com.ralsalor.widget.media;

import android.content.Intent;

import java.util.ArrayList;

public interface PhotoPickerListener {
    void onOpenGallery(Intent intent);
    void onOpenCamera(Intent intent);
    void onOpenCrop(Intent intent);
    void onOpenPhoto(ArrayList<String> allItems, int index);
}
