/*
 * Deferred coroutine that completes by resuming a wrapped continuation. dispatchResume first
 * intercepts the delegate and dispatches the converted result through its dispatcher, while
 * afterResume resumes the delegate directly. For stack-frame walking it reports the delegate as
 * its caller when the delegate supports frames, and it reports no frame of its own.
 */
package com.sellaren.ips.internal.obfuscated;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;
public class ResumableCoroutine<T> extends AbstractDeferred<T> implements StackFrameSource {
   public final Continuation<T> delegate;

   public ResumableCoroutine(CoroutineContext context, Continuation<? super T> continuation) {
      super(context, true, true);
      // The unchecked cast narrows the contravariant continuation so results of type T can be
      // passed straight to it.
      this.delegate = (Continuation<T>) continuation;
   }

   @Override
   protected void dispatchResume(Object state) {
      Continuation<T> intercepted = IntrinsicsJvm.intercepted(this.delegate);
      ResultWrapper.dispatchResume$default(intercepted, CompletionStates.toResult(state, this.delegate), null, 2, null);
   }

   @Override
   public final StackFrameSource getCaller() {
      Continuation<T> continuation = this.delegate;
      if (continuation instanceof StackFrameSource) {
         return (StackFrameSource)continuation;
      } else {
         return null;
      }
   }

   @Override
   public final StackTraceElement getStackFrame() {
      return null;
   }

   @Override
   protected final boolean isScopeCoroutine() {
      return true;
   }

   @Override
   protected void afterResume(Object state) {
      Continuation<T> continuation = this.delegate;
      // The completion state is turned into a Result tied to this continuation before resumeWith,
      // because resumeWith takes a Result and not a raw state.
      Object result = CompletionStates.toResult(state, continuation);
      continuation.resumeWith(result);
   }
}
