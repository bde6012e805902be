/*
 * Checks what the application's start leaves behind under Robolectric. The instance is registered
 * in both singletons, with its app ID, and the hosts resolve from syvero_base_url in the
 * config.properties asset. The first queued service intent targets SyveRoService. The cast assumes
 * the manifest's application is SyveRoApplication, since no @Config names one.
 */
package com.syvero.hotel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import org.robolectric.RuntimeEnvironment;

import com.syvero.hotel.dal.ApiHelper;
import com.syvero.hotel.dal.EnumRequestType;
import com.syvero.libs.base.config.EnvironmentProvider;
import com.syvero.project.AppIDEnum;
import com.syvero.project.config.HostUrlConfig;
import com.syvero.project.modle.AppInsntance;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.InputStream;
import java.util.Properties;

import unnamed.HostConfig2;

/** The syvero start: the app process comes up with its hosts set and its background tasks started. */
@RunWith(RobolectricTestRunner.class)
public class SyveRoApplicationTest {

    @Test
    public void startPointsTheHostsAtTheSettingAndStartsTheTaskService() throws Exception {
        SyveRoApplication app = (SyveRoApplication) RuntimeEnvironment.getApplication();
        assertSame(app, SyveRoApplication.getInstance());
        assertSame(app, AppInsntance.getInstance().getApplication());
        assertEquals(AppIDEnum.APP_MAYI, AppInsntance.getInstance().getAppIDEnum());

        Properties settings = new Properties();
        // The expected host is read from the asset rather than written here, so changing the
        // setting needs no change to this test.
        try (InputStream in = app.getAssets().open("config.properties")) {
            settings.load(in);
        }
        String base = settings.getProperty("syvero_base_url");
        assertNotNull(base);
        // every URL tag of the release list resolves to the one setting; a name tag keeps its value
        assertEquals(base, HostUrlConfig.getHost("PAY"));
        assertEquals(base, HostConfig2.getHost("PMS"));
        assertEquals("IRIS-IM", EnvironmentProvider.getInstance().getHost("IRIS_IM_NAME"));
        // A function URL is the base followed by /bingo/app/ and the function's name.
        assertEquals(base + "/bingo/app/ClientLogin", ApiHelper.getFunctionUrl(EnumRequestType.ClientLogin));

        // Only the first queued started service is checked, and it must be SyveRoService.
        Intent service = shadowOf(app).getNextStartedService();
        assertEquals("com.syvero.hotel.SyveRoService", service.getComponent().getClassName());
    }
}
