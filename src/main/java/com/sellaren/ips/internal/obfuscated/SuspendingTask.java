/*
 * Creates its coroutine from the block at construction, with this task as both receiver and
 * completion. The coroutine runs only when start is called, which launches it through the
 * cancellable starter.
 */
package com.sellaren.ips.internal.obfuscated;

import kotlin.coroutines.Continuation;
final class SuspendingTask extends CoroutineTask {
   private final Continuation<Unit2> coroutine;

   public SuspendingTask(CoroutineContext2 context, Block<? super CoroutineScope2, ? super Continuation<? super Unit2>, ? extends Object> block) {
      super(context, false);
      this.coroutine = kotlin.coroutines.ContinuationKt.createCoroutine(block, this, this);
   }

   @Override
   protected void start() {
      CoroutineStarter.startCancellable(this.coroutine, this);
   }
}
