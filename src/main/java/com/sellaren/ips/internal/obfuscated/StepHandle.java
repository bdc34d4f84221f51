package com.sellaren.ips.internal.obfuscated;

public abstract class StepHandle {

  public abstract StepFactory getFactory();

  public static abstract class StepFactory implements RxSubscription {

    /**
     * StepFactory is itself a RxSubscription and also creates one per step callback.
     */
    public abstract RxSubscription create(Callback step);
  }
}
