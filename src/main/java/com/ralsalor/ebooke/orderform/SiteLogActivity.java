/*
 * Shows one site's title and URL above its log list. onCreate reads the site key from the
 * "siteName" extra, defaulting to an empty string, and hands it to SiteLogList, which loads its
 * own entries. The header is fetched with mySiteGet on every onResume, so it refreshes whenever
 * the screen returns.
 */
package com.ralsalor.ebooke.orderform;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.ralsalor.aapi.logic.AlbumFactory;
import com.ralsalor.aapi.logic.MySiteProvider;
import com.ralsalor.ebooke.R;
import com.ralsalor.foundation.core.BaseActivity;
import com.ralsalor.foundation.core.Dialoger;
import com.ralsalor.foundation.util.StatusBar;

public class SiteLogActivity extends BaseActivity {
    private MySiteProvider mySiteProvider;
    private TextView siteTitleText;
    private TextView urlTextView;
    private String siteName = "";
    private SiteLogList siteLogList;

    /**
     * The extra key must match the one onCreate reads, or the screen opens with an empty site
     * name.
     */
    public static Intent createIntent(Context context, String siteName) {
        final Intent intent = new Intent(context, SiteLogActivity.class);
        intent.putExtra("siteName", siteName);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.personal_site_log_activity);
        StatusBar.setTransparency(this);
        siteName = getIntentData("siteName", "");

        mySiteProvider = AlbumFactory.getMySiteProvider(this);
        siteTitleText = findViewById(R.id.siteTitleText);
        urlTextView = findViewById(R.id.urlTextView);
        siteLogList = findViewById(R.id.siteLogList);
        // Setting the name makes the list load its first page at once.
        siteLogList.setSiteName(siteName);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs after onCreate on first show and again each time the screen returns to the
        // foreground.
        loadData();
    }

    private void loadData() {
        mySiteProvider.mySiteGet(siteName, (status, message, t) -> {
            // On failure the alert is shown and the header keeps whatever text it had.
            if (status != 0) {
                Dialoger.alert(mActivity, message);
                return;
            }
            siteTitleText.setText(t.SiteTitle);
            urlTextView.setText(t.SiteUrl);
        });
    }
}
