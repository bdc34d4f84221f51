/*
 * Registry of beacon data sources that also exposes beacon, tracking and radio-store listeners.
 */
package com.sellaren.ips.internal.obfuscated;

public interface MapDataProvider extends ListenerRegistry<BeaconDataSource> {
    MapControllerListener getBeaconSource();
    SensorStateListener getTrackingSource();
    SampleListener getRadioStore();
}
