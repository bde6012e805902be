package com.raltalia.common.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.raltalia.android.shortrent.network.AccountRequestFactory;
import com.raltalia.android.shortrent.network.MiscRequestFactory;
import com.raltalia.common.BaseApplication;
import com.raltalia.common.network.exception.ApiErrorException;
import com.raltalia.common.network.exception.ConnectionException;
import com.raltalia.common.network.handler.ApiResponseHandler;
import com.raltalia.common.utils.SharedPreferencesUtil;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;

import java.io.File;
import java.util.Hashtable;
import java.util.List;
import java.util.Locale;

import backend.BackendStub;

/**
 * The raltalia API stack. A request factory builds the request (path under api_base_url,
 * the signed-in user's ticket added), NewHttpEngine sends it, and ApiResponseHandler hands back the
 * envelope's "data" or its "error".
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class HttpRequestTest {

    private BackendStub backend;
    /**
     * Written by the handler callbacks, which run when the main looper is idled in send();
     * answered is the flag that ends send()'s wait loop.
     */
    private Object content;
    private Exception failure;
    private boolean answered;

    @Before
    public void setUp() throws Exception {
        backend = BackendStub.start(new File(getClass().getResource("/backend/HttpRequestTest").toURI()));
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    /**
     * The handler is attached before submitRequest, so the request already carries it when the
     * engine sends it.
     */
    private void send(HttpRequest request) throws InterruptedException {
        request.setResponseHandler(new ApiResponseHandler() {
            @Override
            public void onSuccess(Object c) {
                content = c;
                answered = true;
            }

            @Override
            public void onFailure(Exception e) {
                failure = e;
                answered = true;
            }
        });
        BaseApplication.getInstance().getHttpEngine().submitRequest(request);
        // The wait is capped at 10 seconds. In PAUSED looper mode, work posted to the main thread
        // runs only when the test idles the looper. The 10 ms sleep gives the engine's own thread
        // time to finish the exchange between passes.
        long end = System.currentTimeMillis() + 10000;
        while (!answered && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        // When the deadline passes with no answer, the test fails here with "no answer" instead of
        // failing later on null fields.
        assertTrue("no answer", answered);
    }

    @Test
    public void postsWithTheTicketAndHandsBackTheData() throws Exception {
        // The ticket is saved under the "ticket" key, and the last assertion finds "T-42" in the
        // posted body.
        SharedPreferencesUtil.saveString(BaseApplication.getContext(), "ticket", "T-42");

        send(MiscRequestFactory.createLocationRequest(39.9, 116.4));

        assertNull(failure);
        assertEquals("beijing", ((JSONObject) content).getString("cityPinyin"));
        List<BackendStub.Request> sent = backend.requests("/api/location");
        assertEquals(1, sent.size());
        assertEquals("POST", sent.get(0).method);
        JSONObject body = new JSONObject(sent.get(0).body);
        // Each coordinate is written with six decimals and joined by a comma, so 39.9 becomes
        // "39.900000".
        assertEquals("39.900000,116.400000", body.getString("baiduCoordinate"));
        assertEquals("T-42", body.getString("ticket"));
    }

    @Test
    public void sendsTheCoordinateWithDecimalPointsOnACommaLocale() throws Exception {
        Locale before = Locale.getDefault();
        // With the German default locale, formatting that follows the locale would write 39.9 as
        // "39,900000". The finally block restores the old locale, so later tests are unaffected
        // even if send() fails.
        Locale.setDefault(Locale.GERMANY);
        try {
            send(MiscRequestFactory.createLocationRequest(39.9, 116.4));
        } finally {
            Locale.setDefault(before);
        }

        JSONObject body = new JSONObject(backend.requests("/api/location").get(0).body);
        assertEquals("39.900000,116.400000", body.getString("baiduCoordinate"));
    }

    @Test
    public void getSendsParametersInTheQueryAndNoTicketWhenSignedOut() throws Exception {
        Hashtable<String, Object> args = new Hashtable<String, Object>();
        args.put("limit", 30);
        send(BaseRequestFactory.createRequest("location", "GET", args));

        BackendStub.Request sent = backend.requests("/api/location").get(0);
        assertEquals("GET", sent.method);
        // The query holds only "limit=30". Since this test saves no ticket, no ticket parameter is
        // added.
        assertEquals("limit=30", sent.query);
    }

    @Test
    public void anErrorEnvelopeFailsWithItsCodeAndMessage() throws Exception {
        send(AccountRequestFactory.createUpdateTicketRequest());

        ApiErrorException e = (ApiErrorException) failure;
        assertEquals(2600, e.getErrorCode());
        assertEquals("登录信息失效，请重新登录", e.getServerReturnsErrorMessage());
    }

    @Test
    public void anUnknownPathFailsAsAConnectionError() throws Exception {
        send(BaseRequestFactory.createRequest("no/such/path", "GET", null));

        assertTrue(failure instanceof ConnectionException);
    }
}
