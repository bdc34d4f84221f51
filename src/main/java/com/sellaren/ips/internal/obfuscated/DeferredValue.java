/*
 * Send request that holds one value together with the suspended sender's continuation. The channel
 * calls tryResumeSend to resume the sender, resumeSendClosed to resume it with the closed
 * channel's send exception, and cancel to complete a resume with the standard token.
 */
package com.sellaren.ips.internal.obfuscated;

import kotlin.coroutines.Continuation;
public class DeferredValue<E> extends SendRequest {
   private final E value;

   public final Continuation<EmptyResult> continuation;

   @Override
   public BracketedString tryResumeSend(LinkedNode.PrepareOp otherOp) {
      // A null token means the continuation did not accept the resume, and null is returned
      // without touching otherOp.
      final Object token = ((BaseContinuation) this.continuation).tryResume(EmptyResult.INSTANCE, otherOp == null ? null : otherOp.desc);
      if (token == null) {
         return null;
      } else if (CoroutineDebug.isAssertionsEnabled() && token != ResumeTokens.RESUME_TOKEN) {
         throw new AssertionError();
      }
      // The prepare operation is finished only after the resume has succeeded.
      if (otherOp != null) {
         otherOp.finishPrepare();
      }
      return ResumeTokens.RESUME_TOKEN;
   }

   @Override
   public void resumeSendClosed(ClosedChannel<?> closed) {
      BaseContinuation resumed = (BaseContinuation) this.continuation;
      Result.Companion companion = Result.Companion;
      // The sender resumes with a failure that wraps the closed channel's send exception, not with
      // a value.
      resumed.resumeWith(Result.wrap(kotlin.ResultKt.createFailure(closed.getSendException())));
   }

   public DeferredValue(E value, Continuation<? super EmptyResult> continuation) {
      this.value = value;
      this.continuation = (Continuation<EmptyResult>) continuation;
   }

   @Override
   public void cancel() {
      ((BaseContinuation) this.continuation).completeResume(ResumeTokens.RESUME_TOKEN);
   }

   @Override
   public E getValue() {
      return this.value;
   }

   @Override
   public String toString() {
      return DebugStrings.getSimpleClassName(this) + "@" + DebugStrings.identityHashHex(this) + "(" + this.getValue() + ")";
   }
}
