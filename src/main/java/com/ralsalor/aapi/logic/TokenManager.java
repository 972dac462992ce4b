/*
 * Keeps the current token in a static field and renews it on a shared Timer by asking a
 * TokenProvider, got from AlbumFactory, to verify the app key. startRefresh schedules this only
 * once, and getToken returns the empty string until saveToken is first called.
 */
package com.ralsalor.aapi.logic;

import com.ralsalor.aapi.network.AlbumConst;
import com.ralsalor.foundation.core.App;

import java.util.Timer;
import java.util.TimerTask;

public class TokenManager {
    static Timer tokenTimer = new Timer();
    static String tokenInfo = "";

    public static String getToken() {
        return tokenInfo;
    }

    public static void saveToken(String token) {
        tokenInfo = token;
    }

    static boolean isInit = false;
    static TokenProvider tokenProvider;

    public static void startRefresh() {
        if (isInit) {
            return;
        }
        isInit = true;
        tokenProvider = AlbumFactory.getTokenProvider(App.getContext());
        // The first run comes one tokenInterval (1000 × 60 × 60 = 3,600,000 ms, one hour) after
        // scheduling, then every hour; a failed verify leaves the old token.
        tokenTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                tokenProvider.tokenVerify((err, msg, data) -> {
                    if (err == 0) {
                        TokenManager.saveToken(data);
                    }
                });
            }
        }, AlbumConst.tokenInterval, AlbumConst.tokenInterval);
    }
}
