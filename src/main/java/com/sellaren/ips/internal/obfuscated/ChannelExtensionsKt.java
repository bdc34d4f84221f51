/*
 * Helpers around kotlinx.coroutines jobs: creating a child job, cancelling a job and then joining
 * it from a suspending caller, closing the job found in a coroutine context, cancelling with a
 * message and cause, and throwing once a job is no longer active. The overloads that take a mask
 * map omitted arguments to null before they delegate.
 */
package com.sellaren.ips.internal.obfuscated;

import java.util.concurrent.CancellationException;

import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlinx.coroutines.CompletableJob;
import kotlinx.coroutines.ExceptionsKt;
import kotlinx.coroutines.JobKt;

import kotlinx.coroutines.Job;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;
final class ChannelExtensionsKt {

   public static final CompletableJob createFlow(Job parent) {
      return JobKt.Job(parent);
   }

   // Default-argument variant: bit 0 of mask means the parent was omitted.
   public static CompletableJob createFlow(Job parent, int mask, Object marker) {
      return LoggerKt.createLogger((mask & 1) != 0 ? null : parent);
   }

   public static final Object cancelAndAwait(Job job, Continuation<? super EmptyResult> continuation) {
      // A null cause makes the job use its default cancellation exception.
      job.cancel((CancellationException) null);
      Object result = job.join((Continuation) continuation);
      // When join suspends, the COROUTINE_SUSPENDED marker must be handed back unchanged so the
      // caller is resumed later; when it returns at once, EmptyResult is returned instead.
      return result == IntrinsicsKt.getCOROUTINE_SUSPENDED() ? result : EmptyResult.INSTANCE;
   }

   public static final void cancelChannelOf(CoroutineContext context) {
      // A context without a job leaves nothing to close.
      Job job = context.get(Job.Key);
      if (job != null) {
         LoggerKt.closeLogger(job);
      }

   }

   public static final void closeWithError(Job job, String message, Throwable cause) {
      job.cancel(ExceptionsKt.CancellationException(message, cause));
   }

   // Default-argument variant: bit 1 of mask means the cause was omitted.
   public static void closeWithError(Job job, String message, Throwable cause, int mask, Object marker) {
      LoggerKt.logError(job, message, (mask & 2) != 0 ? null : cause);
   }

   public static final void rethrowIfFailed(Job job) {
      // Any job that is not active makes this throw, including one that completed normally, not
      // only a cancelled one.
      if (!job.isActive()) {
         throw job.getCancellationException();
      }
   }
}
