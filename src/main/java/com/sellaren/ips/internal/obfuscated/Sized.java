package com.sellaren.ips.internal.obfuscated;

/**
 * An Observer2 that also reports an int count through getSize.
 */
public interface Sized extends Observer2 {
	int getSize();
}
