/*
 * Empty interface with no methods, usable only as a type marker.
 */
package com.sellaren.ips.internal.obfuscated;

public interface Tagged {

}
