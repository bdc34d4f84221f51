/*
 * Builds raw iBeacon advertisements and checks how AndroidRawBleMeasurement resolves them. A
 * record with the first UUID becomes an IBeacon named by an SLBeaconName made from its major and
 * minor. A record with another UUID becomes an AndroidIbeaconMeasurement identified by a BeaconId.
 */
package com.sellaren.ips.internal.obfuscated;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BleMeasurementTest {
    private static byte[] ibeaconRecord(String uuid, int major, int minor) {
        // Record layout is a length of 26 covering everything after it, AD type 0xFF, two company
        // bytes (index 3 left zero), the header 02 15, the UUID at 6..21, then major, minor and
        // the measured-power byte.
        byte[] record = new byte[27];
        record[0] = 26;
        record[1] = (byte) 0xFF;
        record[2] = 0x4C;
        record[4] = 0x02;
        record[5] = 0x15;
        System.arraycopy(ByteArrayUtils.hexStringToByteArray(uuid), 0, record, 6, 16);
        // Major and minor are written high byte first, so 0x102 gives bytes 0x01 then 0x02.
        record[22] = (byte) (major >> 8);
        record[23] = (byte) major;
        record[24] = (byte) (minor >> 8);
        record[25] = (byte) minor;
        record[26] = (byte) -59;
        return record;
    }

    @Test
    public void advertisementOfTheNetworksBeaconsIsKnownByItsBeaconName() {
        ReceiveTime time = new ReceiveTime(1_000L, 2_000_000_000L);
        RadioScan own = new AndroidRawBleMeasurement(time, "", "00:11:22:33:44:55", -70, 0,
                ibeaconRecord("6E42F68AD0D1467BA23E9D11FA746E43", 0x102, 7)).resolveMeasurement();
        RadioScan other = new AndroidRawBleMeasurement(time, "", "00:11:22:33:44:66", -80, 0,
                ibeaconRecord("F7826DA6BC5B71E0893E4B2D5F7E5C2A", 1, 10)).resolveMeasurement();

        assertTrue(own instanceof IBeacon);
        assertEquals(new SLBeaconName(0x102, 7), own.getRadioId());
        assertEquals(-70.0, own.getRssi(), 0.0);
        // 2.0 seconds is the 2_000_000_000 nanosecond value divided by 1e9; the 1_000 value would
        // give 1 second.
        assertEquals(2.0, own.getSeconds(), 1e-9);
        assertTrue(other instanceof AndroidIbeaconMeasurement);
        // The record's UUID hex is upper case while the expected BeaconId's is lower case, so the
        // resolved id holds the UUID in lower case.
        assertEquals(new BeaconId("f7826da6bc5b71e0893e4b2d5f7e5c2a", 1, 10), other.getRadioId());
    }
}
