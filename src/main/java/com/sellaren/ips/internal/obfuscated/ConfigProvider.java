/*
 * Supplies a Kotlin coroutine context through its single getter, getConfig.
 */
package com.sellaren.ips.internal.obfuscated;

import kotlin.coroutines.CoroutineContext;

public interface ConfigProvider {

    CoroutineContext getConfig();

}
