/*
 * Position model over radio data that splits requests between a position engine and a radio signal
 * model. The signal model is built from the engine's history and a conversion registry. Grid, link
 * and calibration queries go straight to the engine or its detector; point membership and
 * probabilities go to the signal model. The locate methods combine both: the model turns radio ids
 * into records, and the engine matches those records to network positions. Whether any iBeacon
 * radio is known is computed once, in the constructor.
 */
package com.sellaren.ips.internal.obfuscated;

import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * {@link PositionModel} serving requests associated with radio signals.
 */
public final class RadioLocator implements PositionModel {

    private final PositionEngine radioNetworkMap;

    private final RadioModel radioSignalModel;

    private final boolean bleIBeaconPresent;

    public RadioLocator(PositionEngine radioNetworkMap, ItemRegistry conversionModel) {
        Preconditions.checkParameterNotNull(radioNetworkMap, "radioNetworkMap");
        Preconditions.checkParameterNotNull(conversionModel, "conversionModel");

        this.radioNetworkMap = radioNetworkMap;
        // Must be assigned before the iBeacon scan below, which reads the points through this
        // model via getPoints.
        this.radioSignalModel = new RadioModel(radioNetworkMap.getHistory(), conversionModel);

        // radio table contains BLE_IBEACON RadioId entries
        this.bleIBeaconPresent = getPoints().stream().anyMatch(radioId -> radioId.getType() == RadioKind.BLE_IBEACON);
    }


    @Override
    public TransportType forSource(NetworkPosition netPosition) {
        return radioNetworkMap.matchRecord(netPosition);
    }

    @Override
    public TransportType forTarget(LinkId linkId) {
        return radioNetworkMap.getDetector().forTarget(linkId);
    }

    @Override
    public List<NetworkPosition> filterNetPositions(List<? extends NetworkPosition> netPosArray) {
        Preconditions.checkParameterNotNull(netPosArray, "netPosArray");
        return radioNetworkMap.filterRecords(netPosArray);
    }

    @Override
    public NetworkPosition toGridPoint(XyfMetricPoint pos) {
        // Any throwable raised here, including a failed null check, is rethrown unchanged through
        // sneakyThrow rather than wrapped.
        try {
            Preconditions.checkParameterNotNull(pos, "pos");
            return radioNetworkMap.getDetector().findLink(pos);
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    @Override
    public List<NetworkPosition> convertToGrid(List<? extends NetworkPosition> netPosArray) {
        Preconditions.checkParameterNotNull(netPosArray, "netPosArray");
        return radioNetworkMap.matchRecordList(netPosArray);
    }

    @Override
    public boolean isCalibrated() {
        return radioNetworkMap.hasData();
    }

    @Override
    public List<NetworkPosition> locateRadios(List<? extends RadioId> radioIds) {
        Preconditions.checkParameterNotNull(radioIds, "radioIds");
        // Radio ids first become signal-model records; the engine then maps those records to
        // network positions.
        return radioNetworkMap.matchRecords((Collection) radioSignalModel.toRecords(radioIds));
    }

    @Override
    public List<NetworkPosition> locateRadiosWithin(List<? extends RadioId> radioIds, double threshold) {
        Preconditions.checkParameterNotNull(radioIds, "radioIds");
        // Same path as locateRadios, with the threshold forwarded unchanged to the engine.
        return radioNetworkMap.matchRecordsWithThreshold(radioSignalModel.toRecords(radioIds), threshold);
    }

    @Override
    public Set<RadioId> getPoints() {
        return radioSignalModel.getPoints();
    }

    @Override
    public Map<RadioId, Double> computeProbabilities(NetworkPosition gridPoint, List<? extends RadioId> radioIds, boolean throwWhenUncalibrated) {
        Preconditions.checkParameterNotNull(gridPoint, "gridPoint");
        Preconditions.checkParameterNotNull(radioIds, "radioIds");
        // throwWhenUncalibrated is forwarded as given; the signal model decides what to do when it
        // is not calibrated.
        return radioSignalModel.computeProbabilities(gridPoint, radioIds, throwWhenUncalibrated);
    }

    @Override
    public boolean isOperational() {
        return radioNetworkMap.isEnabled();
    }

    @Override
    public boolean containsPoint(RadioId radioId) {
        Preconditions.checkParameterNotNull(radioId, "radioId");
        return radioSignalModel.containsPoint(radioId);
    }

    @Override
    public boolean isBleIBeaconPresent() {
        // Returns the value computed in the constructor; it is not recomputed here.
        return this.bleIBeaconPresent;
    }

    /**
     * Throws the given exception without declaring it.
     */
    @SuppressWarnings("unchecked")
    private static <X extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws X {
        // X is inferred as an unchecked type at the call site, so checked throwables pass without
        // a throws clause. The declared return type lets callers write throw sneakyThrow(...).
        throw (X) thrown;
    }
}
