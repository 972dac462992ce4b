/*
 * Sets the user's region from the device location. Tapping the location image checks the location
 * permission and starts a BaiduLocation lookup. Its callback stores the CityInfo and writes the
 * city's full name into the region edit. Submitting sends the stored city's AdCode and full name
 * through UserProvider.userSetRegion, and the callback's code picks onNetSuccess, which closes the
 * screen, or onNetFail, which shows the message. The region sent always comes from the located
 * city and never from text typed into the edit.
 */
package com.ralsalor.ebooke.account;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.ralsalor.aapi.logic.AlbumFactory;
import com.ralsalor.aapi.logic.UserProvider;
import com.ralsalor.ebooke.R;
import com.ralsalor.ebooke.common.BaiduLocation;
import com.ralsalor.ebooke.common.CityInfo;
import com.ralsalor.foundation.basic.BaseActivity;
import com.ralsalor.foundation.basic.INetCallback;
import com.ralsalor.foundation.util.Dialoger;
import com.ralsalor.foundation.util.StatusBar;
import com.ralsalor.widget.input.RegexValidEdit;

import pub.devrel.easypermissions.AfterPermissionGranted;

public class RegionSettingActivity extends BaseActivity implements View.OnClickListener, BaiduLocation.LocationListener, INetCallback {

    private UserProvider userer;
    private RegexValidEdit regionEdit;
    private ImageView locationImage;
    private Button submitButton;
    private BaiduLocation baiduLocation;

    private String paramId = "";
    /**
     * Null until the first successful locate; submitButtonClick refuses to send while it is null.
     */
    private CityInfo cityInfo = null;

    public static Intent createIntent(Context context, String paramId) {
        Intent intent = new Intent(context, RegionSettingActivity.class);
        intent.putExtra("paramId", paramId);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.account_region_setting_activity);
        StatusBar.setTransparency(this);
        userer = AlbumFactory.getUserProvider(this);
        baiduLocation = new BaiduLocation(this);
        baiduLocation.setListener(this);
        initView();
    }

    private void initView() {
        regionEdit = findViewById(R.id.regionEdit);
        locationImage = findViewById(R.id.locationImage);
        submitButton = findViewById(R.id.submitButton);

        submitButton.setOnClickListener(this);
        locationImage.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Both clickable views share this one listener, so the action is chosen by view id.
        switch (v.getId()) {
            case R.id.submitButton:
                submitButtonClick(v);
                break;
            case R.id.locationImage:
                locationImageClick();
                break;
        }
    }

    /**
     * EasyPermissions calls this again after perm_location is granted, so the locate starts
     * without a second tap.
     */
    @AfterPermissionGranted(perm_location)
    public void locationImageClick() {
        if (!hasLocationPermissions()) {
            requestLocationPermission();
        } else {
            baiduLocation.startLocate();
        }
    }

    @Override
    public void onLocationSuccess(CityInfo cityInfo) {
        // Each success overwrites the previous city, so the last city located is the one
        // submitted.
        this.cityInfo = cityInfo;
        regionEdit.setText(cityInfo.getCityFullName());
    }

    private void submitButtonClick(View v) {
        if (cityInfo == null) {
            Dialoger.alert(this, "请定位城市");
            return;
        }
        // A code of 0 counts as success, and any other code goes to onNetFail with the server
        // message. The clicked view is passed on to whichever handler runs.
        userer.userSetRegion(cityInfo.AdCode, cityInfo.getCityFullName(), (code, message, data) -> {
            if (code != 0) onNetFail(v, data, message); else onNetSuccess(v, data, message);
        });
    }


    @Override
    public void onNetSuccess(View v, Object data, String msg) {
        // Success closes the screen without showing the message.
        finish();
    }

    @Override
    public void onNetFail(View v, Object data, String msg) {
        showDialog(msg);
    }

}
