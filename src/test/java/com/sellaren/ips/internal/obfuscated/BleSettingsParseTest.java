/*
 * Checks that settings take their values from JSON text. A Double setting parses "2.5" and marks
 * itself changed. It rejects "fast" with SdkException and keeps its earlier value. A regions
 * setting keeps both of two regions that share a UUID.
 */
package com.sellaren.ips.internal.obfuscated;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

// The SDK alone, without the app's MainApplication (React Native start-up)
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class BleSettingsParseTest {
    @Test
    public void settingTakesAParsedValue() throws Exception {
        Setting<Double> setting = new BleSettings().getReportingTimeHighFrequency();

        // The text is parsed as JSON, so a bare number is a valid value.
        setting.setFromJson("2.5");

        assertEquals(2.5, setting.getValue(), 0.0);
        assertTrue(setting.isChanged());
    }

    @Test
    public void unparsableValueIsRejectedAndTheSettingKept() {
        Setting<Double> setting = new BleSettings().getReportingTimeHighFrequency();
        Double before = setting.getValue();

        // assertThrows runs the lambda, and the check after it shows that a failed parse leaves
        // the previous value in place.
        assertThrows(SdkException.class, () -> setting.setFromJson("fast"));

        assertEquals(before, setting.getValue());
    }

    @Test
    public void monitoredRegionsKeepEveryRegion() throws Exception {
        Setting<BeaconRegionsRequest> setting = new FilterTuningParameters().monitoredRegions();

        // The pairs major 1/minor 23 and major 12/minor 3 give the same digits when joined without
        // a separator. The size of 2 shows the two regions stay distinct.
        setting.setFromJson("[{\"uuid\":\"5b0c7e1a-3d2f-4a6b-9c8d-7e6f5a4b3c2d\",\"major\":1,\"minor\":23},"
                + "{\"uuid\":\"5b0c7e1a-3d2f-4a6b-9c8d-7e6f5a4b3c2d\",\"major\":12,\"minor\":3}]");

        assertEquals(2, setting.getValue().getBeaconRegions().size());
    }
}
