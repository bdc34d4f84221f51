package com.sellaren.ips.internal.obfuscated;

public abstract interface MotionAware
  extends NavFilterListener3
{

  public abstract ReinitPrior getReinitPrior();

  /**
   * Each method checks its arguments for null, then forwards to the matching NavFilterListener3
   * default.
   */
  public static final class DefaultImpls
  {
    public static void onReset(MotionAware $this)
    {
      Preconditions.checkParameterNotNull($this, "this");
      NavFilterListener3.DefaultImpls.onReset($this);
    }

    public static void onSigmaChanged(MotionAware $this, double newSigmaP)
    {
      Preconditions.checkParameterNotNull($this, "this");
      NavFilterListener3.DefaultImpls.onSigmaChanged($this, newSigmaP);
    }

    public static void onMotionTypeChanged(MotionAware $this, MovementType motionType)
    {
      Preconditions.checkParameterNotNull($this, "this");
      Preconditions.checkParameterNotNull(motionType, "motionType");
      NavFilterListener3.DefaultImpls.onMotionTypeChanged($this, motionType);
    }

    public static void onSettingsChanged(MotionAware $this, Settings2 settings)
    {
      Preconditions.checkParameterNotNull($this, "this");
      Preconditions.checkParameterNotNull(settings, "settings");
      NavFilterListener3.DefaultImpls.onSettingsChanged($this, settings);
    }

  }

}
