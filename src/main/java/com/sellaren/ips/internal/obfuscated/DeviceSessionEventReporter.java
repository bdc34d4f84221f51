/*
 * Turns the session API into messages for the device session reporter actor. Starting, stopping
 * and changing the location source each send one event. No state is kept here, so the order of
 * handling is up to the actor.
 */
package com.sellaren.ips.internal.obfuscated;

import com.sellaren.ips.LocationSource;

public final class DeviceSessionEventReporter implements SessionReporterApi {

    private final DeviceSessionReporter actor;

    public DeviceSessionEventReporter(DeviceSessionReporter deviceSessionReporterActor) {
        Preconditions.checkNotNullParameter(deviceSessionReporterActor, "deviceSessionReporterActor");

        this.actor = deviceSessionReporterActor;
    }

    @Override
    public void startSession() {
        // One timestamp fills both event fields, so they are always equal.
        Timestamp now = Timestamp.now();
        // Rejects a null from Timestamp.now before that one value goes into both event fields.
        Preconditions.checkNotNullExpressionValue(now, "now");

        DeviceSessionEvent.StartSessionEvent startEvent = new DeviceSessionEvent.StartSessionEvent(now, now);
        this.actor.sendMessage(startEvent);
    }


    @Override
    public void stopSession() {
        // The end event is a shared instance and carries no data.
        this.actor.sendMessage(DeviceSessionEvent.EndSessionEvent.INSTANCE);
    }

    @Override
    public void setLocationSource(LocationSource locationSource) {
        // A null source is rejected here, before any event reaches the actor.
        Preconditions.checkNotNullParameter(locationSource, "locationSource");

        this.actor.sendMessage(new DeviceSessionEvent.PositioningEvent(locationSource));
    }

}
