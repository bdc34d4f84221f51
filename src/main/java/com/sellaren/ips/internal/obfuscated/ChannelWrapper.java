/*
 * Couples a Job with a channel: send, iteration, close and the closed-for-send check pass straight
 * to the delegate, while cancelling the wrapper also cancels the delegate. cancel builds a default
 * cancellation exception when given none and does nothing once already cancelled.
 */
package com.sellaren.ips.internal.obfuscated;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;
import java.util.concurrent.CancellationException;

public class ChannelWrapper<E> extends AbstractDeferred<EmptyResult> implements Channel<E> {
   private final Channel<E> delegate;

   public final Channel<E> asSendChannel() {
      return this;
   }

   @Override
   public final void cancel(CancellationException cause) {
      if(this.isCancelledState()) {
         return;
      }

      // With a null cause, a JobCancellationException carrying this job's default message is
      // created, so cancelImpl always receives a non-null cause.
      this.cancelImpl(cause != null ? cause : new JobCancellationException(Job.defaultCancellationMessage((Job)this), (Throwable)null, (Job)this));
   }

   protected final Channel<E> getDelegate() {
      return this.delegate;
   }

   @Override
   public Object send(E element, Continuation<? super EmptyResult> continuation) {
      return this.delegate.send(element, continuation);
   }

   @Override
   public boolean isClosedForSend() {
      return this.delegate.isClosedForSend();
   }

   @Override
   public ChannelIterator<E> iterator() {
      return this.delegate.iterator();
   }

   @Override
   public boolean close(Throwable cause) {
      return this.delegate.close(cause);
   }

   public ChannelWrapper(CoroutineContext parent, Channel<E> delegate, boolean initParentJob, boolean active) {
      super(parent, initParentJob, active);
      this.delegate = delegate;
   }

   @Override
   public void cancelImpl(Throwable cause) {
      CancellationException exception = Job.toCancellationExceptionDefault(this, cause, (String)null, 1, (Object)null);
      // The delegate is cancelled before this coroutine, with the same exception, so both end with
      // one cause.
      this.delegate.cancel(exception);
      this.cancelCoroutine(exception);
   }
}
