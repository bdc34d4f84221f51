package com.sellaren.ips.internal.obfuscated;

/**
 * Declares no members, so subclasses share only the type.
 */
public abstract class MeasurementBase {
}
