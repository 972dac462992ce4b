/*
 * Shows and edits one site's settings, keyed by the site name passed in the launching intent. Each
 * onResume calls loadData, which asks MySiter for the site's info with this activity as the
 * IDataCallback, and onDataSuccess copies the returned fields into the text views and the three
 * switches. Tapping a switch or the reset-award row sends a request through MySiter with this
 * activity as the INetCallback. Both onNetSuccess and onNetFail call loadData again, so the screen
 * is redrawn from the server's answer after every request. The funds and time rows open
 * RenewActivity for the same site.
 */
package com.ralsalor.ebooke.personal;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import com.ralsalor.aapi.dtos.MySiteInfo;
import com.ralsalor.aapi.logics.MySiter;
import com.ralsalor.ebooke.R;
import com.ralsalor.foundation.basic.BaseActivity;
import com.ralsalor.foundation.basic.IDataCallback;
import com.ralsalor.foundation.basic.INetCallback;
import com.ralsalor.foundation.util.Dialoger;
import com.ralsalor.foundation.util.StatusBar;

public class SiteSettingActivity extends BaseActivity implements IDataCallback<MySiteInfo>, INetCallback {

    RegionInfoListView regionListView;
    LinearLayout numberLayout, timeLayout, regionLayout, managePasswordLayout, resetAwardLayout;
    Switch switch1;
    Switch switch2;
    TextView siteTitleText, urlTextView, timeTextView, numberTextView, awardPageCountText, totalAwardText;
    TextView manageUrlText, manageNameText, managePasswordText;    // 管理信息
    Switch switch3;
    MySiter mySiter;

    /**
     * Empty until onCreate reads the "siteName" extra; every MySiter request and the region list
     * use this value.
     */
    String siteName = "";

    /**
     * Builds the intent that starts this screen; the extra key "siteName" must match the key
     * onCreate reads back.
     */
    public static Intent createIntent(Context context, String siteName) {
        Intent intent = new Intent(context, SiteSettingActivity.class);
        intent.putExtra("siteName", siteName);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.personal_site_setting_activity);
        StatusBar.setTransparency(this);

        // Reads the "siteName" extra, with an empty string as the default.
        siteName = getIntentData("siteName", "");
        mySiter = new MySiter(this);

        switch1 = findViewById(R.id.switch1);
        switch2 = findViewById(R.id.switch2);
        switch3 = findViewById(R.id.switch3);
        resetAwardLayout = findViewById(R.id.resetAwardLayout);
        timeLayout = findViewById(R.id.timeLayout);
        numberLayout = findViewById(R.id.numberLayout);
        managePasswordLayout = findViewById(R.id.managePasswordLayout);
        regionLayout = findViewById(R.id.regionLayout);

        siteTitleText = findViewById(R.id.siteTitleText);
        urlTextView = findViewById(R.id.urlTextView);
        timeTextView = findViewById(R.id.timeTextView);
        numberTextView = findViewById(R.id.numberTextView);
        awardPageCountText = findViewById(R.id.awardPageCountText);
        numberTextView = findViewById(R.id.numberTextView);
        totalAwardText = findViewById(R.id.totalAwardText);
        manageUrlText = findViewById(R.id.manageUrlText);
        manageNameText = findViewById(R.id.manageNameText);
        managePasswordText = findViewById(R.id.managePasswordText);
        regionListView = findViewById(R.id.regionListView);

        // With click listeners, the setChecked calls in onDataSuccess send no requests; only a
        // user tap does.
        switch1.setOnClickListener(v -> switch1Click(v));
        switch2.setOnClickListener(v -> switch2Click(v));
        switch3.setOnClickListener(v -> switch3Click(v));
        resetAwardLayout.setOnClickListener(v -> resetAwardClick(v));
        timeLayout.setOnClickListener(v -> timeLayoutClick(v));
        numberLayout.setOnClickListener(v -> numberLayoutClick(v));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads on every resume, so the data is fetched again when the user returns from
        // RenewActivity.
        loadData();
    }

    /**
     * Starts the async info request and hands the site name to the region list; the text views are
     * filled later, in onDataSuccess.
     */
    private void loadData() {
        mySiter.getBy(siteName, this);
        regionListView.setSiteName(siteName);
    }

    @Override
    public void onDataSuccess(MySiteInfo value) {
        siteTitleText.setText(value.SiteTitle);
        urlTextView.setText(value.SiteUrl);
        manageUrlText.setText(value.ManageUrl);
        manageNameText.setText(value.ManageUserName);
        managePasswordText.setText(value.ManagePassword);
        // Shows the creation and expiry dates joined into a single range string.
        timeTextView.setText(value.CreateDate + " 至 " + value.ExpireDate);
        // Funds as a currency amount with two decimals; for example, 12.5 is shown as ￥12.50元.
        numberTextView.setText(String.format("￥%.2f元", value.Funds));

        totalAwardText.setText(String.format("￥%.2f元", value.TotalAward));
        // %d needs an integer AwardPageCount; for example, 3 becomes 3页.
        awardPageCountText.setText(String.format("%d页", value.AwardPageCount));

        // switch2 mirrors IsOnline, switch1 EnabledAward and switch3 IsShop, matching the request
        // that the same switch's click handler sends.
        switch2.setChecked(value.IsOnline);
        switch1.setChecked(value.EnabledAward);
        switch3.setChecked(value.IsShop);
    }

    @Override
    public void onDataError(String message) {
        showDialog(message);
    }

    @Override
    public void onNetSuccess(View view, Object data, String message) {
        loadData();
    }

    @Override
    public void onNetFail(View view, Object data, String message) {
        Dialoger.alert(getContext(), message);
        // A refused toggle reloads too, so the switches go back to the server's values.
        loadData();
    }

    /**
     * Asks for confirmation first; the reset request is sent only from the dialog's callback, with
     * the tapped view passed along to MySiter.
     */
    private void resetAwardClick(View view) {
        String alert = getString(R.string.tip_reset_award);
        Dialoger.confirm(getContext(), alert, (dialog, which) -> {
            mySiter.resetAward(view, siteName, this);
        });
    }

    /**
     * Sends the award toggle for this site; the switch has already flipped locally and is set
     * again from the server by the loadData in either net callback.
     */
    public void switch1Click(View view) {
        mySiter.enableAward(view, siteName, this);
    }

    public void switch2Click(View view) {
        mySiter.onlineSite(view, siteName, this);
    }

    public void switch3Click(View view) {
        mySiter.startShop(view, siteName, this);
    }

    /**
     * The funds row and the time row both open RenewActivity for this site.
     */
    private void numberLayoutClick(View view) {
        startActivity(RenewActivity.createIntent(this, siteName));
    }

    private void timeLayoutClick(View view) {
        startActivity(RenewActivity.createIntent(this, siteName));
    }
}
