package com.sellaren.ips.internal.obfuscated;

import kotlinx.coroutines.ThreadContextElement;

/**
 * A thread context element that a new coroutine context takes as a copy of its own (see
 * ElementCombiner).
 */
public interface CopyBase<S> extends ThreadContextElement<S> {
    CopyBase<S> copy();
}
