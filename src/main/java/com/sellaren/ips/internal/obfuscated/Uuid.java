/*
 * Keeps its own copy of exactly 16 bytes and renders them as hex text; equals and hashCode compare
 * byte content, not identity.
 */
package com.sellaren.ips.internal.obfuscated;

import java.util.Arrays;

/**
 * A 128-bit beacon proximity UUID, given as 16 bytes or as 32 hex digits (dashes allowed).
 */
public class Uuid {
    private final byte[] bytes;

    public Uuid(byte[] bytes) {
        if (bytes.length != 16) {
            throw new IllegalArgumentException("UUID must be 16 bytes");
        }
        // Cloning keeps later writes to the caller's array from changing this value or its hash
        // code.
        this.bytes = bytes.clone();
    }

    public Uuid(String value) {
        this(parse(value));
    }

    private static byte[] parse(String value) {
        // Dashes are dropped wherever they appear, so any dash layout is accepted as long as
        // exactly 32 hex digits remain.
        String hex = value.replace("-", "");
        if (hex.length() != 32 || !hex.matches("[0-9a-fA-F]+")) {
            throw new IllegalArgumentException("Invalid UUID: " + value);
        }
        return ByteArrayUtils.hexStringToByteArray(hex);
    }

    /** 32 upper-case hex digits without dashes. */
    public String toIdString() {
        return ByteArrayUtils.bytesToHexString(bytes);
    }

    /** The 8-4-4-4-12 form. */
    public String toUuidString() {
        String h = toIdString();
        // Cuts the 32 digits at 8, 12, 16 and 20, giving groups of 8, 4, 4, 4 and 12 characters.
        return h.substring(0, 8) + "-" + h.substring(8, 12) + "-" + h.substring(12, 16) + "-" + h.substring(16, 20) + "-" + h.substring(20);
    }

    public String getValue() {
        return toUuidString();
    }

    @Override
    public boolean equals(Object obj) {
        return obj instanceof Uuid && Arrays.equals(bytes, ((Uuid) obj).bytes);
    }

    @Override
    public int hashCode() {
        return Arrays.hashCode(bytes);
    }

    @Override
    public String toString() {
        return toUuidString();
    }
}
