/*
 * Static entry points that pass their arguments unchanged to FlowBuilders for launching a job or
 * running a block in a given coroutine context. They add no logic of their own.
 */
package com.sellaren.ips.internal.obfuscated;

import kotlinx.coroutines.Job;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;
public final class FlowFacade {
   public static final Job launchFlow(
      ConfigProvider configProvider, CoroutineContext ctx, StartMode mode,
      Block<? super ConfigProvider, ? super Continuation<? super EmptyResult>, ? extends Object> f
   ) {
      return FlowBuilders.launch(configProvider, ctx, mode, f);
   }

   public static Job launchFlowWithDefaults(
      ConfigProvider configProvider, CoroutineContext ctx, StartMode mode,
      Block f, int defaultMask, Object marker
   ) {
      // defaultMask and marker are passed through untouched to FlowBuilders.launchWithDefaults.
      return FlowBuilders.launchWithDefaults(configProvider, ctx, mode, f, defaultMask, marker);
   }

   public static final <T> Object awaitFlow(
      CoroutineContext ctx,
      Block<? super ConfigProvider, ? super Continuation<? super T>, ? extends Object> f,
      Continuation<? super T> completion
   ) {
      return FlowBuilders.withContext(ctx, f, completion);
   }
}
