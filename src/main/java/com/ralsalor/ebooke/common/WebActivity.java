/*
 * Shows a web page under a caption on a page with a transparent status bar. createIntent stores
 * the title and address under "arg_title" and "arg_uri", and onCreate reads those same keys back.
 * It then sets the caption text and loads the address into the WebView.
 */
package com.ralsalor.ebooke.common;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebView;
import android.widget.TextView;

import com.ralsalor.ebooke.R;
import com.ralsalor.foundation.core.BaseActivity;
import com.ralsalor.foundation.util.StatusBar;

public class WebActivity extends BaseActivity {
    protected TextView captionText;
    protected WebView webView;

    public static Intent createIntent(Context packageContext, String title, String uri) {
        Intent intent = new Intent(packageContext, WebActivity.class);

        intent.putExtra("arg_title", title);
        intent.putExtra("arg_uri", uri);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.common_web_activity);

        StatusBar.setTransparency(this);

        // When an extra is absent, the second argument is the fallback: a loading caption for the
        // title and "about:blank" for the address, which gives an empty page.
        String title = getIntentData("arg_title", "页面加载中..");
        String uri = getIntentData("arg_uri", "about:blank");

        captionText = findViewById(R.id.captionText);
        webView = findViewById(R.id.webView);
        captionText.setText(title);
        webView.loadUrl(uri);
    }
}
