/*
 * Interface extending vg that adds access to the Class a source stands for.
 */
package com.sellaren.ips.internal.obfuscated;

public interface ClassSource extends vg {
    Class<?> getType();
}
