package com.sellaren.ips.internal.obfuscated;

public class PositioningPipeline {

  private final ParticleSet positioningModel;
  private final ScanStateProvider radioUpdater;
  private final NetworkMap2 networkMap;

  /**
   * Replaces the step detector's listener and hands back the same detector instance. A null
   * listener is rejected.
   */
  public final Listener addStepListener(PositionListener stepListener) {
    ArgumentChecks.checkNotNull(stepListener, "stepListener");
    stepDetector.setStepListener(stepListener);
    return this.stepDetector;
  }

  private final Settings2 navFilterSettings;
  private Listener stepDetector;
  private HeadingComputer headingComputer;
  private Tracker pressureFilter;
  private final PositionFilterChain positionSmoother;
  private final EmptyTag locationUpdater;
  private final PositionCalculator pointEstimator;

  public final EmptyTag getLocationUpdater() {
    return this.locationUpdater;
  }

  public final HeadingComputer configureHeadingComputer(HeadingComputerListener headingComputerListener, ValueProvider meanLinkHeadingProvider) {
    ArgumentChecks.checkNotNull(headingComputerListener, "headingComputerListener");
    ArgumentChecks.checkNotNull(meanLinkHeadingProvider, "meanLinkHeadingProvider");
    // Copied to a local before the null check. If reinitPrior is null, no reference heading is
    // seeded.
    ReinitPrior reinitPrior = this.reinitPrior;
    if (reinitPrior != null) {
      NavFilterHeadingEstimate headingEstimate = reinitPrior.getNavFilterHeadingEstimate();
      // The prior heading is applied only when the prior has an estimate, the network map is not
      // ready, and heading reinit is enabled in the settings. Otherwise the computer keeps its own
      // reference.
      if (headingEstimate != null && !this.getNetworkMap().isReady() && this.getNavFilterSettings().isReinitHeadingEnabled()) {
        this.headingComputer.setReferenceHeading(headingEstimate.getReferenceHeadingNedInRad());
      }
    }
    // Done after any reference-heading seeding. Both providers replace those previously set on the
    // shared computer.
    this.headingComputer.setListener(headingComputerListener);
    this.headingComputer.setMeanLinkHeadingProvider(meanLinkHeadingProvider);
    return this.headingComputer;
  }

  /**
   * Sets the listener on the existing filter and returns that same filter. A null listener is
   * rejected.
   */
  public final Tracker configurePressureFilter(ResultCallback2 pressureFilterListener) {
    ArgumentChecks.checkNotNull(pressureFilterListener, "pressureFilterListener");
    this.pressureFilter.setListener(pressureFilterListener);
    return this.pressureFilter;
  }


  private final Marker4 hypothesesEstimator;
  private final RouteBuilder particleSetBuilder;
  private final ReinitPrior reinitPrior;

  /**
   * positioningModel and reinitPrior are the only arguments not checked for null. A null
   * reinitPrior just skips heading seeding in configureHeadingComputer.
   */
  public PositioningPipeline(ParticleSet positioningModel, ScanStateProvider radioUpdater, NetworkMap2 networkMap, Settings2 navFilterSettings, Listener stepDetect, HeadingComputer headingComputer, Tracker pressureFilter, PositionFilterChain positionSmoother, EmptyTag locationUpdater, PositionCalculator pointEstimator, Marker4 hypothesesEstimator, RouteBuilder particleSetBuilder, ReinitPrior reinitPrior) {
    ArgumentChecks.checkNotNull(radioUpdater, "radioUpdater");
    ArgumentChecks.checkNotNull(networkMap, "networkMap");
    ArgumentChecks.checkNotNull(navFilterSettings, "navFilterSettings");
    ArgumentChecks.checkNotNull(stepDetect, "stepDetect");
    ArgumentChecks.checkNotNull(headingComputer, "headingComputer");
    ArgumentChecks.checkNotNull(pressureFilter, "pressureFilter");
    ArgumentChecks.checkNotNull(positionSmoother, "positionSmoother");
    ArgumentChecks.checkNotNull(locationUpdater, "locationUpdater");
    ArgumentChecks.checkNotNull(pointEstimator, "pointEstimator");
    ArgumentChecks.checkNotNull(hypothesesEstimator, "hypothesesEstimator");
    ArgumentChecks.checkNotNull(particleSetBuilder, "particleSetBuilder");

    this.positioningModel = positioningModel;
    this.radioUpdater = radioUpdater;
    this.networkMap = networkMap;
    this.navFilterSettings = navFilterSettings;
    this.stepDetector = stepDetect;
    this.headingComputer = headingComputer;
    this.pressureFilter = pressureFilter;
    this.positionSmoother = positionSmoother;
    this.locationUpdater = locationUpdater;
    this.pointEstimator = pointEstimator;
    this.hypothesesEstimator = hypothesesEstimator;
    this.particleSetBuilder = particleSetBuilder;
    this.reinitPrior = reinitPrior;
  }

  public final Settings2 getNavFilterSettings() {
    return this.navFilterSettings;
  }

  public final NetworkMap2 getNetworkMap() {
    return this.networkMap;
  }

  public final ParticleSet getPositioningModel() {
    return this.positioningModel;
  }

  public final PositionCalculator getPointEstimator() {
    return this.pointEstimator;
  }

  public final PositionFilterChain getPositionSmoother() {
    return this.positionSmoother;
  }

  public final ScanStateProvider getRadioUpdater() {
    return this.radioUpdater;
  }
}
