/*
 * Sends requests through DALManager and RequestQueueManager to a BackendStub that answers from the
 * test's resource folder, then waits on the main looper for a listener to run. The user set in
 * setUp, id 7 with token token-7, is expected in the request body. One test checks that a unit's
 * comments come back as CommentView models and that the sent body carries the unit id and the
 * token. The other checks that a login-expired code reaches the error listener.
 */
package com.syvero.hotel.dal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.syvero.hotel.SyveRoApplication;
import com.syvero.hotel.common.net.request.GetConfigInfoRequestParams;
import com.syvero.hotel.common.net.request.GetUnitCommentRequestParams;
import com.syvero.hotel.model.CommentView;
import com.syvero.hotel.model.user;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;

import java.io.File;
import java.util.List;
import java.util.concurrent.Callable;

import backend.BackendStub;
import unnamed.NetResponseListeners;
import unnamed.RequestError;
import unnamed.RequestQueueManager;
import unnamed.SuccessResponseListener;

/**
 * The client-API models and call helpers. A request model goes out with the common fields
 * and the signed-in user to its function's URL; the reply's content comes back as the model the
 * page asked for, and an error code as a RequestError with the server's message.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class DALManagerTest {

    /**
     * Started before each test and stopped after it, so each test sees only the requests it made
     * itself.
     */
    private BackendStub backend;
    /**
     * Written by the success listener and polled by await.
     */
    private List<CommentView> comments;
    private RequestError requestError;

    @Before
    public void setUp() throws Exception {
        backend = BackendStub.start(new File(getClass().getResource("/backend/DALManagerTest").toURI()));
        SyveRoApplication.getInstance().setUser(new user(7, "token-7"));
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    /**
     * Polls the condition every 10 ms for up to 10 s and idles the paused main looper each round
     * so that posted responses are delivered. The assert sits inside the loop, so the test fails
     * with "no answer" as soon as the time runs out.
     */
    private static void await(Callable<Boolean> done) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (!done.call()) {
            assertTrue("no answer", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    @Test
    public void aUnitsCommentsComeBackAsTheListenersModel() throws Exception {
        GetUnitCommentRequestParams params = new GetUnitCommentRequestParams();
        params.parameter.unitID = 930L;
        params.parameter.pageSize = 10;
        RequestQueueManager.add(DALManager.getUnitCommet(params, new SuccessResponseListener<CommentView>(true) {
            @Override
            public void onSuccessResponse(List<CommentView> result) {
                comments = result;
            }
        }, null), "comments");

        await(() -> comments != null);
        assertEquals(2, comments.size());
        assertEquals("房间干净，位置方便", comments.get(0).commentDetail);
        assertEquals(4.8, comments.get(0).averageScore, 0.001);

        // The stub records requests by path; the first body sent to /bingo/app/GetHouseComment
        // must hold the unit id and the token of the user set in setUp.
        String body = backend.requests("/bingo/app/GetHouseComment").get(0).body;
        assertTrue(body, body.contains("\"unitID\":930") && body.contains("\"userToken\":\"token-7\""));
    }

    @Test
    public void anErrorCodeReachesTheErrorListenerWithTheServersMessage() throws Exception {
        GetConfigInfoRequestParams params = new GetConfigInfoRequestParams();
        // No parameters are set on this request; the stub answers the config call with an error
        // code, so only the error listener is expected to fire.
        RequestQueueManager.add(DALManager.getConfigInfoRequest(params, new SuccessResponseListener<Object>(true) {
            @Override
            public void onSuccessResponse(List<Object> result) {
                comments = null;
            }
        }, new NetResponseListeners.ErrorListener() {
            @Override
            public void onErrorResponse(RequestError error) {
                requestError = error;
            }
        }), "config");

        await(() -> requestError != null);
        // The error code is compared with the enum's numeric value, and the message must be the
        // server's text.
        assertEquals(EnumAPIErrorCode.LoginExpired.getValue(), requestError.errorCode);
        assertEquals("登录已过期，请重新登录", requestError.getMessage());
    }
}
