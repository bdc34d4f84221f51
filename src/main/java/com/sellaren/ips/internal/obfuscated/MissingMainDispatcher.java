/*
 * A Main dispatcher for when the real one is missing. dispatch, scheduleResume and
 * isDispatchNeeded all throw: an IllegalStateException wrapping the stored cause when there is
 * one, otherwise whatever ExceptionHandling.missingMainDispatcher raises. copy returns this same
 * instance, because both fields are final.
 */
package com.sellaren.ips.internal.obfuscated;

import kotlin.KotlinNothingValueException;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;
final class MissingMainDispatcher extends CopyableState implements DelayScheduler {
   private final Throwable cause;
   private final String message;

   @Override
   public void dispatch(CoroutineContext context, Runnable block) {
      throwOnDispatch(context, block);
   }

   public Void throwOnDispatch(CoroutineContext context, Runnable block) {
      throwMissingMainError();
      // Never reached, because throwMissingMainError always throws; this throw lets the Void
      // method end without a return.
      throw new KotlinNothingValueException();
   }

   @Override
   public void scheduleResume(long time, Continuation<? super EmptyResult> continuation) {
      throwOnDelay(time, continuation);
   }

   public Void throwOnDelay(long time, Continuation<? super EmptyResult> continuation) {
      throwMissingMainError();
      throw new KotlinNothingValueException();
   }

   @Override
   public boolean isDispatchNeeded(CoroutineContext context) {
      throwMissingMainError();
      throw new KotlinNothingValueException();
   }

   @Override
   public CopyableState copy() {
      return this;
   }

   public MissingMainDispatcher(Throwable cause, String message) {
      this.cause = cause;
      this.message = message;
   }

   private final Void throwMissingMainError() {
      if (this.cause != null) {
         String suffix = this.message;
         String formatted;
         // A message "x" gives the suffix ". x", so the final text reads "Module with the Main
         // dispatcher had failed to initialize. x". A null message gives an empty suffix.
         if (suffix != null && (formatted = Preconditions.stringPlus(". ", (Object) suffix)) != null) {
            suffix = formatted;
         } else {
            suffix = "";
         }

         throw new IllegalStateException(Preconditions.stringPlus("Module with the Main dispatcher had failed to initialize", (Object) suffix), this.cause);
      } else {
         ExceptionHandling.missingMainDispatcher();
         throw new KotlinNothingValueException();
      }
   }

   @Override
   public String toString() {
      // Reads "Dispatchers.Main[missing]" when there is no cause; otherwise ", cause=" and the
      // throwable's text come before the closing bracket.
      StringBuilder builder = (new StringBuilder()).append("Dispatchers.Main[missing");
      Throwable error = this.cause;
      String causeText;
      if (error != null) {
         causeText = Preconditions.stringPlus(", cause=", (Object) error);
      } else {
         causeText = "";
      }

      return builder.append(causeText).append(']').toString();
   }
}
