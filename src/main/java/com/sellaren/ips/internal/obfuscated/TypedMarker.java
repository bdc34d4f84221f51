/*
 * Coroutine Job with a type parameter and no extra members.
 */
package com.sellaren.ips.internal.obfuscated;

import kotlinx.coroutines.Job;
public interface TypedMarker<T> extends Job {
}
