/*
 * Exposes time, offset, heading and a RejectionMode through read-only accessors.
 */
package com.sellaren.ips.internal.obfuscated;

public interface LocationSnapshot {
    double getTime();

    double getOffset();

    double getHeading();

    RejectionMode getRejectionMode();
}
