/*
 * Builds a raw advertisement from length-prefixed AD structures (flags, an iBeacon manufacturer
 * block, a tx-power field and a local name) ending in zero padding. Checks that ScanRecordParser
 * yields one AdField per structure in record order. The iBeacon must decode to its UUID, major,
 * minor and measured power.
 */
package com.sellaren.ips.internal.obfuscated;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.util.Collections;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ScanRecordParserTest {
    @Test
    public void iBeaconRecordSplitsIntoItsAdFields() {
        ByteArrayOutputStream record = new ByteArrayOutputStream();
        record.write(new byte[]{2, 0x01, 0x06}, 0, 3); // flags
        // manufacturer data, Apple, iBeacon header 02 15, uuid, major 258, minor 7, rssi at 1 m -59
        byte[] ibeacon = new byte[26];
        ibeacon[0] = (byte) 0xFF;
        ibeacon[1] = 0x4C;
        ibeacon[2] = 0x00;
        ibeacon[3] = 0x02;
        ibeacon[4] = 0x15;
        byte[] uuid = ByteArrayUtils.hexStringToByteArray("6E42F68AD0D1467BA23E9D11FA746E43");
        System.arraycopy(uuid, 0, ibeacon, 5, 16);
        // The major is 0x01 0x02 = 258 and the minor is 0x00 0x07 = 7, both high byte first.
        ibeacon[21] = 0x01;
        ibeacon[22] = 0x02;
        ibeacon[23] = 0x00;
        ibeacon[24] = 0x07;
        ibeacon[25] = (byte) -59;
        record.write(ibeacon.length);
        record.write(ibeacon, 0, ibeacon.length);
        // 0xF4 read as a signed byte is -12.
        record.write(new byte[]{2, 0x0A, (byte) 0xF4}, 0, 3); // tx power -12
        record.write(new byte[]{3, 0x09, 'A', 'b'}, 0, 4); // local name: no decoder
        // A zero length byte ends parsing, so the padding adds no field.
        record.write(new byte[]{0, 0, 0}, 0, 3); // padding ends the record

        List<AdField> fields = new ScanRecordParser(Collections.<Integer, EncryptionKey>emptyMap()).parseRecord(record.toByteArray());

        // The four fields are flags, iBeacon, tx power and the unknown name field.
        assertEquals(4, fields.size());
        assertTrue(fields.get(0) instanceof Flags);
        SecureBlock beacon = (SecureBlock) fields.get(1);
        // The lower-case, hyphenated Uuid equals the upper-case hex bytes written into the block.
        assertEquals(new Uuid("6e42f68a-d0d1-467b-a23e-9d11fa746e43"), beacon.getUuid());
        assertEquals(258, beacon.getMajor());
        assertEquals(7, beacon.getMinor());
        assertEquals(-59, beacon.getTxPower());
        assertEquals("TxPowerAdField(txPower=-12)", fields.get(2).toString());
        assertTrue(fields.get(3) instanceof UnknownAdField);
    }
}
