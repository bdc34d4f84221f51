/*
 * Converts text to an Integer through SimpleSerializer.parse with Integer.class. invoke casts its
 * Object argument to String and delegates to convert.
 */
package com.sellaren.ips.internal.obfuscated;

public final class BluetoothScanIntervalParser extends LambdaBase implements Transform {
    public static final BluetoothScanIntervalParser INSTANCE = new BluetoothScanIntervalParser();

    public BluetoothScanIntervalParser() {
        super(1);
    }

    public final Object convert(String it) {
        Preconditions.checkNotNullParameter(it, "");
        return SimpleSerializer.parse(it, Integer.class);
    }

    @Override
    public Object invoke(Object o1) {
        // A non-String argument throws ClassCastException here.
        return convert((String) o1);
    }
}
