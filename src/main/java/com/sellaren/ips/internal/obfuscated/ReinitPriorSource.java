package com.sellaren.ips.internal.obfuscated;

/**
 * Follows the session's locations and headings and gives the prior a new map's controller starts
 * from: the last location with its time and the last heading estimate, or null before any
 * location.
 */
public interface ReinitPriorSource extends MapControllerListener {
    ReinitPrior now();
}
