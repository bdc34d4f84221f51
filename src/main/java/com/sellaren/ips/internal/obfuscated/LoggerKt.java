/*
 * Forwards each call unchanged to a ChannelExtensionsKt function and returns its result:
 * createLogger goes to createFlow, flushLogs to cancelAndAwait, cancelLogging to cancelChannelOf,
 * logError to closeWithError and closeLogger to rethrowIfFailed. The $default variants pass their
 * mask and marker through as given, so the handling of optional arguments lives in the target
 * functions.
 */
package com.sellaren.ips.internal.obfuscated;

import kotlin.coroutines.CoroutineContext;
import kotlinx.coroutines.CompletableJob;

import kotlinx.coroutines.Job;
import kotlin.coroutines.Continuation;
public final class LoggerKt {
   public static final CompletableJob createLogger(Job parent) {
      return ChannelExtensionsKt.createFlow(parent);
   }

   public static CompletableJob createLogger$default(Job parent, int mask, Object marker) {
      return ChannelExtensionsKt.createFlow(parent, mask, marker);
   }

   public static final Object flushLogs(Job job, Continuation<? super EmptyResult> continuation) {
      return ChannelExtensionsKt.cancelAndAwait(job, continuation);
   }

   public static final void cancelLogging(CoroutineContext context) {
      ChannelExtensionsKt.cancelChannelOf(context);
   }

   public static final void logError(Job job, String message, Throwable cause) {
      ChannelExtensionsKt.closeWithError(job, message, cause);
   }

   public static void logError$default(Job job, String message, Throwable cause, int mask, Object marker) {
      ChannelExtensionsKt.closeWithError(job, message, cause, mask, marker);
   }

   public static final void closeLogger(Job job) {
      ChannelExtensionsKt.rethrowIfFailed(job);
   }
}
