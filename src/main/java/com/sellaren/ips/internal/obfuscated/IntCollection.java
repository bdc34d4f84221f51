package com.sellaren.ips.internal.obfuscated;

import java.util.Collection;

/**
 * <p>A {@link java.util.Collection} with int elements.
 */
public interface IntCollection extends Collection<Integer>, Observer2 {

	/**
	 * Int-typed counterparts of contains and remove, declared next to the boxed
	 * Collection<Integer> methods.
	 */
	boolean containsInt(int element);

	boolean removeInt(int element);

	boolean acceptFilter(IntFilter filter);

}
