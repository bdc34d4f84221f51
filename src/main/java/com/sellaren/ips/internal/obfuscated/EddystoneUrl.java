/*
 * Holds an Eddystone-URL frame and parses one from raw service data bytes. matches checks the
 * header, and parse rebuilds the URL from a scheme prefix and encoded bytes, expanding small codes
 * into domain endings.
 */
package com.sellaren.ips.internal.obfuscated;

/**
 * An Eddystone-URL frame: 16-bit service data (type 0x16) for UUID 0xFEAA with frame type 0x10,
 * then the calibrated tx power, the URL scheme code and the encoded URL.
 */
public final class EddystoneUrl implements AdField {
    public static final Companion companion = new Companion();
    private static final String[] SCHEMES = {"http://www.", "https://www.", "http://", "https://"};
    private static final String[] EXPANSIONS = {".com/", ".org/", ".edu/", ".net/", ".info/", ".biz/", ".gov/",
            ".com", ".org", ".edu", ".net", ".info", ".biz", ".gov"};

    private final int txPower;
    private final String url;

    public EddystoneUrl(int txPower, String url) {
        this.txPower = txPower;
        this.url = url;
    }

    public int getTxPower() {
        return txPower;
    }

    public String getUrl() {
        return url;
    }

    @Override
    public String toString() {
        return "EddystoneUrl(txPower=" + txPower + ", url=" + url + ")";
    }

    public static final class Companion {
        private Companion() {
        }

        public boolean matches(byte[] data) {
            // Needs six bytes so the scheme byte at index 5 exists, and a scheme code below 4. A
            // frame of exactly six bytes gives only the scheme.
            return data.length >= 6 && data[0] == 0x16 && data[1] == (byte) 0xAA && data[2] == (byte) 0xFE
                    && data[3] == 0x10 && (data[5] & 0xFF) < SCHEMES.length;
        }

        public EddystoneUrl parse(byte[] data) {
            if (!matches(data)) {
                return null;
            }
            StringBuilder url = new StringBuilder(SCHEMES[data[5] & 0xFF]);
            for (int i = 6; i < data.length; i++) {
                int c = data[i] & 0xFF;
                url.append(c < EXPANSIONS.length ? EXPANSIONS[c] : String.valueOf((char) c));
            }
            // Tx power is the signed byte at index 4.
            return new EddystoneUrl(data[4], url.toString());
        }
    }
}
