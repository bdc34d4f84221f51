/*
 * Particle set whose particles sit on a navigation network. Each position, step or time update
 * first looks up the TransportType of a particle's current link and fails in checkNotNull when the
 * network returns none. Steps, time gaps, vertical moves and pressure states are applied particle
 * by particle through the injected simulator, stepper, pressure observer and heading-bias
 * simulator. getBounds summarizes the heading biases across the set.
 */
package com.sellaren.ips.internal.obfuscated;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public final class NetworkParticleSet extends AbstractParticleSet<NetworkParticle>{
  private final Simulator simulator;
  private final Stepper stepUpdater;
  private final PressureObserver pressureUpdater;
  private final HeadingBiasSimulator headingBiasSimulator;
  private final NavigationNetwork networkMap;

  @Override
  protected NetworkParticle copyParticle(NetworkParticle oldParticle) {
    Preconditions.checkParameterIsNotNull(oldParticle, "oldParticle");
    return new NetworkParticle(oldParticle);
  }

  @Override
  public void addVerticalDistance(double noise, double offset) {
    for (NetworkParticle p : getParticles()) {
      simulator.onPoint(p, noise, offset);
    }
  }

  @Override
  public void updatePosition(double sigmaX, double sigmaY, Step step, boolean b) {
    Preconditions.checkParameterIsNotNull(step, "step");
    for (NetworkParticle p : getParticles()) {
      TransportType transportType = this.networkMap.forTarget(p.getPosition().getLinkId());
      Preconditions.checkNotNull(transportType);
      this.headingBiasSimulator.perturb(p, transportType, sigmaX);
      this.simulator.onPointDetailed(p, sigmaX, sigmaY, step, b);
    }
  }

  @Override
  public void onTimeDiff(TimeDiff timeDiff) {
    Preconditions.checkParameterIsNotNull(timeDiff, "timeDiff");
    // Zero or negative durations return before any particle is touched; otherwise the bias is
    // propagated before the simulator's own time update.
    if (timeDiff.getDuration() <= 0) {
      return;
    }

    for (NetworkParticle p : getParticles()) {
      TransportType transportType = this.networkMap.forTarget(p.getPosition().getLinkId());

      Preconditions.checkNotNull(transportType);
      this.headingBiasSimulator.propagate(p, transportType, timeDiff);
      this.simulator.onRegion(p, timeDiff);
    }
  }

  @Override
  public void onStep(Step step) {
    Preconditions.checkParameterIsNotNull(step, "step");
    for (NetworkParticle p : getParticles()) {
      // Each particle walks the step with its own heading bias added
      Step modifiedStep = new Step(step.getLength(), step.getHeading() + p.getHeadingBias());
      this.stepUpdater.update(p, modifiedStep);
    }
  }

  @Override
  public void applyStep(Step step, double sigma, boolean b) {
    Preconditions.checkParameterIsNotNull(step, "step");

    for (NetworkParticle p : getParticles()) {
      TransportType transportType = this.networkMap.forTarget(p.getPosition().getLinkId());
      Preconditions.checkNotNull(transportType);
      // Perturbing before building newStep makes the step use this update's bias rather than the
      // previous one.
      this.headingBiasSimulator.perturb(p, transportType, sigma);
      Step newStep = new Step(step.getLength(), step.getHeading() + p.getHeadingBias());
      this.simulator.onSample(p, newStep, sigma, b);
    }
  }

  @Override
  public void copyFrom(ParticleSetApi measurement) {
    // A null source keeps the current particles. Otherwise the whole set is replaced by the
    // other's particles, as BasicParticleSet does (the localizer's reinit hands its new set here).
    if (measurement == null) return;
    // The new ArrayList gives this set its own list, but the particle objects are still those of
    // the source set. The raw List cast skips any element type check, so the source must hold
    // NetworkParticle instances.
    setParticles(new ArrayList<NetworkParticle>((List) measurement.getParticles()));
  }


  @Override
  public void onPressureFilterState(PressureFilterState pressureState) {
    Preconditions.checkParameterIsNotNull(pressureState, "pressureState");
    for (NetworkParticle p : getParticles()) {
      this.pressureUpdater.onEvent(p, pressureState);
    }
  }

  public NetworkParticleSet(List<NetworkParticle> particles,
                      Parameters para,
                      Simulator particleSimulator,
                      Stepper stepUpdater,
                      PressureObserver pressureUpdater,
                      HeadingBiasSimulator headingBiasSimulator,
                      NavigationNetwork networkMap) {
    // super must be the first statement, so the parameter null checks run only after the particle
    // list has been passed to toMutableList.
    super(CollectionUtils.toMutableList((Collection)particles), para);

    Preconditions.checkParameterIsNotNull(particles, "particles");
    Preconditions.checkParameterIsNotNull(para, "para");
    Preconditions.checkParameterIsNotNull(particleSimulator, "particleSimulator");
    Preconditions.checkParameterIsNotNull(stepUpdater, "stepUpdater");
    Preconditions.checkParameterIsNotNull(pressureUpdater, "pressureUpdater");
    Preconditions.checkParameterIsNotNull(headingBiasSimulator, "headingBiasSimulator");
    Preconditions.checkParameterIsNotNull(networkMap, "networkMap");
    this.simulator = particleSimulator;
    this.stepUpdater = stepUpdater;
    this.pressureUpdater = pressureUpdater;
    this.headingBiasSimulator = headingBiasSimulator;
    this.networkMap = networkMap;
  }

  @Override
  public HeadingBiasBounds getBounds() {
    Iterable<NetworkParticle> particles = getParticles();
    Collection<Double> xList = new ArrayList<>(CollectionUtils.collectionSizeOrDefault(particles, 10));

    for (NetworkParticle p : particles) {
      xList.add(p.getHeadingBias());
    }
    // xs and ys are both built from getParticles, one value per particle, in iteration order. The
    // second list supplies the weights for the circular statistics below.
    double[] xs = CollectionUtils.toDoubleArray(xList);
    Iterable<NetworkParticle> particles1 = getParticles();
    Collection<Double> yList = new ArrayList<>(CollectionUtils.collectionSizeOrDefault(particles1, 10));

    for (NetworkParticle p : particles1) {
      yList.add(p.getValue());
    }
    double[] ys = CollectionUtils.toDoubleArray(yList);

    // The weighted circular mean of the heading biases and their spread about it.
    double sigmaXY = MathUtils.weightedCircularMean(xs, ys);
    double sigmaYY = MathUtils.weightedCircularStdDev(xs, ys, sigmaXY);

    // A NaN mean or spread becomes 0.0 in the returned bounds.
    if (Double.isNaN(sigmaXY)) {
      sigmaXY = 0.0;
    }

    if (Double.isNaN(sigmaYY)) {
      sigmaYY = 0.0;
    }

    return new HeadingBiasBounds(sigmaXY, sigmaYY);
  }
}
