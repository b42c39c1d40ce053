/*
 * Tests that AdSdkHelper.initKuaishouAds hands KsAdSDK a custom controller only when
 * FusionSdkState holds an app controller, and that the controller's answers come from that app
 * controller. setUp resets SDK state and clears DeviceIds.imei, so a stored id cannot supply the
 * IMEI in place of the controller.
 */
package com.pelvavik.plugin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsCustomController;
import com.pelvavik.fusionsdk.controller.CustomController;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class NetworkInitTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        TestSupport.resetSdk();
        FusionSdkState.appContext = app;
        DeviceIds.imei = null;
    }

    @Test
    public void kuaishouControllerAnswersFromTheAppsController() {
        // Only two methods are overridden; all the others keep CustomController's defaults.
        FusionSdkState.customController = new CustomController() {
            @Override
            public boolean isCanUsePhoneState() {
                return false;
            }

            @Override
            public String getImei() {
                return "860000000000001";
            }
        };

        AdSdkHelper.initKuaishouAds(app, "ks-app", "Example");

        KsCustomController controller = KsAdSDK.getConfig().getCustomController();
        assertFalse(controller.canUsePhoneState());
        assertEquals("860000000000001", controller.getImei());
        // This reads true even though the app's controller does not override location.
        assertTrue(controller.canReadLocation());
    }

    @Test
    public void kuaishouWithoutAppControllerGetsNone() {
        AdSdkHelper.initKuaishouAds(app, "ks-app-2", "Example");

        assertEquals("ks-app-2", KsAdSDK.getConfig().getAppId());
        // Without an app controller, the config still gets the app id but no custom controller.
        assertNull(KsAdSDK.getConfig().getCustomController());
    }
}
