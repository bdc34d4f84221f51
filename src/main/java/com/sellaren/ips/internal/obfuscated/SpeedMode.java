/*
 * Choice between no speed mode, escalator speed and elevator speed.
 */
package com.sellaren.ips.internal.obfuscated;

public enum SpeedMode {
  NONE, ESCALATOR_SPEED, ELEVATOR_SPEED
}
