/*
 * Resumes a continuation in one of three ways: it sends it to its dispatcher, queues it on the
 * current thread's unconfined event loop, or runs it in place. resumeWith handles a
 * DispatchedContinuation by packing the result together with the cancellation handler, and it
 * resumes any other continuation directly. resumeDirect runs a dispatched continuation only when
 * the thread's unconfined queue already holds work. Both in-place paths raise the loop's use
 * count, drain queued unconfined events, and lower the count again even when exception handling
 * fails.
 */
package com.sellaren.ips.internal.obfuscated;

import kotlinx.coroutines.Job;
import kotlin.coroutines.Continuation;
import java.util.concurrent.CancellationException;

public final class CoroutineUtils {
   private static final BracketedString UNDEFINED = new BracketedString("UNDEFINED");
   public static final BracketedString REUSABLE_CLAIMED = new BracketedString("REUSABLE_CLAIMED");

   public static final BracketedString getUndefined() {
      return UNDEFINED;
   }

   public static final <T> void resumeWith(Continuation<? super T> cont, Object result, Transform<? super Throwable, EmptyResult> onCancellation) {
      if (cont instanceof DispatchedContinuation) {
         DispatchedContinuation dispatchedCont = (DispatchedContinuation)cont;
         // The handler travels with the value, so it still applies when the continuation runs
         // later on a dispatcher or from the queue.
         Object state = CompletedValue.of(result, onCancellation);
         if (dispatchedCont.dispatcher.isDispatchNeeded(dispatchedCont.getContext())) {
            dispatchedCont.result = state;
            // The state and resume mode are stored on the continuation before it is handed over,
            // because the later run reads them from there rather than from arguments.
            dispatchedCont.resumeMode = 1;
            dispatchedCont.dispatcher.dispatch(dispatchedCont.getContext(), dispatchedCont);
         } else {
            CoroutineDebug.isAssertionsEnabled();

            EventLoop eventLoop = ThreadLocalContextHolder.INSTANCE.getContext();
            // When an unconfined loop is already running on this thread, the continuation is
            // queued on it instead of being run nested inside the current event.
            if (eventLoop.isUnconfinedLoopActive()) {
               dispatchedCont.result = state;
               dispatchedCont.resumeMode = 1;
               eventLoop.dispatchUnconfined(dispatchedCont);
            } else {
               // Resume in place on the current thread's event loop.
               eventLoop.incrementUseCount(true);

               try {
                  Job job = dispatchedCont.getContext().get(Job.Key);
                  // A job that is present but no longer active wins over the result: the
                  // cancellation hook gets the state, and the continuation is resumed with a
                  // failure carrying the job's CancellationException.
                  if (job != null && !job.isActive()) {
                     CancellationException cause = job.getCancellationException();
                     dispatchedCont.resumeWithCancellation(state, cause);
                     Result.Companion companion = Result.Companion;
                     dispatchedCont.resumeWith(Result.wrap(kotlin.ResultKt.createFailure(cause)));
                  } else {
                     Continuation continuation = dispatchedCont.continuation;
                     Object countOrElement = dispatchedCont.state;
                     ExecutionContext context = continuation.getContext();
                     // Thread context elements are installed for the length of the resume and
                     // restored in the finally block. The restore is skipped only when a probed
                     // coroutine reports that it should not restore.
                     Object oldValue = ThreadContexts.updateThreadState(context, countOrElement);
                     ResumableCoroutine2 savedCoroutine = null;
                     if (oldValue != ThreadContexts.NO_THREAD_ELEMENTS) {
                        savedCoroutine = CoroutineContextsKt.probeCoroutineResumed(continuation, context, oldValue);
                     }

                     try {
                        dispatchedCont.continuation.resumeWith(result);
                        EmptyResult unit = EmptyResult.INSTANCE;
                     } finally {
                        if (savedCoroutine == null || savedCoroutine.shouldRestore()) {
                           ThreadContexts.restoreThreadState(context, oldValue);
                        }

                     }
                  }

                  // This drains events that the resumed code queued on the unconfined loop before
                  // the use count is lowered.
                  while(eventLoop.processUnconfinedEvent()) {
                  }
               } catch (Throwable e) {
                  // If handleException itself throws, the count is lowered before rethrowing,
                  // which keeps increments and decrements balanced on every exit.
                  try {
                     dispatchedCont.handleException(e, null);
                  } catch (Throwable fatal) {
                     eventLoop.decrementUseCount(true);
                     throw fatal;
                  }
               }

               eventLoop.decrementUseCount(true);
            }
         }
      } else {
         cont.resumeWith(result);
      }

   }

   public static void resumeWith$default(Continuation cont, Object result, Transform onCancellation, int mask, Object marker) {
      // Bit 2 of the mask marks onCancellation as omitted, and then it defaults to null; the
      // marker argument is ignored.
      if ((mask & 2) != 0) {
         onCancellation = null;
      }

      resumeWith(cont, result, onCancellation);
   }

   public static final boolean resumeDirect(DispatchedContinuation<? super EmptyResult> dispatchedCont) {
      EmptyResult state = EmptyResult.INSTANCE;
      CoroutineDebug.isAssertionsEnabled();

      EventLoop eventLoop = ThreadLocalContextHolder.INSTANCE.getContext();
      // With an empty unconfined queue nothing runs and the result is false.
      if (!eventLoop.isUnconfinedQueueEmpty()) {
         if (eventLoop.isUnconfinedLoopActive()) {
            dispatchedCont.result = state;
            dispatchedCont.resumeMode = 1;
            eventLoop.dispatchUnconfined(dispatchedCont);
            // True means only that the continuation was queued on the active loop.
            return true;
         }

         eventLoop.incrementUseCount(true);

         try {
            // Running in place still returns false, so callers cannot tell it apart from the
            // empty-queue case by the result.
            dispatchedCont.run();

            while(eventLoop.processUnconfinedEvent()) {
            }
         } catch (Throwable e) {
            try {
               dispatchedCont.handleException(e, null);
            } catch (Throwable fatal) {
               eventLoop.decrementUseCount(true);
               throw fatal;
            }
         }

         eventLoop.decrementUseCount(true);
      }

      return false;
   }
}
