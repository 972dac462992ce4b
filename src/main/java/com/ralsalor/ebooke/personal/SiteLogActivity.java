/*
 * Shows one site's title and address above its log list. The site name comes from the intent. Each
 * onResume reloads both parts: MySiter.getBy fills the header through this activity's callback,
 * and the list view receives the name and loads its own first page. A failed header load shows a
 * dialog.
 */
package com.ralsalor.ebooke.personal;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.ralsalor.aapi.dtos.MySiteInfo;
import com.ralsalor.aapi.logics.MySiter;
import com.ralsalor.ebooke.R;
import com.ralsalor.foundation.basic.BaseActivity;
import com.ralsalor.foundation.basic.IDataCallback;
import com.ralsalor.foundation.util.StatusBar;

public class SiteLogActivity extends BaseActivity implements IDataCallback<MySiteInfo> {

    private String siteName = "";
    private MySiter mySiter;
    private SiteLogListView siteLogListView;
    private TextView siteTitleText;
    private TextView urlTextView;


    public static Intent createIntent(Context context, String siteName) {
        Intent intent = new Intent(context, SiteLogActivity.class);
        intent.putExtra("siteName", siteName);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.personal_site_log_activity);
        StatusBar.setTransparency(this);

        siteName = getIntentData("siteName", "");
        mySiter = new MySiter(this);
        siteTitleText = findViewById(R.id.siteTitleText);
        urlTextView = findViewById(R.id.urlTextView);
        siteLogListView = findViewById(R.id.siteLogListView);
    }


    /**
     * Loading here rather than in onCreate refreshes the header and restarts the log list each
     * time the screen returns to the foreground.
     */
    @Override
    protected void onResume() {
        super.onResume();
        loadData();
    }

    private void loadData() {
        mySiter.getBy(siteName, this);
        // The list loads on its own, so a failure in the header request does not stop the log rows
        // from loading.
        siteLogListView.setSiteName(siteName);
    }

    @Override
    public void onDataSuccess(MySiteInfo mySiteInfo) {
        siteTitleText.setText(mySiteInfo.SiteTitle);
        urlTextView.setText(mySiteInfo.SiteUrl);
    }

    @Override
    public void onDataError(String message) {
        showDialog(message);
    }
}
