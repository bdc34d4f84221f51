/*
 * An IntSource whose value is fixed at construction, so reset has nothing to restore and does
 * nothing.
 */
package com.sellaren.ips.internal.obfuscated;

final class ConstantIntSource implements IntSource {
    private final int value;

    public ConstantIntSource(int value) {
        this.value = value;
    }

    @Override
    public int getValue() {
        return value;
    }

    @Override
    public void reset() {

    }
}
