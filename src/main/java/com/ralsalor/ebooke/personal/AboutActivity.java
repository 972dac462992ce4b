/*
 * Shows the app's version row and its document links, and runs the in-app upgrade. On each resume
 * it fetches the latest package info through the API provider and compares its version code with
 * the running build, turning the upgrade label red when the server has a newer one. Tapping the
 * upgrade row reuses that cached info, asks for install permission if needed, then hands the
 * download to the upgrade manager. The manager's listener drives the progress bar and installs the
 * finished file. The other rows open in-app web pages with a title and address.
 */
package com.ralsalor.ebooke.personal;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.ralsalor.aapi.entity.ApkInfo;
import com.ralsalor.aapi.logic.AlbumFactory;
import com.ralsalor.aapi.logic.ApkProvider;
import com.ralsalor.ebooke.R;
import com.ralsalor.ebooke.common.WebActivity;
import com.ralsalor.foundation.core.App;
import com.ralsalor.foundation.core.BaseActivity;
import com.ralsalor.foundation.core.Dialoger;
import com.ralsalor.foundation.core.Perm;
import com.ralsalor.foundation.upgrade.UpgradeListener;
import com.ralsalor.foundation.upgrade.UpgradeManager;
import com.ralsalor.foundation.util.StatusBar;

import pub.devrel.easypermissions.AfterPermissionGranted;

public class AboutActivity extends BaseActivity {
    ApkProvider apkProvider;
    LinearLayout contractLayout;
    LinearLayout privateLayout;
    LinearLayout serviceLayout;
    LinearLayout aboutUsLayout;
    LinearLayout upgradeLayout;
    TextView upgradeText;
    ProgressBar upgradeProgressBar;

    // ================================================================================
    // Properties
    // ================================================================================

    int currentCode = 0;
    /**
     * Result of the last successful fetch. It stays null until a fetch callback succeeds, and the
     * upgrade click checks for that before acting.
     */
    ApkInfo apkInfo;

    public static Intent createIntent(Context context) {
        return new Intent(context, AboutActivity.class);
    }

    // ================================================================================
    // Event Handles
    // ================================================================================

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.personal_version_activity);
        StatusBar.setTransparency(this);

        // Version code of the running build, compared with the server's VersionCode. For example,
        // running 12 against a server value of 13 offers an upgrade.
        currentCode = App.getCurrentVersion();
        apkProvider = AlbumFactory.getApkProvider(this);

        upgradeText = findViewById(R.id.upgradeText);
        upgradeProgressBar = findViewById(R.id.upgradeProgressBar);

        contractLayout = findViewById(R.id.contractLayout);
        privateLayout = findViewById(R.id.privateLayout);
        serviceLayout = findViewById(R.id.serviceLayout);
        aboutUsLayout = findViewById(R.id.aboutUsLayout);
        upgradeLayout = findViewById(R.id.upgradeLayout);

        contractLayout.setOnClickListener(view -> contractLayoutClick(view));
        privateLayout.setOnClickListener(view -> privateLayoutClick(view));
        serviceLayout.setOnClickListener(view -> serviceLayoutClick(view));
        aboutUsLayout.setOnClickListener(view -> aboutUsLayoutClick(view));
        upgradeLayout.setOnClickListener(view -> OnUpgradeClick(view));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refetching on every resume, not only in onCreate, refreshes the label each time the
        // screen comes back to the front.
        loadData();
    }

    private void loadData() {
        // Code 0 means success. Any other code shows a failure dialog and leaves apkInfo as a
        // previous resume stored it, or null.
        apkProvider.appGet((code, message, apkInfo) -> {
            if (code != 0) {
                showDialog("获取升级信息失败");
            } else {
                this.apkInfo = apkInfo;
                // Equal codes count as up to date, so only a strictly higher server code takes the
                // red branch: current 12 against server 12 shows the latest-version text.
                if (currentCode >= apkInfo.VersionCode) {
                    upgradeText.setText(getString(R.string.text_apk_lastest) + apkInfo.VersionName);
                } else {
                    upgradeText.setText("检测最新版" + apkInfo.VersionName);
                    upgradeText.setTextColor(Color.parseColor("#ff0000"));
                }
            }
        });
    }


    // ================================================================================
    // Event Handles
    // ================================================================================
    protected void contractLayoutClick(View view) {
        startActivity(WebActivity.createIntent(this, "用户协议", "http://www.bookapp.example/document/contract"));
    }

    protected void privateLayoutClick(View view) {
        startActivity(WebActivity.createIntent(this, "隐私政策", "http://www.bookapp.example/document/policy"));
    }

    private void serviceLayoutClick(View v) {
        startActivity(WebActivity.createIntent(this, "服务协议", "http://www.bookapp.example/document/services"));
    }

    protected void contactUsLayoutClick(View view) {
        startActivity(WebActivity.createIntent(this, "联系我们", "http://www.bookapp.example/document/contact"));
    }

    protected void aboutUsLayoutClick(View view) {
        startActivity(WebActivity.createIntent(this, "关于我们", "http://www.bookapp.example/document/about"));
    }

    /**
     * Besides the null guard there are three outcomes. Up to date shows a toast; newer but with an
     * empty download URL shows the same toast as a missing fetch; otherwise the download path
     * starts.
     */
    protected void OnUpgradeClick(View view) {
        // upgrade info not loaded yet or loading failed
        if (apkInfo == null) {
            Dialoger.toast(this, "未获取到新版本信息");
            return;
        }
        if (currentCode >= apkInfo.VersionCode) {
            Dialoger.toast(this, R.string.text_apk_lastest);
        } else if (TextUtils.isEmpty(apkInfo.DownloadUrl)) {
            Dialoger.toast(this, "未获取到新版本信息");
        } else {
            checkInstall();
        }
    }

    /**
     * EasyPermissions calls this method again when the request with code Perm.Install is granted.
     * The second pass takes the else branch without another tap, and it still reads the apkInfo
     * cached by the click.
     */
    @AfterPermissionGranted(Perm.Install)
    protected void checkInstall() {
        if (!Perm.allowInstall(this)) {
            Perm.requestInstall(this);
        } else {
            showToast("正在下载,请稍候..");
            // The listener is registered before startUpgrade, so this screen receives progress,
            // completion and error callbacks for the download it starts.
            UpgradeManager.setListener(new AppUpgradeListener());
            UpgradeManager.startUpgrade(this, apkInfo.DownloadUrl, apkInfo.VersionCode);
            // The bar is shown right away, before the first progress callback arrives.
            upgradeProgressBar.setVisibility(View.VISIBLE);
        }
    }

    /**
     * An inner class, so its callbacks can reach the activity's progress bar and toast helper.
     * Completion and error both reset the bar and hide it.
     */
    class AppUpgradeListener implements UpgradeListener {

        @Override
        public void onProgressChange(int newProgress) {
            upgradeProgressBar.setProgress(newProgress);
            // Re-showing on each update keeps the bar visible even if something hid it during the
            // download.
            upgradeProgressBar.setVisibility(View.VISIBLE);
        }

        @Override
        public void onDownloadCompleted(String apkFile) {
            upgradeProgressBar.setProgress(1);
            upgradeProgressBar.setVisibility(View.GONE);
            // Installation uses the file path that the manager passes back for the finished
            // download.
            UpgradeManager.installAPk(apkFile);
        }

        @Override
        public void onUpgradeError(String message) {
            upgradeProgressBar.setProgress(1);
            upgradeProgressBar.setVisibility(View.GONE);
            // The error text comes from the upgrade manager and is shown as given.
            showToast(message);
        }
    }

}
