/*
 * Adds no members, giving beacon data sources their own ElementVisitor type.
 */
package com.sellaren.ips.internal.obfuscated;

public interface BeaconDataSource extends ElementVisitor {
}
