/*
 * Exercises the API client layer against the server that AppTestBase restarts before each test.
 * One test gets a token through the token provider, saves it with TokenManager, then checks that a
 * wrong password fails with a non-zero code and the right one returns the member. The other reads
 * ApiBuilder's private static OkHttp client by reflection and checks that its response cache
 * folder lies under the application's cache directory.
 */
package com.ralsalor.aapi.logic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import org.robolectric.RuntimeEnvironment;

import com.ralsalor.aapi.entity.MemberInfo;
import com.ralsalor.aapi.network.ApiBuilder;
import com.ralsalor.ebooke.AppTestBase;

import org.junit.Test;

import java.lang.reflect.Field;

import okhttp3.OkHttpClient;

public class TokenAndLoginTest extends AppTestBase {

    @Test
    public void verifiedTokenCarriesTheLogin() {
        android.content.Context context = RuntimeEnvironment.getApplication();
        String[] token = new String[1];
        // Code and data are joined by a colon, so one string both ends the wait and carries the
        // token; a code of 0 is treated as success.
        AlbumFactory.getTokenProvider(context).tokenVerify((code, message, data) -> token[0] = code + ":" + data);
        waitUntil(() -> token[0] != null);
        // Fails, with the whole string as message, if the call reports success but hands back no
        // token.
        assertFalse(token[0], token[0].startsWith("0:null"));
        assertEquals("0", token[0].split(":")[0]);
        // substring(2) drops the two-character "0:" prefix, which is exactly two characters
        // because the code was just checked to be "0".
        TokenManager.saveToken(token[0].substring(2));

        Object[] member = new Object[1];
        UserProvider users = AlbumFactory.getUserProvider(context);
        // member is an Object slot so it can hold the integer code here and the MemberInfo in the
        // next call; it is reset to null in between so the second wait sees the new answer.
        users.userLogin("13800000001", "wrong-password", (code, message, data) -> member[0] = code);
        waitUntil(() -> member[0] != null);
        assertNotEquals(0, member[0]);

        member[0] = null;
        users.userLogin("13800000001", "123456", (code, message, data) -> member[0] = data);
        waitUntil(() -> member[0] != null);
        assertEquals("13800000001", ((MemberInfo) member[0]).Mobile);
    }

    @Test
    public void responseCacheLiesInTheAppsOwnStorage() throws Exception {
        Field field = ApiBuilder.class.getDeclaredField("client");
        field.setAccessible(true);
        // get(null) works because client is static; the path is also the assertion message, so a
        // failure shows where the cache went.
        String cacheDir = ((OkHttpClient) field.get(null)).cache().directory().getPath();
        assertTrue(cacheDir, cacheDir.startsWith(RuntimeEnvironment.getApplication().getCacheDir().getPath()));
    }
}
