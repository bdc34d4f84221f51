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
      NavFilterListener3.Defaults.applyDefaults($this);
    }

    public static void onSigmaChanged(MotionAware $this, double newSigmaP)
    {
      Preconditions.checkParameterNotNull($this, "this");
      NavFilterListener3.Defaults.applyDefaults($this, newSigmaP);
    }

    public static void onMotionTypeChanged(MotionAware $this, MovementType motionType)
    {
      Preconditions.checkParameterNotNull($this, "this");
      Preconditions.checkParameterNotNull(motionType, "motionType");
      NavFilterListener3.Defaults.applyMotionType($this, motionType);
    }

    public static void onSettingsChanged(MotionAware $this, Settings2 settings)
    {
      Preconditions.checkParameterNotNull($this, "this");
      Preconditions.checkParameterNotNull(settings, "settings");
      NavFilterListener3.Defaults.applySettings($this, settings);
    }

  }

}
