/*
 * Implements LocationState and RadioLocationEngine with values fixed in the constructor. isActive
 * is true, getStatus and getState return the same status field, and getResult and process report
 * ReinitReason.NO_UPDATE. reset has nothing to clear because no field changes after construction.
 */
package com.sellaren.ips.internal.obfuscated;

/**
 * A location source that never updates from radio scans, used on sub-path maps (NavigationNetwork.isReady):
 * its status stays CONFIRMED and every scan gives NO_UPDATE.
 */
public final class NoUpdateProvider implements LocationState, RadioLocationEngine
{
    private final String name;
    private final boolean available;
    private final LocationStatus confidence;
    
    @Override
    public void reset() {
    }
    
    @Override
    public boolean isActive() {
        return this.available;
    }
    
    @Override
    public LocationStatus getStatus() {
        return this.confidence;
    }
    
    @Override
    public LocationStatus getState() {
        return this.confidence;
    }

    @Override
    public ReinitReason getResult() {
        return ReinitReason.NO_UPDATE;
    }

    @Override
    public StateResult process(final RadioScanData radioScanData) {
        Preconditions.checkParameterNotNull(radioScanData, "radioScan");
        // The scan's contents are never read; each call builds a new StateResult with NO_UPDATE
        // and the remaining arguments exactly as written.
        return new StateResult(ReinitReason.NO_UPDATE, null, null, 4, null);
    }
    
    public NoUpdateProvider() {
        // getSimpleName gives "NoUpdateProvider", which is stored as this engine's name.
        final String simpleName = NoUpdateProvider.class.getSimpleName();
        Preconditions.checkExpressionNotNull((Object) simpleName, "this.javaClass.simpleName");
        this.name = simpleName;
        this.available = true;
        this.confidence = LocationStatus.CONFIRMED;
    }
}
