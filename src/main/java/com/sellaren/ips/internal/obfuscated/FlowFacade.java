package com.sellaren.ips.internal.obfuscated;

/**
 * Static forwarders to FlowBuilders with no logic of their own.
 */
public final class FlowFacade {
   public static final Job2 launchFlow(
      ConfigProvider configProvider, CoroutineContext ctx, StartMode mode,
      Block<? super ConfigProvider, ? super Continuation2<? super EmptyResult>, ? extends Object> f
   ) {
      return FlowBuilders.launch(configProvider, ctx, mode, f);
   }

   public static Job2 launchFlowWithDefaults(
      ConfigProvider configProvider, CoroutineContext ctx, StartMode mode,
      Block f, int defaultMask, Object marker
   ) {
      // defaultMask and marker are passed on unchanged.
      return FlowBuilders.launchWithDefaults(configProvider, ctx, mode, f, defaultMask, marker);
   }

   public static final <T> Object awaitFlow(
      CoroutineContext ctx,
      Block<? super ConfigProvider, ? super Continuation2<? super T>, ? extends Object> f,
      Continuation2<? super T> completion
   ) {
      return FlowBuilders.withContext(ctx, f, completion);
   }
}
