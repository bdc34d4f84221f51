/*
 * Updates one particle's network position for each geometry event. onPoint resets the SignalModel
 * for the particle's current link, then lets the network carry the position across any link ends
 * it has passed. onRegion and onSample instead ask the SignalModel for a value and pass it, with
 * the position, to the ProbabilityUpdater through clampFeasible. onPointDetailed forwards to
 * onSample. Each handler reads the particle's current link id and fails through
 * checkExpressionNotNull when it is null.
 */
package com.sellaren.ips.internal.obfuscated;

public final class PositionUpdater implements GeometryListener {
  private final NavigationNetwork networkMap;
  private final Parameters para;
  private final SignalModel motionModel;
  private final ProbabilityUpdater makeNetPosFeasible;

  protected final void clampFeasible(NetworkPosition p, double z) {
    Preconditions.checkParameterNotNull(p, "p");
    this.makeNetPosFeasible.removeWeight(p, z);
  }

  @Override
  public void onPoint(PositionHolder p, double sigmaP, double linkj) {
    Preconditions.checkParameterNotNull(p, "p");
    
    NavigationNetwork localNetworkMap2 = this.networkMap;
    LinkId localLinkId = p.getPosition().getLinkId();
    Preconditions.checkExpressionNotNull(localLinkId, "p.netPosition.linkId");
    
    Link nodePos = localNetworkMap2.getNodePosition(localLinkId);
    // The model is reset with the link the particle is on before setLinkFlags can move the
    // position to another link.
    this.motionModel.reset(p, sigmaP, linkj, nodePos);
    // Elevators are always included here; whether floor-crossing links get the length correction
    // follows para.isCrossingOffsetEnabled().
    this.networkMap.setLinkFlags(p.getPosition(), true, para.isCrossingOffsetEnabled());
  }

  @Override
  public void onPointDetailed(PositionHolder p, double sigmaP, double linkj, Step step, boolean regularProcessing) {
    Preconditions.checkParameterNotNull(p, "p");
    Preconditions.checkParameterNotNull(step, "step");
    // sigmaP goes into onSample's linkj slot and regularProcessing into directOnly.
    onSample(p, step, sigmaP, regularProcessing);
  }

  @Override
  public void onRegion(PositionHolder p, TimeDiff timeDiff0) {
    Preconditions.checkParameterNotNull(p, "p");
    Preconditions.checkParameterNotNull(timeDiff0, "timeDiff0");
    TimeDiff localTimeDiff;
    
    // The model is given three times the reported time difference.
    localTimeDiff = new TimeDiff(3 * timeDiff0.getValue());
    
    double local01 = this.networkMap.getLinkLength(p.getPosition());
    LinkId localLinkId = p.getPosition().getLinkId();
    Preconditions.checkExpressionNotNull(localLinkId, "p.netPosition.linkId");
    
    NavigationNetwork localNetworkMap2 = this.networkMap;
    Link localLink = localNetworkMap2.getNodePosition(localLinkId);
    TransportType localTransportType = localLink.getType();
    
    SignalModel localSignalModel = this.motionModel;
    Preconditions.checkExpressionNotNull(localTransportType, "linkType");
    double speed = localSignalModel.estimate(p, local01, localTransportType, localTimeDiff);
    clampFeasible(p.getPosition(), speed);
  }

  @Override
  public void onSample(PositionHolder p, Step step, double linkj, boolean directOnly) {
    Preconditions.checkParameterNotNull(p, "p");
    Preconditions.checkParameterNotNull(step, "step");

    double heading;
    LinkId localLinkId;
    NavigationNetwork localNetworkMap2;
    localNetworkMap2 = this.networkMap;
    localLinkId = p.getPosition().getLinkId();
    Preconditions.checkExpressionNotNull(localLinkId, "p.netPosition.linkId");
    heading = localNetworkMap2.getNodeWeight(localLinkId);

    WeightedStep localWeightedStep;
    localWeightedStep = WeightMath.weightStep(step, this.networkMap, p);

  
    SignalModel localSignalModel;
    double local04;
    // The estimate without linkj is used when directOnly is set or isMotionAllowed refuses, e.g.
    // on a level-change link while the network is not ready.
    if (directOnly || !this.isMotionAllowed(p)) {
      localSignalModel = this.motionModel;
      local04 = localSignalModel.estimate(p, localWeightedStep, heading);
    } else {
      localSignalModel = this.motionModel;
      local04 = localSignalModel.estimate(p, localWeightedStep, heading, linkj);
    }

    clampFeasible(p.getPosition(), local04);
  }

  private final boolean isMotionAllowed(PositionHolder p) {
    
    boolean result;
    LinkId localLinkId;
    boolean local01;

    // Motion is refused only when the network is not ready and the current link's type is a level
    // change; a ready network allows it on every link.
    if(!this.networkMap.isReady()) {
      localLinkId = p.getPosition().getLinkId();
      Preconditions.checkExpressionNotNull(localLinkId, "p.netPosition.linkId");
      NavigationNetwork localNetworkMap2 = networkMap;
      Link localLink =  localNetworkMap2.getNodePosition(localLinkId);
      TransportType localTransportType = localLink.getType();
      
      local01 = localTransportType.isLevelChange();
      if(local01) {
        result = !local01;     
        
      } else {
        result = true;
      }
    } else {
      result = true;
    }

    return result;
    
  }

  public PositionUpdater(NavigationNetwork networkMap2,
      Parameters para,
      SignalModel motionModel,
      ProbabilityUpdater makeNetPosFeasible) {
    Preconditions.checkParameterNotNull(networkMap2, "networkMap");
    Preconditions.checkParameterNotNull(para, "para");
    Preconditions.checkParameterNotNull(motionModel, "motionModel");
    Preconditions.checkParameterNotNull(makeNetPosFeasible, "makeNetPosFeasible");

    this.networkMap = networkMap2;
    this.para = para;
    this.motionModel = motionModel;
    this.makeNetPosFeasible = makeNetPosFeasible;
  }
}
