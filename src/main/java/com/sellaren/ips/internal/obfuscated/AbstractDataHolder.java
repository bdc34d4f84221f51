/*
 * Declares an empty abstract base type with no fields or methods of its own.
 */
package com.sellaren.ips.internal.obfuscated;

public abstract class AbstractDataHolder
{
}
