package com.sellaren.ips.internal.obfuscated;

/**
 * Declares no members, so subclasses share only the type.
 * Empty base type with no state or behaviour of its own.
 */
public abstract class MeasurementBase {
}
