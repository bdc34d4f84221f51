/*
 * Coroutine dispatcher whose subclasses must be able to produce a copy.
 */
package com.sellaren.ips.internal.obfuscated;

import kotlinx.coroutines.CoroutineDispatcher;
abstract public class CopyableState extends CoroutineDispatcher {

  abstract public CopyableState copy();

}
