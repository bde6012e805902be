/*
 * Checks the user centre fragment in three states, each hosted in a fresh bare FragmentActivity
 * against a backend stub that serves this class's fixtures. setUp only starts the stub, so each
 * test sets or clears the signed-in user itself before building the fragment. The signed-in test
 * waits for the server's name. The menu test runs the app's background service by hand to load the
 * menu config, then taps its one item. The signed-out test checks which screens the login and
 * feedback controls start, reading them from the host's shadow.
 */
package com.syvero.hotel.business.profile.mayi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.syvero.hotel.R;
import com.syvero.hotel.SyveRoApplication;
import com.syvero.hotel.SyveRoService;
import com.syvero.hotel.business.profile.AccountSecurityActivity;
import com.syvero.hotel.business.login.activity.LoginMobileActivity;
import com.syvero.hotel.business.profile.FeedbackActivity;
import com.syvero.hotel.model.user;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.LooperMode;

import java.io.File;
import java.util.concurrent.Callable;

import backend.BackendStub;
import unnamed.AccountSessionManager;

/** The user centre ("mine" tab) shows who is signed in, or offers the login; its served menu opens its items. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class MineFragmentTest {

    /**
     * Created in setUp and stopped in tearDown; the signed-in test counts its GetUserInfo
     * requests.
     */
    private BackendStub backend;

    @Before
    public void setUp() throws Exception {
        backend = BackendStub.start(new File(getClass().getResource("/backend/MineFragmentTest").toURI()));
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    /**
     * Runs the looper's due tasks and sleeps 10 ms per round, for up to ten real seconds, then
     * asserts the condition.
     */
    private static void waitFor(Callable<Boolean> done) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (!done.call() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue("timed out", done.call());
    }

    /**
     * Adds the fragment with commitNow and then runs the looper's due tasks, so the view is built
     * and its first posts have run before the test reads it.
     */
    private static FragmentActivity host(MineFragment fragment) {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    @Test
    public void signedInUserSeesTheirNameFromTheServer() throws Exception {
        SyveRoApplication.getInstance().setUser(new user(66, "token-66"));
        MineFragment fragment = MineFragment.newInstance(null);
        host(fragment);
        final TextView name = (TextView) fragment.getView().findViewById(R.id.tv_mine_name);
        // contentEquals compares with whatever CharSequence the view holds, styled or not.
        waitFor(() -> "小云".contentEquals(name.getText()));
        assertEquals(View.VISIBLE, fragment.getView().findViewById(R.id.layout_mine_login).getVisibility());
        assertEquals(View.GONE, fragment.getView().findViewById(R.id.layout_mine_no_login).getVisibility());
        // Exactly one GetUserInfo request, so the user info is not fetched twice.
        assertEquals(1, backend.requests("/bingo/app/GetUserInfo").size());
    }

    @Test
    public void aServedMenuItemOfTheAppsSchemeOpensItsScreen() throws Exception {
        SyveRoApplication.getInstance().setUser(new user(66, "token-66"));
        MineFragment fragment = MineFragment.newInstance(null);
        FragmentActivity activity = host(fragment);
        // the signed-in state reloads the user centre's config through the app's service
        AccountSessionManager.refreshSession();
        // Robolectric queues started services rather than running them; the loop takes them in
        // order until it finds the one whose task id is GetUserCenterConfig.
        Intent task;
        do {
            task = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        } while (task.getIntExtra(SyveRoService.KEY_TASK_ID, 0) != SyveRoService.EnumTaskValueType.GetUserCenterConfig.getValue());
        // The service is built with that intent and given one start command, with flags 0 and
        // start id 1, which runs the config load.
        Robolectric.buildService(SyveRoService.class, task).create().startCommand(0, 1);
        final GridView menu = (GridView) fragment.getView().findViewById(R.id.functions_area);
        // One child in the grid means the served config held a single item.
        waitFor(() -> menu.getChildCount() == 1);

        menu.getChildAt(0).performClick();
        Intent opened = shadowOf(activity).getNextStartedActivity();
        // That item opens the account security screen.
        assertEquals(AccountSecurityActivity.class.getName(), opened.getComponent().getClassName());
    }

    @Test
    public void signedOutUserIsOfferedTheLoginAndTheFeedback() throws Exception {
        // The cast picks the setUser overload that takes a user, so null clears the signed-in
        // user.
        SyveRoApplication.getInstance().setUser((user) null);
        MineFragment fragment = MineFragment.newInstance(null);
        FragmentActivity activity = host(fragment);
        View noLogin = fragment.getView().findViewById(R.id.layout_mine_no_login);
        // The signed-out layout may become visible only after posted work runs, so the test waits
        // for it.
        waitFor(() -> noLogin.getVisibility() == View.VISIBLE);

        fragment.getView().findViewById(R.id.btn_mine_login).performClick();
        Intent login = shadowOf(activity).getNextStartedActivity();
        assertEquals(LoginMobileActivity.class.getName(), login.getComponent().getClassName());

        // The feedback entry works without signing in and opens FeedbackActivity.
        fragment.getView().findViewById(R.id.layout_mine_feed_back).performClick();
        Intent feedback = shadowOf(activity).getNextStartedActivity();
        assertEquals(FeedbackActivity.class.getName(), feedback.getComponent().getClassName());
    }
}
