/*
 * Adds no members to ScalarInput; it types the argument of SensorStateListener.onAcceleration.
 */
package com.sellaren.ips.internal.obfuscated;

public interface AccelerometerData extends ScalarInput {
}
