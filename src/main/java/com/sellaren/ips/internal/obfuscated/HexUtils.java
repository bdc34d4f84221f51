/*
 * Static helpers that convert between byte arrays and hex strings by delegating to ByteArrayUtils,
 * passing both the argument and the result through Checks.
 */
package com.sellaren.ips.internal.obfuscated;

public final class HexUtils {
    public static final String toHexString(byte[] bytes) {
        Checks.checkParameter(bytes, "<this>");
        String strB = ByteArrayUtils.bytesToHexString(bytes);
        Checks.checkValue(strB, "bytesToHexString(this)");
        return strB;
    }

    public static final byte[] hexToBytes(String hex) {
        Checks.checkParameter(hex, "<this>");
        byte[] bArrA = ByteArrayUtils.hexStringToByteArray(hex);
        Checks.checkValue(bArrA, "hexStringToByteArray(this)");
        return bArrA;
    }

    public static final String toLowerHexString(byte[] bytes) {
        Checks.checkParameter(bytes, "<this>");
        // Lowercases whatever toHexString returns, so it gives the same digits in lower case; the
        // no-argument toLowerCase uses the default locale.
        String lowercase = toHexString(bytes).toLowerCase();
        Checks.checkValue(lowercase, "this as java.lang.String).toLowerCase()");
        return lowercase;
    }
}
