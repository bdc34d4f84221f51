/*
 * Checks that RadioId.fromString picks the id type from the string's shape: colon-separated,
 * underscore-separated, dot-separated or a plain word. getName of each id must parse back to an
 * equal id. It also checks that an SL beacon name converts to a BeaconId with BEACON_UUID and back
 * again.
 */
package com.sellaren.ips.internal.obfuscated;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RadioIdTest {
    @Test
    public void fromStringTellsTheKindsApartAndReadsBackTheirNames() {
        RadioId wifi = RadioId.fromString("aa:bb:cc:dd:ee:ff");
        // The string gives the minor first (000a = 10), then the major (0001 = 1), then the UUID,
        // while BeaconId takes UUID, major, minor.
        RadioId ibeacon = RadioId.fromString("000a_0001_f7826da6bc5b71e0893e4b2d5f7e5c2a");
        // The minor 0007 = 7 comes first and the major 0102 is read as hex, giving 0x102.
        RadioId slName = RadioId.fromString("0007.0102.6e42f68ad0d1467ba23");
        RadioId named = RadioId.fromString("door");

        assertTrue(wifi instanceof WifiGenericId);
        assertEquals(new BeaconId("f7826da6bc5b71e0893e4b2d5f7e5c2a", 1, 10), ibeacon);
        assertEquals(new SLBeaconName(0x102, 7), slName);
        assertEquals(new BeaconName("door"), named);
        for (RadioId id : new RadioId[]{wifi, ibeacon, slName, named}) {
            // Each kind must survive getName followed by fromString unchanged.
            assertEquals(id, RadioId.fromString(id.getName()));
        }
        // an SL beacon name's local id is the iBeacon it is sent as
        assertEquals(new BeaconId(SLBeaconName.BEACON_UUID, 0x102, 7), slName.toLocalRadioId());
        assertEquals(slName, slName.toLocalRadioId().toBeaconName());
    }
}
