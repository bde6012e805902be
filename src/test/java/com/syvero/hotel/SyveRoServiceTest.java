package com.syvero.hotel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.syvero.hotel.model.CityModel;
import com.syvero.hotel.model.user;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.LooperMode;

import java.io.File;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicBoolean;

import backend.BackendStub;
import common.ConfigStore;
import task.AsyncTask;
import task.StepDispatcher;

/**
 * The syvero start's background steps. The app starts SyveRoService; its first start runs
 * the init list (client login, city list, ...) through StepDispatcher against the backend.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class SyveRoServiceTest {

    private BackendStub backend;

    @After
    public void tearDown() {
        if (backend != null) {
            backend.stop();
        }
    }

    private void startBackend(String data) throws Exception {
        backend = BackendStub.start(new File(getClass().getResource("/backend/SyveRoServiceTest" + data).toURI()));
    }

    /** Starts the service as the app did, from the intent that the start sent. */
    private void startService() {
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertNotNull("the start sent no service intent", started);
        Robolectric.buildService(SyveRoService.class, started).create().startCommand(0, 1);
    }

    private static void await(String what, Callable<Boolean> done) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (!done.call()) {
            assertTrue("timed out waiting for " + what, System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    @Test
    public void firstStartLogsTheClientInAndKeepsTheCityList() throws Exception {
        startBackend("");
        startService();

        await("the city list", () -> SyveRoApplication.getDatabase().getCity(1001) != null);
        // the version is stored after the last group: wait for the city list's step to end
        AtomicBoolean done = new AtomicBoolean();
        StepDispatcher.get().dispatch(new AsyncTask() { }, task -> done.set(true));
        await("the city list's end", done::get);
        CityModel beijing = SyveRoApplication.getDatabase().getCity(48);
        assertEquals("北京", beijing.getName());
        assertEquals("beijing", beijing.getPinyin());
        assertEquals("20260901", ConfigStore.get("config_version", "MobileDestinationFile"));

        // the client login's A/B group is kept for the headers of later requests
        await("the A/B group", () -> ConfigStore.getInt("client_login", "ab_flag", 0) == 3);
        BackendStub.Request login = backend.requests("/bingo/app/ClientLogin").get(0);
        assertTrue(login.body, login.body.contains("\"data\""));
        // nobody is signed in: the user's own steps are not run
        assertTrue(backend.requests("/bingo/app/GetUserInfo").isEmpty());
    }

    @Test
    public void anExpiredLoginSignsTheUserOut() throws Exception {
        startBackend("/expired");
        SyveRoApplication.getInstance().setUser(new user(7, "token-7"));
        startService();

        await("the sign-out", () -> !SyveRoApplication.getInstance().isLogin());
        assertFalse(backend.requests("/bingo/app/GetUserInfo").isEmpty());
    }

    @Test
    public void aCityListThatFailsToSaveIsAskedForAgain() throws Exception {
        startBackend("/nopinyin");
        startService();

        await("the overseas cities", () -> SyveRoApplication.getDatabase().getCity(1002) != null);
        // the steps run one after the other: this one ends after the city list's
        AtomicBoolean done = new AtomicBoolean();
        StepDispatcher.get().dispatch(new AsyncTask() { }, task -> done.set(true));
        await("the city list's end", done::get);
        assertNull(SyveRoApplication.getDatabase().getCity(49));
        assertNotEquals("20261001", ConfigStore.get("config_version", "MobileDestinationFile"));
    }
}
