package com.sellaren.ips.internal.obfuscated;

/**
 * Listener registry for element visitors that also exposes a sensor configuration and a sensor
 * state.
 */
public interface SensorDataSource extends ListenerRegistry<ElementVisitor> {
    Sample getSensorConfig();

    SampleListener getSensorState();
}
