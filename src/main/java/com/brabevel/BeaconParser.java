/*
 * Turns raw scan record bytes into a map of beacon fields, or returns null when no beacon frame is
 * found. A four-byte signature is searched for near the start of the record, and its offset
 * anchors the UUID, major, minor and measured power fields. Maintenance data is then read from a
 * fixed region starting at byte 30, whatever that offset was. Optional parts that are missing are
 * logged through Plog and left out of the map instead of failing the parse.
 */
package com.brabevel;

import com.brabevel.core.nativecore.wrappers.Plog;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.HashMap;

public final class BeaconParser {
    /**
     * Lowercase hex alphabet shared by the UUID and battery encoders; each index is a 4-bit nibble
     * from 0 to 15.
     */
    private static final char[] hexDigits =
            {'0','1','2','3','4','5','6','7','8','9','a','b','c','d','e','f'};

    /**
     * The raw HashMap mixes value types: Short for major and minor, Integer for measured power,
     * and String for every other key. A null record throws NullPointerException at the first
     * length check.
     */
    public static HashMap parseBeacon(byte[] scanRecord) {
        int startByte = 0;
        HashMap map = new HashMap();

        boolean found = false;
        // Only offsets 0 through 5 are tried, and only while all four signature bytes fit, so an
        // empty or three-byte record skips the loop and returns null.
        for (int offset = 0; offset <= 5 && offset + 3 < scanRecord.length; offset++) {
            // The reason for the 0xff's is that they tell java to interpret
            // the bytes in this case as unsigned of course!
            if (((int)scanRecord[offset] & 0xff) == 0x4c && ((int)scanRecord[offset+1] & 0xff) == 0x00
                    && ((int)scanRecord[offset+2] & 0xff) == 0x02 && ((int)scanRecord[offset+3] & 0xff) == 0x15) {
                startByte = offset;
                found = true;
                break;
            }
        }
        // The frame needs bytes up to startByte+23; for example, a signature at offset 2 requires
        // a record of at least 26 bytes.
        if (!found || scanRecord.length <= startByte + 23) {
            return null;
        }

        // Big-endian 16-bit value narrowed to short: bytes 0x12,0x34 give 4660, while 0xFF,0xFF
        // give -1.
        short major = (short) ((scanRecord[startByte+20] & 0xff) * 0x100 + (scanRecord[startByte+21] & 0xff));
        short minor = (short) ((scanRecord[startByte+22] & 0xff) * 0x100 + (scanRecord[startByte+23] & 0xff));

        byte[] uuidBytes = new byte[16];
        System.arraycopy(scanRecord, startByte+4, uuidBytes, 0, 16);

        char[] encodedValue = new char[uuidBytes.length * 2];
        for (int j = 0; j < uuidBytes.length; j++) {
            int v = uuidBytes[j] & 0xFF;
            encodedValue[j * 2] = hexDigits[v >>> 4];
            encodedValue[j * 2 + 1] = hexDigits[v & 0x0f];
        }
        String hex = new String(encodedValue);
        // Splits the 32 hex characters into 8-4-4-4-12 groups joined by dashes, then uppercases
        // them.
        String uuidStr = hex.substring(0, 8) + "-" + hex.substring(8, 12) + "-" + hex.substring(12, 16) + "-" + hex.substring(16, 20) + "-" + hex.substring(20, 32);

        map.put("kPTRMajorKey", major);
        map.put("kPTRMinorKey", minor);
        map.put("kPTRUuidKey", uuidStr.toUpperCase());

        if (scanRecord.length > startByte+24) {
            // Read as a signed byte, so 0xC5 is stored as -59.
            int measuredPower = scanRecord[startByte+24];
            map.put("kMeasuredPower", measuredPower);
        }
        else {
            Plog.w("Can't extract the measured power value for beacon");
        }

        // The map returned early still holds the UUID, major, minor and any measured power.
        if (scanRecord.length < 30) {
            Plog.w("Packet layout does not match expected layout. Cannot get maintenance data for this beacon");
            return map;
        }

        // copyOfRange pads with zeros past the end of the record, so maintenance is always 32
        // bytes long, and a 30-byte record yields all zeros.
        byte[] maintenance = Arrays.copyOfRange(scanRecord, 30, 62);
        int mainLength = maintenance[0];
        // maintenance[0] is signed, so only values from -3 to 28 keep the index inside the 32-byte
        // copy.
        if((mainLength + 3) >= 0 && (mainLength + 3) < maintenance.length) {
            String txPower = Integer.toString(maintenance[mainLength + 3]);
            // Copy bytes 21 to 28 (record bytes 51 to 58) hold a 4-byte name, a 2-byte firmware
            // field and a 1-byte battery field; the eighth byte is not read.
            byte[] maintenance_mainData = Arrays.copyOfRange(maintenance, 21, 29);
            byte[] uniqueName = Arrays.copyOfRange(maintenance_mainData, 0, 4);
            byte[] firmwareVersion = Arrays.copyOfRange(maintenance_mainData, 4, 6);
            byte[] batteryLevel = Arrays.copyOfRange(maintenance_mainData, 6, 7);
            // Each group is stored only when at least one of its bytes is non-zero, so an all-zero
            // group leaves its key absent.
            for (byte b : uniqueName) {
                if (b != 0) {
                    String uniqueNameStr = new String(uniqueName, StandardCharsets.UTF_8);
                    map.put("kPTRUniqueNameKey", uniqueNameStr);
                    break;
                }
            }
            for(byte b : firmwareVersion) {
                if (b != 0) {
                    String fw = new String(firmwareVersion, StandardCharsets.UTF_8);
                    map.put("kPTRFirmwareKey", fw);
                    break;
                }
            }
            for(byte b : batteryLevel){
                if (b != 0){
                    char[] encodedBattery = new char[batteryLevel.length * 2];
                    for (int j = 0; j < batteryLevel.length; j++) {
                        int v = batteryLevel[j] & 0xFF;
                        encodedBattery[j * 2] = hexDigits[v >>> 4];
                        encodedBattery[j * 2 + 1] = hexDigits[v & 0x0f];
                    }
                    String batteryLevelStr = new String(encodedBattery);
                    try {
                        int batteryLevelInt = Integer.parseInt(batteryLevelStr, 16);
                        if (batteryLevelInt <= 100 && batteryLevelInt >= 0) {
                            // Stores the hex text, not the decimal value: byte 0x32 parses to 50,
                            // passes the range check and is stored as "32"; 0x64 (100) passes,
                            // 0x65 does not.
                            map.put("kPTRBatteryKey", batteryLevelStr);
                        }
                    } catch (NumberFormatException ignore) {
                        Plog.w("Could not convert battery: " + batteryLevelStr);
                    }
                    break;
                }
            }
            // Decimal text of a signed byte, stored whenever the index check passed, even if every
            // other maintenance key is absent.
            map.put("kPTRTxPowerKey", txPower);
        } else {
            Plog.w("Packet layout does not match expected layout. Cannot get maintenance data for this beacon");
        }

        return map;
    }
}
