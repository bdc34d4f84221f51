/*
 * Abstract labelled node whose optional parent is null at the root of a chain.
 */
package com.sellaren.ips.internal.obfuscated;

public abstract class ChainNode {

	public abstract String getLabel();
	public abstract ChainNode getParent();
	
	public boolean hasParent() { return getParent() != null; }

}
