/*
 * Sends requests through RequestConfig.Builder to a BackendStub loaded from the test resources and
 * records what the callback receives. send builds a request for one function URL, then pumps the
 * paused main looper until either callback fires or 10 seconds pass. The fields result, error and
 * tag hold the callback's arguments. The first test checks the parsed content and the posted JSON
 * body. The second test checks an error code taken from the envelope, then a request sent with the
 * stub stopped.
 */
package com.syvero.base.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.os.Looper;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.syvero.hotel.SyveRoApplication;
import com.syvero.hotel.dal.ApiHelper;
import com.syvero.hotel.dal.EnumAPIErrorCode;
import com.syvero.hotel.dal.EnumRequestType;
import com.syvero.hotel.model.CreateConsumptionVoucherForShareResponse;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.LooperMode;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import backend.BackendStub;

import static org.robolectric.Shadows.shadowOf;

/** The syvero API stack: JSON posted to the function's URL, the envelope's content or error handed back. */
@RunWith(RobolectricTestRunner.class)
@Config(application = SyveRoApplication.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class RequestConfigTest {

    private BackendStub backend;
    /**
     * Set only by onNetSuccess, so it stays null when the error callback fires; the second test
     * relies on that.
     */
    private Object result;
    private TJError error;
    private Object tag;
    /**
     * Set by both callbacks, and the wait in send ends on it. A second send in the same test needs
     * it cleared first.
     */
    private boolean answered;

    @Before
    public void setUp() throws Exception {
        backend = BackendStub.start(new File(getClass().getResource("/backend/RequestConfigTest").toURI()));
    }

    @After
    public void tearDown() {
        if (backend != null) {
            backend.stop();
        }
    }

    private void send(EnumRequestType type, Map<String, Object> params) throws InterruptedException {
        // The response type names the envelope class, and the success callback receives its
        // content, which the first test casts to the content class. The tag "voucher" comes back
        // as the callback's second argument.
        new RequestConfig.Builder<CreateConsumptionVoucherForShareResponse.CreateConsumptionVoucherForShareContent>()
                .setUrl(ApiHelper.getFunctionUrl(type))
                .setParams(params)
                .setResponseType(CreateConsumptionVoucherForShareResponse.class)
                .setTag("voucher")
                .addHeader(java.util.Collections.singletonMap("ab", "2"))
                .create(SyveRoApplication.getContext(), new NetCallback<Object>() {
                    @Override
                    public void onNetSuccess(Object r, Object t) {
                        result = r;
                        tag = t;
                        answered = true;
                    }

                    @Override
                    public void onNetError(TJError e, Object t) {
                        error = e;
                        tag = t;
                        answered = true;
                    }
                });
        // The looper is paused, so callbacks posted to the main thread run only when idle is
        // called here; the wait lasts up to 10 seconds, in 10 ms steps.
        long end = System.currentTimeMillis() + 10000;
        while (!answered && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue("no answer", answered);
    }

    @Test
    public void postsTheParamsAsJsonAndHandsBackTheContent() throws Exception {
        Map<String, Object> params = new HashMap<>();
        params.put("orderId", 42);
        send(EnumRequestType.ShareSuccess, params);

        assertNull(error);
        assertEquals("voucher", tag);
        // 12.5 is the amount in the stub's answer for ShareSuccess; a delta of 0 demands an exact
        // float.
        assertEquals(12.5f, ((CreateConsumptionVoucherForShareResponse.CreateConsumptionVoucherForShareContent) result).amount, 0f);
        // The stub records requests by path, and the function URL ends in /bingo/app/ShareSuccess.
        // The body parses as a JSON object in which orderId is the number 42.
        BackendStub.Request sent = backend.requests("/bingo/app/ShareSuccess").get(0);
        assertEquals("POST", sent.method);
        JsonObject body = JsonParser.parseString(sent.body).getAsJsonObject();
        assertEquals(42, body.get("orderId").getAsInt());
    }

    @Test
    public void anErrorCodeOrNoAnswerIsAnError() throws Exception {
        send(EnumRequestType.UserLogout, new HashMap<String, Object>());
        assertNull(result);
        // The stub's UserLogout answer carries the login-expired code and its message, and these
        // arrive as errorCode and errorMessage.
        assertEquals(EnumAPIErrorCode.LoginExpired.getValue(), error.errorCode);
        assertEquals("登录已过期", error.errorMessage);

        // answered and error are cleared so the second wait and assertion see only the new answer;
        // backend is nulled so tearDown does not stop it again.
        answered = false;
        error = null;
        backend.stop();
        backend = null;
        send(EnumRequestType.UserLogout, new HashMap<String, Object>());
        // With nothing listening, the request fails and the error callback gets
        // TJError.NETWORK_ERROR.
        assertEquals(TJError.NETWORK_ERROR, error.errorCode);
    }
}
