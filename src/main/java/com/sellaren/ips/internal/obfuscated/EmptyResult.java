/*
 * Holds one shared instance that stands for no meaningful value and prints as kotlin.Unit.
 */
package com.sellaren.ips.internal.obfuscated;

public final class EmptyResult {
    public static final EmptyResult INSTANCE = new EmptyResult();

    private EmptyResult() {
    }

    @Override
    public String toString() {
        return "kotlin.Unit";
    }
}
