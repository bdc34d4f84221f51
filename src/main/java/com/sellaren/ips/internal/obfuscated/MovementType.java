/*
 * Lists the kinds of movement, from unknown and standing through walking and running to stairs,
 * escalators and elevators.
 */
package com.sellaren.ips.internal.obfuscated;

public enum MovementType {
    UNKNOWN,
    STANDING,
    WALKING,
    RUNNING,
    STAIR,
    ESCALATOR,
    ELEVATOR;
}
