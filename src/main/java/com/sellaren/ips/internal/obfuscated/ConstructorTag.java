package com.sellaren.ips.internal.obfuscated;

/** The marker type of the synthetic default-argument constructors; never instantiated (callers pass null). */
public final class ConstructorTag {
    private ConstructorTag() {
    }
}
