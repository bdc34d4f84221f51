package com.sellaren.ips.internal.obfuscated;

/**
 * Empty base type with no state or behaviour of its own.
 */
public abstract class MeasurementBase {
}
