/*
 * Hands out one pool per primitive array type, created on first request and returned again on
 * every later call. Each pool is an ArrayPool subclass whose only addition is newArray for its
 * element type. The getters take no lock. arrayKey is a separate static helper that builds an
 * equality key from an array's class, length and elements.
 */
package com.sellaren.ips.internal.obfuscated;

import java.lang.reflect.Array;

public final class ArrayPools {
    /**
     * Null until the matching getter first runs; the same holds for the six pool fields below.
     */
    private BooleanPool booleanPool = null;
    private BytePool bytePool = null;
    private ShortPool shortPool = null;
    private IntPool intPool = null;
    private LongPool longPool = null;
    private FloatPool floatPool = null;
    private DoublePool doublePool = null;

    public BooleanPool getBooleanPool() {
        if (booleanPool == null) {
            booleanPool = new BooleanPool();
        }
        return booleanPool;
    }

    public BytePool getBytePool() {
        if (bytePool == null) {
            bytePool = new BytePool();
        }
        return bytePool;
    }

    public ShortPool getShortPool() {
        if (shortPool == null) {
            shortPool = new ShortPool();
        }
        return shortPool;
    }

    public IntPool getIntPool() {
        if (intPool == null) {
            intPool = new IntPool();
        }
        return intPool;
    }

    public LongPool getLongPool() {
        if (longPool == null) {
            longPool = new LongPool();
        }
        return longPool;
    }

    public FloatPool getFloatPool() {
        if (floatPool == null) {
            floatPool = new FloatPool();
        }
        return floatPool;
    }

    public DoublePool getDoublePool() {
        if (doublePool == null) {
            doublePool = new DoublePool();
        }
        return doublePool;
    }

    /**
     * Wraps an array in an object whose equals compares element by element.
     */
    public static Object arrayKey(final Object array) {
        final int length = Array.getLength(array);
        final Class<?> arrayClass = array.getClass();
        // The key holds a reference to the array rather than a copy, so equality follows later
        // element changes, while the class and length stay as captured at creation.
        return new Object() {
            @Override
            public boolean equals(Object other) {
                if (other == this) return true;
                if (!AnnotationUtils.isSameClass(other, arrayClass))
                    return false;
                if (Array.getLength(other) != length)
                    return false;
                for (int i = 0; i < length; i++) {
                    // Array.get boxes primitive elements, so values compare through equals; two
                    // int[] {1, 2} match, as do identical references and two nulls.
                    Object vo = Array.get(array, i), vOther = Array.get(other, i);
                    if (vo != vOther && (vo == null || !vo.equals(vOther)))
                        return false;
                }
                return true;
            }
        };
    }

    /**
     * Each pool supplies only newArray, and a new Java array starts filled with false, zero or
     * 0.0.
     */
    public static final class BooleanPool extends ArrayPool<boolean[]> {
        @Override
        public final boolean[] newArray(int length) {
            return new boolean[length];
        }
    }

    public static final class BytePool extends ArrayPool<byte[]> {
        @Override
        public final byte[] newArray(int length) {
            return new byte[length];
        }
    }

    public static final class ShortPool extends ArrayPool<short[]> {
        @Override
        public final short[] newArray(int length) {
            return new short[length];
        }
    }

    public static final class IntPool extends ArrayPool<int[]> {
        @Override
        public final int[] newArray(int length) {
            return new int[length];
        }
    }

    public static final class LongPool extends ArrayPool<long[]> {
        @Override
        public final long[] newArray(int length) {
            return new long[length];
        }
    }

    public static final class FloatPool extends ArrayPool<float[]> {
        @Override
        public final float[] newArray(int length) {
            return new float[length];
        }
    }

    public static final class DoublePool extends ArrayPool<double[]> {
        @Override
        public final double[] newArray(int length) {
            return new double[length];
        }
    }
}
