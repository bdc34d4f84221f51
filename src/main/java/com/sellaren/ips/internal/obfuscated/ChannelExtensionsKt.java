package com.sellaren.ips.internal.obfuscated;

import kotlinx.coroutines.Job;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;
final class ChannelExtensionsKt {

   public static final ChannelFlow createFlow(Job parent) {
      return new ChannelFlowImpl(parent);
   }

   // Default-argument variant: bit 0 of mask means the parent was omitted.
   public static ChannelFlow createFlow(Job parent, int mask, Object marker) {
      return LoggerKt.createLogger((mask & 1) != 0 ? null : parent);
   }

   public static final Object cancelAndAwait(Job job, Continuation<? super EmptyResult> continuation) {
      Job.Companion.cancel(job, null, 1, null);
      Object result = job.join(continuation);
      // The suspension marker passes through so the caller suspends; any other result means the
      // join finished and EmptyResult is returned.
      return result == CoroutineSuspension.getSuspended() ? result : EmptyResult.INSTANCE;
   }

   public static final void cancelChannelOf(CoroutineContext context) {
      // A context without a job is left alone.
      Job job = context.get(Job.Key);
      if (job != null) {
         LoggerKt.closeLogger(job);
      }

   }

   public static final void closeWithError(Job job, String message, Throwable cause) {
      job.cancel(ExceptionBuilder.build(message, cause));
   }

   // Default-argument variant: bit 1 of mask means the cause was omitted.
   public static void closeWithError(Job job, String message, Throwable cause, int mask, Object marker) {
      LoggerKt.closeWithError(job, message, (mask & 2) != 0 ? null : cause);
   }

   public static final void rethrowIfFailed(Job job) {
      // An active job passes. Once inactive, its completion error is thrown.
      if (!job.isActive()) {
         throw job.getCompletionError();
      }
   }
}
