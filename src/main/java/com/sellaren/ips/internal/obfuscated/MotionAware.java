/*
 * Declares a map-controller listener that also supplies a ReinitPrior, with static helpers that
 * let an implementation fall back to the MapControllerListener defaults for reset, sigma,
 * motion-type and settings callbacks.
 */
package com.sellaren.ips.internal.obfuscated;

public abstract interface MotionAware
  extends MapControllerListener
{

  /**
   * getReinitPrior is the one method this interface adds to MapControllerListener.
   */
  public abstract ReinitPrior getReinitPrior();

  /**
   * Each method checks its arguments for null, then forwards to the matching MapControllerListener
   * default.
   */
  public static final class DefaultImpls
  {
    public static void onReset(MotionAware $this)
    {
      Preconditions.checkParameterNotNull($this, "this");
      MapControllerListener.Defaults.applyDefaults($this);
    }

    /**
     * newSigmaP is a primitive, so only the receiver needs a null check.
     */
    public static void onSigmaChanged(MotionAware $this, double newSigmaP)
    {
      Preconditions.checkParameterNotNull($this, "this");
      MapControllerListener.Defaults.applyDefaults($this, newSigmaP);
    }

    public static void onMotionTypeChanged(MotionAware $this, MovementType motionType)
    {
      Preconditions.checkParameterNotNull($this, "this");
      Preconditions.checkParameterNotNull(motionType, "motionType");
      MapControllerListener.Defaults.applyMotionType($this, motionType);
    }

    public static void onSettingsChanged(MotionAware $this, AllSettings settings)
    {
      Preconditions.checkParameterNotNull($this, "this");
      Preconditions.checkParameterNotNull(settings, "settings");
      MapControllerListener.Defaults.applySettings($this, settings);
    }

  }

}
