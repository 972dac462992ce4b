/*
 * Turns account operations into AlbumApi calls and reports each outcome to a DCallback as err, msg
 * and data, with err 0 taken as success. Passwords are SHA-1 hashed locally before being sent.
 * Login and sign-in record the returned member in Shared before the caller hears back, while
 * sign-out and account removal clear Shared first, whatever the server replies. Requests that
 * change data show a loading message through NCallback's showLoading, and the two methods wrapped
 * in a try block turn a thrown exception into err 1 with null data.
 */
package com.ralsalor.aapi.logic;

import android.content.Context;

import com.ralsalor.aapi.entity.BillSumInfo;
import com.ralsalor.aapi.entity.MemberInfo;
import com.ralsalor.aapi.network.AlbumApi;
import com.ralsalor.aapi.network.ApiBuilder;
import com.ralsalor.foundation.core.DCallback;
import com.ralsalor.foundation.core.Logs;
import com.ralsalor.foundation.core.Shared;
import com.ralsalor.foundation.util.EncryptUtil;

import java.io.File;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class UserProvider {
    Context context;
    AlbumApi albumApi;

    /**
     * albumApi is read once here from ApiBuilder, so ApiBuilder.init must run before any
     * UserProvider is built.
     */
    public UserProvider(Context context) {
        this.context = context;
        this.albumApi = ApiBuilder.getAlbumApi();
    }

    public void userRegister(String phone, String nickName, String password, String smsCode, String deviceType, DCallback<String> callback) {
        // The plain password is replaced by its SHA-1 digest from EncryptUtil, so the server only
        // receives the hash; register, login and password reset all hash the same way.
        password = EncryptUtil.sha1(password);
        albumApi.userRegister(phone, nickName, password, smsCode, deviceType).enqueue(new NCallback<String>() {
            @Override
            protected void onRequesting() {
                super.onRequesting();
                showLoading(context, "正在提交..");
            }

            @Override
            public void onResult(int err, String msg, String data) {
                super.onResult(err, msg, data);
                callback.onResult(err, msg, data);
            }
        });
    }

    public void userLogin(String phone, String password, DCallback<MemberInfo> callback) {
        password = EncryptUtil.sha1(password);
        albumApi.userLogin(phone, password).enqueue(new NCallback<MemberInfo>() {
            @Override
            protected void onRequesting() {
                super.onRequesting();
                showLoading(context, "正在登录");
            }

            @Override
            public void onResult(int err, String msg, MemberInfo data) {
                super.onResult(err, msg, data);
                // Shared.signIn runs before the caller's callback, so the caller already sees the
                // stored Id, SessionId and RegionCode; on any err other than 0, data is never
                // read.
                if (err == 0) {
                    Shared.signIn(data.Id, data.SessionId, data.RegionCode);
                }
                callback.onResult(err, msg, data);
            }
        });
    }

    /**
     * Takes no credentials as parameters and shows no loading message; a successful reply stores
     * the member in Shared the same way userLogin does.
     */
    public void userSignIn(DCallback<MemberInfo> callback) {
        albumApi.userSignIn().enqueue(new NCallback<MemberInfo>() {
            @Override
            public void onResult(int err, String msg, MemberInfo data) {
                super.onResult(err, msg, data);
                if (err == 0) {
                    Shared.signIn(data.Id, data.SessionId, data.RegionCode);
                }
                callback.onResult(err, msg, data);
            }
        });
    }

    public void userSignOut(DCallback<String> callback) {
        // Local sign-out happens before the request is even sent, so the app stays signed out even
        // if the server call fails or returns a non-zero err.
        Shared.signOut();
        albumApi.userSignOut().enqueue(new NCallback<String>() {
            @Override
            public void onResult(int err, String msg, String data) {
                super.onResult(err, msg, data);
                callback.onResult(err, msg, data);
            }
        });
    }

    public void userWrittenOff(String smsCode, DCallback<String> callback) {
        // As with userSignOut, local state is cleared first, whatever the result; the server
        // receives only the smsCode.
        Shared.signOut();
        albumApi.userWrittenOff(smsCode).enqueue(new NCallback<String>() {
            @Override
            public void onResult(int err, String msg, String data) {
                super.onResult(err, msg, data);
                callback.onResult(err, msg, data);
            }
        });
    }

    /**
     * No loading message and no local state change; the member is handed over exactly as Gson
     * parsed it.
     */
    public void userGet(DCallback<MemberInfo> callback) {
        albumApi.userGet().enqueue(new NCallback<MemberInfo>() {
            @Override
            public void onResult(int err, String msg, MemberInfo data) {
                super.onResult(err, msg, data);
                callback.onResult(err, msg, data);
            }
        });
    }

    public void billSumIncome(DCallback<BillSumInfo> callback) {
        albumApi.billSumIncome().enqueue(new NCallback<BillSumInfo>() {
            @Override
            public void onResult(int err, String msg, BillSumInfo data) {
                super.onResult(err, msg, data);
                callback.onResult(err, msg, data);
            }
        });
    }

    public void userSetName(String nickName, DCallback<String> callback) {
        albumApi.userSetName(nickName).enqueue(new NCallback<String>() {
            @Override
            protected void onRequesting() {
                super.onRequesting();
                showLoading(context, "正在提交");
            }

            @Override
            public void onResult(int err, String msg, String data) {
                super.onResult(err, msg, data);
                callback.onResult(err, msg, data);
            }
        });
    }

    /**
     * The new password is hashed as in userRegister, while phone and smsCode go as plain form
     * fields.
     */
    public void userSetPassword(String phone, String password, String smsCode, DCallback<String> callback) {
        password = EncryptUtil.sha1(password);
        albumApi.userSetPassword(phone, password, smsCode).enqueue(new NCallback<String>() {
            @Override
            protected void onRequesting() {
                super.onRequesting();
                showLoading(context, "正在提交");
            }

            @Override
            public void onResult(int err, String msg, String data) {
                super.onResult(err, msg, data);
                callback.onResult(err, msg, data);
            }
        });
    }

    public void userSetPhone(String phone, String smsCode, DCallback<String> callback) {
        albumApi.userSetPhone(phone, smsCode).enqueue(new NCallback<String>() {
            @Override
            protected void onRequesting() {
                super.onRequesting();
                showLoading(context, "正在提交");
            }

            @Override
            public void onResult(int err, String msg, String data) {
                super.onResult(err, msg, data);
                callback.onResult(err, msg, data);
            }
        });
    }

    /**
     * Wraps the file at photoFile as a multipart part named "file" that carries the file's own
     * name. Exceptions thrown while building or enqueueing the request are caught and reported as
     * err 1 with null data, while failures of the request itself arrive through onResult.
     */
    public void userSetPhoto(String photoFile, DCallback<String> callback) {
        try {
            File file = new File(photoFile);
            RequestBody requestBody = RequestBody.create(MediaType.parse("multipart/form-data"), file);
            MultipartBody.Part body = MultipartBody.Part.createFormData("file", file.getName(), requestBody);
            albumApi.userSetPhoto(body).enqueue(new NCallback<String>() {
                @Override
                protected void onRequesting() {
                    super.onRequesting();
                    showLoading(context, "正在提交");
                }

                @Override
                public void onResult(int err, String msg, String data) {
                    super.onResult(err, msg, data);
                    callback.onResult(err, msg, data);
                }
            });
        } catch (Exception ex) {
            Logs.debug(ex.getMessage());
            Logs.debug(photoFile.toString());
            callback.onResult(1, "上传期间发生错误", null);
        }
    }

    /**
     * Sends both the code and the display text of the region, and shows no loading message.
     */
    public void userSetRegion(String regionCode, String regionText, DCallback<String> callback) {
        albumApi.userSetRegion(regionCode, regionText).enqueue(new NCallback<String>() {
            @Override
            public void onResult(int err, String msg, String data) {
                super.onResult(err, msg, data);
                callback.onResult(err, msg, data);
            }
        });
    }

    /**
     * Same try pattern as userSetPhoto; the four values go out as URL query parameters, as
     * AlbumApi declares them, rather than as a form body.
     */
    public void userSetAliPay(String smsCode, String account, String accountName, String cardNo, DCallback<String> callback) {
        try {
            albumApi.userSetAliPay(smsCode, account, accountName, cardNo).enqueue(new NCallback<String>() {
                @Override
                protected void onRequesting() {
                    super.onRequesting();
                    showLoading(context, "正在提交");
                }

                @Override
                public void onResult(int err, String msg, String data) {
                    super.onResult(err, msg, data);
                    callback.onResult(err, msg, data);
                }
            });
        } catch (Exception ex) {
            Logs.debug(ex.getMessage());
            callback.onResult(1, "请求发生错误", null);
        }
    }
}
