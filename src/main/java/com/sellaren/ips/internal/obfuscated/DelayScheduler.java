/*
 * Single-method contract for resuming a continuation after a time in milliseconds.
 */
package com.sellaren.ips.internal.obfuscated;

import kotlin.coroutines.Continuation;
public interface DelayScheduler
{
    void scheduleResume(long timeMillis, Continuation<? super EmptyResult> continuation);
}
