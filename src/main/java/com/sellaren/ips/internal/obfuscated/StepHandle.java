package com.sellaren.ips.internal.obfuscated;

public abstract class StepHandle {

  public abstract StepFactory getFactory();

  public static abstract class StepFactory implements Subscription3 {

    /**
     * StepFactory is itself a Subscription3 and also creates one per step callback.
     */
    public abstract Subscription3 create(Callback4 step);
  }
}
