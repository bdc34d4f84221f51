/*
 * Three zone states, INSIDE, OUTSIDE and UNDECIDED, with no fields or behaviour.
 */
package com.sellaren.ips.internal.obfuscated;

public enum ZoneState {
    INSIDE,
    OUTSIDE,
    UNDECIDED,
    ;

}
