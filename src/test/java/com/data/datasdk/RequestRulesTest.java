/*
 * Checks three rules the request code rests on, using SDKUtil, ZWSDK and UrlHttpUtil against the
 * server fixture from StandInTestCase. The first test checks how an MD5 sign is built from
 * parameters and a key. The second checks that a login signed with a secret other than the app's
 * own leaves no user set. The third checks that an HTTP error reaches the string callback's
 * onFailure with its status code. The last two block on background work with waitFor before
 * asserting.
 */
package com.data.datasdk;

import static com.data.datasdk.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.data.datasdk.modle.DGAppInfo;
import com.data.datasdk.util.SDKUtil;
import com.data.datasdk.util.http.CallBackUtil;
import com.data.datasdk.util.http.UrlHttpUtil;
import com.elvilia.zwsdk.ZWSDK;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import stubs.StandInServer;

/**
 * The rules that the server jobs rest on: the sign, the points platform's sign check, a failed
 * request.
 */
public class RequestRulesTest extends StandInTestCase {

    @Test
    public void signCoversTheSortedNonEmptyParamsAndTheKey() throws Exception {
        Map<String, String> params = new HashMap<>();
        params.put("b", "2");
        params.put("a", "1");
        params.put("c", "");
        params.put("sign", "old");
        // The expected input drops c, whose value is empty, and the old sign, puts a before b, and
        // ends with key=SDK; the assertion holds only if createSign builds the same string.
        byte[] md5 = MessageDigest.getInstance("MD5").digest("a=1&b=2&key=SDK".getBytes(StandardCharsets.UTF_8));
        // %032x pads the unsigned BigInteger to 32 lowercase hex digits, so a digest with leading
        // zero bytes still compares equal.
        assertEquals(String.format("%032x", new BigInteger(1, md5)), SDKUtil.createSign(params, "SDK"));
        DGAppInfo.key = "secret";
        // createWZSign must equal createSign with DGAppInfo.key appended to the given key: here
        // SDK plus secret gives SDKsecret.
        assertEquals(SDKUtil.createSign(params, "SDKsecret"), SDKUtil.createWZSign(params, "SDK"));
    }

    @Test
    public void pointsPlatformRefusesRequestsSignedWithAnotherAppSecret() throws Exception {
        Activity game = Robolectric.buildActivity(Activity.class).setup().get();
        ZWSDK.getInstance().init(game, StandInServer.APP_ID, "wrong-secret", "zw", null);
        waitFor(() -> server.requests("/wz/api/login").size() == 1);
        // The sleep gives the login answer time to be posted, and idling the main looper runs that
        // callback before the null check.
        Thread.sleep(500);
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(MiniDataApplication.userInfo);
    }

    @Test
    public void aFailedRequestAnswersOnFailureWithItsStatus() {
        List<String> failures = new ArrayList<>();
        // The callback records either the status code or the word response, so a call to the wrong
        // branch shows up in the asserted list.
        UrlHttpUtil.get("https://api.game-sdk.example/singlegameapi/none", new HashMap<>(), new CallBackUtil.CallBackString() {
            @Override
            public void onFailure(int code, String msg) {
                failures.add(code + "");
            }

            @Override
            public void onResponse(String response) {
                failures.add("response");
            }
        });
        waitFor(() -> !failures.isEmpty());
        // Exactly one entry is allowed: a single 404 failure and no response call.
        assertEquals(List.of("404"), failures);
    }
}
