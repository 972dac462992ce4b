/*
 * Lets the user set their region from a located city rather than from typed text. Tapping the
 * location image checks the location permission, then either requests it or starts a locate. The
 * result arrives in onLocationSuccess, which keeps the CityInfo and shows its full name.
 * Submitting sends that city's AdCode and full name through the user provider, and the screen
 * closes when the reply code is 0.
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
import com.ralsalor.foundation.core.BaseActivity;
import com.ralsalor.foundation.core.Dialoger;
import com.ralsalor.foundation.core.Perm;
import com.ralsalor.foundation.util.StatusBar;
import com.ralsalor.widget.input.RegexValidEdit;

import pub.devrel.easypermissions.AfterPermissionGranted;

/**
 * 地区设置
 *
 */
public class RegionActivity extends BaseActivity implements BaiduLocation.LocationListener {

    /**
     * Null until a locate succeeds, and submit refuses to send while it is null. The edit's own
     * text is never read on submit, so only a located city can be saved.
     */
    private CityInfo cityInfo = null;
    private BaiduLocation baiduLocation;
    private RegexValidEdit regionEdit;
    private ImageView locationImage;
    private Button submitButton;
    private UserProvider userProvider;

    public static Intent createIntent(Context context) {
        return new Intent(context, RegionActivity.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.account_region_setting_activity);
        StatusBar.setTransparency(this);
        userProvider = AlbumFactory.getUserProvider(this);
        baiduLocation = new BaiduLocation(this);
        baiduLocation.setListener(this);

        regionEdit = findViewById(R.id.regionEdit);
        locationImage = findViewById(R.id.locationImage);
        submitButton = findViewById(R.id.submitButton);
        submitButton.setOnClickListener(this::submitButtonClick);
        // Wrapped in a lambda because locationImageClick takes no View argument. EasyPermissions
        // needs that signature so it can call the annotated method again itself once the location
        // permission is granted.
        locationImage.setOnClickListener(v -> locationImageClick());
    }

    @AfterPermissionGranted(Perm.Location)
    public void locationImageClick() {
        if (!Perm.allowLocation(this)) {
            Perm.requestLocation(this);
        } else {
            baiduLocation.startLocate();
        }
    }

    @Override
    public void onLocationSuccess(CityInfo info) {
        cityInfo = info;
        regionEdit.setText(info.getCityFullName());
    }

    private void submitButtonClick(View view) {
        if (cityInfo == null) {
            Dialoger.alert(this, "请定位城市");
            return;
        }
        // Disabled while the request is pending so repeated taps do not send duplicate requests.
        // Only a non-zero code re-enables it, since success finishes the activity.
        view.setEnabled(false);
        userProvider.userSetRegion(cityInfo.AdCode, cityInfo.getCityFullName(), (code, message, dto) -> {
            if (code != 0) {
                view.setEnabled(true);
                Dialoger.alert(mActivity, message);
            } else {
                finish();
            }
        });
    }

}
