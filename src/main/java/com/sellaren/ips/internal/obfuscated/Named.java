package com.sellaren.ips.internal.obfuscated;

/**
 * T is not used by getName, the only member declared here.
 */
public interface Named<T> extends NamedInfo {
	String getName();
}
