package com.sellaren.ips.internal.obfuscated;

/**
 * Radio levels (dBm) stored as shorts in hundredths of a dB. -150.0 stands for no usable level;
 * a new level array holds it at every point.
 */
public final class LevelCodec {
    public static final double NO_LEVEL = -150.0;

    private LevelCodec() {
    }

    public static short encodeLevel(double level) {
        return (short) Math.round(Math.max(level, NO_LEVEL) * 100.0);
    }

    public static double decodeLevel(short encoded) {
        return encoded / 100.0;
    }

    public static short[] createLevels(int numberOfPoints) {
        short[] levels = new short[numberOfPoints];
        java.util.Arrays.fill(levels, encodeLevel(NO_LEVEL));
        return levels;
    }

    public static double[] decodeLevels(short[] encoded) {
        double[] levels = new double[encoded.length];
        for (int i = 0; i < encoded.length; i++) {
            levels[i] = decodeLevel(encoded[i]);
        }
        return levels;
    }

    /**
     * Mean of the usable levels; -150.0 when there is none.
     */
    public static double averageLevel(short[] encoded) {
        double sum = 0;
        int count = 0;
        for (short value : encoded) {
            double level = decodeLevel(value);
            if (level > NO_LEVEL) {
                sum += level;
                count++;
            }
        }
        return count == 0 ? NO_LEVEL : sum / count;
    }
}
