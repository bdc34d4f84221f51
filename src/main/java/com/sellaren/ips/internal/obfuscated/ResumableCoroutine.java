package com.sellaren.ips.internal.obfuscated;

/**
 * Wraps a delegate continuation as a scope coroutine. Each completion state is turned into a
 * result and handed to that delegate.
 */
public class ResumableCoroutine<T> extends AbstractDeferred<T> implements StackFrameSource {
   public final Continuation2<T> delegate;

   public ResumableCoroutine(CoroutineContext context, Continuation2<? super T> continuation) {
      super(context, true, true);
      this.delegate = (Continuation2<T>) continuation;
   }

   @Override
   protected void dispatchResume(Object state) {
      // The resume goes through the delegate's interceptor. afterResume calls the delegate
      // directly instead.
      Continuation2<T> intercepted = IntrinsicsJvm.intercepted(this.delegate);
      ResultWrapper.dispatchResume$default(intercepted, CompletionStates.toResult(state, this.delegate), null, 2, null);
   }

   @Override
   public final StackFrameSource getCaller() {
      Continuation2<T> continuation = this.delegate;
      // Only a delegate that is itself a StackFrameSource extends the caller chain. Otherwise the
      // chain ends here.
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
      Continuation2<T> continuation = this.delegate;
      Object result = CompletionStates.toResult(state, continuation);
      continuation.resumeWith(result);
   }
}
