package com.syvero.libs.base.config.share;

import static org.junit.Assert.assertEquals;

import com.syvero.hotel.SyveRoApplication;
import com.syvero.project.AppIDEnum;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The syvero start fills the share settings, so that the H5 share and the mini-program
 * route open the running app's mini program (the second one for every app but APP_SYVERO).
 */
@RunWith(RobolectricTestRunner.class)
public class ShareInfoProviderTest {

    @Test
    public void startGivesTheSharesTheAppsMiniProgram() {
        assertEquals(AppIDEnum.APP_MAYI, SyveRoApplication.appIDEnum);
        assertEquals("MINI_PROGRAM_ID_SECONDARY", ShareInfoProvider.getInstance().getAppId());
        assertEquals(0, ShareInfoProvider.getInstance().getMiniptogram());
    }
}
