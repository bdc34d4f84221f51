/*
 * Holds the stages of a positioning run, including radio scan state, navigation network, settings,
 * step, heading and pressure sources, and smoothing and estimation parts, and lets callers attach
 * listeners to the sensor stages. Each attach or configure method checks its argument, sets it on
 * the stored component and returns that same component. configureHeadingComputer may also seed a
 * start heading from the reinitialization prior before setting its listener. The getters return
 * the stored components as passed to the constructor.
 */
package com.sellaren.ips.internal.obfuscated;

public class PositioningPipeline {

  private final ParticleSetApi positioningModel;
  private final ScanStateProvider radioUpdater;
  private final NavigationNetwork networkMap;

  /**
   * Registers the listener on the stored step detector through onEvent and returns that detector,
   * not a new object.
   */
  public final Listener addStepListener(PositionListener stepListener) {
    Preconditions.checkNotNull(stepListener, "stepListener");
    stepDetector.onEvent(stepListener);
    return this.stepDetector;
  }

  private final Parameters navFilterSettings;
  private Listener stepDetector;
  private HeadingProvider headingComputer;
  private PressureFilterApi pressureFilter;
  private final PositionFilterChain positionSmoother;
  private final EmptyTag locationUpdater;
  private final PositionCalculator pointEstimator;

  public final EmptyTag getLocationUpdater() {
    return this.locationUpdater;
  }

  public final HeadingProvider configureHeadingComputer(HeadingListener headingComputerListener, ValueProvider meanLinkHeadingProvider) {
    Preconditions.checkNotNull(headingComputerListener, "headingComputerListener");
    Preconditions.checkNotNull(meanLinkHeadingProvider, "meanLinkHeadingProvider");
    // The prior is optional, so a null prior skips start-heading seeding entirely.
    ReinitPrior reinitPrior = this.reinitPrior;
    if (reinitPrior != null) {
      NavFilterHeadingEstimate headingEstimate = reinitPrior.getNavFilterHeadingEstimate();
      // Seeding happens only when all three hold: the prior has a heading estimate, the network
      // map is not ready, and reinit heading is enabled in the settings; otherwise setStartHeading
      // is never called.
      if (headingEstimate != null && !this.getNetworkMap().isReady() && this.getNavFilterSettings().isReinitHeadingEnabled()) {
        // The prior's reference heading is passed through as given, with no unit or frame
        // conversion here.
        this.headingComputer.setStartHeading(headingEstimate.getReferenceHeadingNedInRad());
      }
    }
    // Listener and mean link heading provider are set on every call, after the optional seeding
    // step.
    this.headingComputer.setListener(headingComputerListener);
    this.headingComputer.setMeanLinkHeadingProvider(meanLinkHeadingProvider);
    return this.headingComputer;
  }

  /**
   * Sets the listener on the stored pressure filter and returns that same filter instance.
   */
  public final PressureFilterApi configurePressureFilter(PressureFilterListener pressureFilterListener) {
    Preconditions.checkNotNull(pressureFilterListener, "pressureFilterListener");
    this.pressureFilter.setListener(pressureFilterListener);
    return this.pressureFilter;
  }


  private final HypothesesEstimator hypothesesEstimator;
  private final RouteBuilder particleSetBuilder;
  private final ReinitPrior reinitPrior;

  /**
   * Eleven arguments are checked before any field is assigned, so a null among them throws with
   * the parameter's name and leaves no half-built object.
   */
  public PositioningPipeline(ParticleSetApi positioningModel, ScanStateProvider radioUpdater, NavigationNetwork networkMap, Parameters navFilterSettings, Listener stepDetect, HeadingProvider headingComputer, PressureFilterApi pressureFilter, PositionFilterChain positionSmoother, EmptyTag locationUpdater, PositionCalculator pointEstimator, HypothesesEstimator hypothesesEstimator, RouteBuilder particleSetBuilder, ReinitPrior reinitPrior) {
    // positioningModel and reinitPrior are not checked, so either may be stored as null.
    Preconditions.checkNotNull(radioUpdater, "radioUpdater");
    Preconditions.checkNotNull(networkMap, "networkMap");
    Preconditions.checkNotNull(navFilterSettings, "navFilterSettings");
    Preconditions.checkNotNull(stepDetect, "stepDetect");
    Preconditions.checkNotNull(headingComputer, "headingComputer");
    Preconditions.checkNotNull(pressureFilter, "pressureFilter");
    Preconditions.checkNotNull(positionSmoother, "positionSmoother");
    Preconditions.checkNotNull(locationUpdater, "locationUpdater");
    Preconditions.checkNotNull(pointEstimator, "pointEstimator");
    Preconditions.checkNotNull(hypothesesEstimator, "hypothesesEstimator");
    Preconditions.checkNotNull(particleSetBuilder, "particleSetBuilder");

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

  public final Parameters getNavFilterSettings() {
    return this.navFilterSettings;
  }

  public final NavigationNetwork getNetworkMap() {
    return this.networkMap;
  }

  /**
   * May return null, because positioningModel is not null-checked in the constructor.
   */
  public final ParticleSetApi getPositioningModel() {
    return this.positioningModel;
  }

  public final PositionCalculator getPointEstimator() {
    return this.pointEstimator;
  }

  public final PositionFilterChain getPositionSmoother() {
    return this.positionSmoother;
  }

  /**
   * Never null after construction, since radioUpdater is checked in the constructor.
   */
  public final ScanStateProvider getRadioUpdater() {
    return this.radioUpdater;
  }
}
