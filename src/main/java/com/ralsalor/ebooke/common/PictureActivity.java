/*
 * Shows one image full screen in a PhotoView, which supports pinch zoom. createIntent stores the
 * image location under "uri" and onCreate reads that key back and hands it to GlideUtil for
 * loading. The two key strings must match.
 */
package com.ralsalor.ebooke.common;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.ralsalor.ebooke.R;
import com.ralsalor.foundation.core.BaseActivity;
import com.ralsalor.foundation.util.GlideUtil;
import com.ralsalor.foundation.util.StatusBar;
import com.github.chrisbanes.photoview.PhotoView;

public class PictureActivity extends BaseActivity {
    protected PhotoView pictureView;

    public static Intent createIntent(Context packageContext, String uri) {
        Intent intent = new Intent(packageContext, PictureActivity.class);

        intent.putExtra("uri", uri);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.common_picture_activity);

        StatusBar.setTransparency(this);

        // Falls back to an empty string when no "uri" extra was passed; that value is still given
        // to GlideUtil.
        String uri = this.getIntentData("uri", "");
        pictureView = findViewById(R.id.pictureView);
        GlideUtil.loadImage(pictureView, uri);
    }
}
