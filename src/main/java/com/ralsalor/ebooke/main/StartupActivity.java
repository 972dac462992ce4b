/*
 * Launch flow: ask for the common permissions, verify the login token through TokenProvider, then
 * route. A failed verify only shows a message. A good one saves the token and starts
 * TokenManager's refresh, then opens GuideActivity on first run or calls userSignIn otherwise.
 * userSignIn opens MainActivity on success and LoginActivity on failure, and every route finishes
 * this activity.
 */
package com.ralsalor.ebooke.main;

import android.os.Bundle;

import com.ralsalor.aapi.logic.AlbumFactory;
import com.ralsalor.aapi.logic.TokenManager;
import com.ralsalor.aapi.logic.TokenProvider;
import com.ralsalor.aapi.logic.UserProvider;
import com.ralsalor.ebooke.R;
import com.ralsalor.ebooke.account.LoginActivity;
import com.ralsalor.foundation.core.BaseActivity;
import com.ralsalor.foundation.core.Dialoger;
import com.ralsalor.foundation.core.Logs;
import com.ralsalor.foundation.core.Perm;
import com.ralsalor.foundation.core.Shared;

import pub.devrel.easypermissions.AfterPermissionGranted;

public class StartupActivity extends BaseActivity
{
    double longitude;//经度
    double latitude;//纬度
    TokenProvider tokenProvider;
    UserProvider userProvider;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main_startup_activity);
        userProvider = AlbumFactory.getUserProvider(this);
        tokenProvider = AlbumFactory.getTokenProvider(this);
        requestPerm();
    }

    /**
     * EasyPermissions calls this method again once the Perm.Common request is granted, so the
     * check repeats and then moves on to refreshToken.
     */
    @AfterPermissionGranted(Perm.Common)
    protected void requestPerm()
    {
        if(!Perm.allowCommonPerm(this))
        {
            // Returns without going further; the flow resumes only when the grant calls this
            // method back.
            Perm.requestCommonPerm(this);
            return;
        }
        refreshToken();
    }

    /**
     * 登录令牌刷新
     */
    protected void refreshToken()
    {
        tokenProvider.tokenVerify((code, message, data) ->
        {
            if(code != 0)
            {
                // The activity stays open with only the message; no retry or other route is taken
                // here.
                Dialoger.alert(mActivity,message);
            }
            else
            {
                // The token is saved and its refresh started before any next screen opens.
                TokenManager.saveToken(data);
                TokenManager.startRefresh();
                // The first-run flag is set by GuideFragment when the user leaves the guide.
                if(!Shared.welcomeShown())
                {
                    Logs.debug(String.valueOf(longitude));
                    Logs.debug(String.valueOf(latitude));
                    startActivity(GuideActivity.createIntent(getContext()));
                    finish();
                }
                else
                {
                    userSignIn();
                }
            }
        });
    }

    private void userSignIn()
    {
        Logs.debug(String.valueOf(longitude));
        Logs.debug(String.valueOf(latitude));
        userProvider.userSignIn((code,message,data)->
        {
            if(code != 0)
            {
                // A failed sign-in sends the user to LoginActivity instead of showing the error
                // message.
                startActivity(LoginActivity.createIntent(getContext()));
                finish();
            }
            else
            {
                startActivity(MainActivity.createIntent(getContext()));
                finish();
            }
        });
    }
}
