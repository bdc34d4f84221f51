/*
 * Turns each positioning callback (location, source, availability or heading) into a log record
 * and passes it to the ResultVisitor through visit. Each record is stamped with a receive time
 * that is fetched from the ValueSupplier when the callback runs, separate from any time the event
 * itself carries. Location and source callbacks share one mapping from the public source types to
 * record form, and availability is mapped onto the internal enum. Nothing is buffered: each
 * callback that completes makes one synchronous visit call on the caller's thread.
 */
package com.sellaren.ips.internal.obfuscated;

import com.sellaren.ips.AndroidLocationSource;
import com.sellaren.ips.FloorId;
import com.sellaren.ips.Heading;
import com.sellaren.ips.Location;
import com.sellaren.ips.LocationAvailability;
import com.sellaren.ips.LocationSource;
import com.sellaren.ips.PositioningApi;
import com.sellaren.ips.SellarenLocationSource;

import java.util.Date;

public final class LoggingPositioningListener extends PositioningApi.Listener {

    /**
     * Receives every record built here, and each callback blocks for as long as visit takes.
     */
    private final ResultVisitor dataLogger;
    /**
     * Queried once per record to stamp its receive time.
     */
    private final ValueSupplier logRecordTimeProvider;

    public LoggingPositioningListener(ResultVisitor dataLogger, ValueSupplier logRecordTimeProvider) {
        Preconditions.checkNotNullParameter(dataLogger, "dataLogger");
        Preconditions.checkNotNullParameter(logRecordTimeProvider, "logRecordTimeProvider");
        this.dataLogger = dataLogger;
        this.logRecordTimeProvider = logRecordTimeProvider;
    }

    @Override // com.sellaren.ips.PositioningApi.Listener
    public void onLocationUpdated(Location location) {
        Preconditions.checkNotNullParameter(location, "location");
        logLocation(location);
    }

    @Override // com.sellaren.ips.PositioningApi.Listener
    public void onLocationSourceUpdated(LocationSource locationSource) {
        Preconditions.checkNotNullParameter(locationSource, "locationSource");
        logSource(locationSource);
    }

    @Override // com.sellaren.ips.PositioningApi.Listener
    public void onLocationAvailabilityUpdated(LocationAvailability locationAvailability) {
        Preconditions.checkNotNullParameter(locationAvailability, "locationAvailability");
        logAvailability(locationAvailability);
    }

    @Override // com.sellaren.ips.PositioningApi.Listener
    public void onHeadingUpdated(Heading heading) {
        Preconditions.checkNotNullParameter(heading, "heading");
        logHeading(heading);
    }

    private final void logLocation(Location location) {
        // The receive time reflects when the callback arrived, while the Date passed last comes
        // from the location itself.
        ReceiveTime receiveTimeValue = getLogRecordTime();
        double latitude = location.getLatitude();
        double longitude = location.getLongitude();
        FloorId floor = location.getFloorId();
        AndroidSdkOutputFloor androidSdkOutputFloor;
        // A location without a floor still produces a record, with a null floor.
        if (floor == null) {
            androidSdkOutputFloor = null;
        } else {
            String value = floor.getValue();
            Preconditions.checkNotNullExpressionValue(value, "it.value");
            androidSdkOutputFloor = new AndroidSdkOutputFloor(value);
        }
        double uncertaintyRadius = location.getUncertaintyRadius();
        LocationSource source = location.getSource();
        // Source and time are required, and a null from either getter makes its check throw before
        // anything is logged.
        Preconditions.checkNotNullExpressionValue(source, "location.source");
        SdkOutputLocationSource sourceRecord = toSourceRecord(source);
        Date time = location.getTime();
        Preconditions.checkNotNullExpressionValue(time, "location.time");
        AndroidSdkOutputLocationRecord androidSdkOutputLocationRecord = new AndroidSdkOutputLocationRecord(receiveTimeValue, latitude, longitude, androidSdkOutputFloor, uncertaintyRadius, sourceRecord, time);
        this.dataLogger.visit(androidSdkOutputLocationRecord);
    }

    private final void logSource(LocationSource locationSource) {
        AndroidSdkOutputLocationSourceRecord androidSdkOutputLocationSourceRecord = new AndroidSdkOutputLocationSourceRecord(getLogRecordTime(), toSourceRecord(locationSource));
        this.dataLogger.visit(androidSdkOutputLocationSourceRecord);
    }

    private final void logAvailability(LocationAvailability locationAvailability) {
        AndroidSdkLocationAvailabilityRecord androidSdkLocationAvailabilityRecord = new AndroidSdkLocationAvailabilityRecord(getLogRecordTime(), toAvailabilityState(locationAvailability));
        this.dataLogger.visit(androidSdkLocationAvailabilityRecord);
    }

    private final void logHeading(Heading heading) {
        AndroidSdkOutputHeadingRecord.Companion companion = AndroidSdkOutputHeadingRecord.Companion;
        ReceiveTime logRecordTime = getLogRecordTime();
        double angle = heading.getAngle();
        Date time = heading.getTime();
        Preconditions.checkNotNullExpressionValue(time, "heading.time");
        AndroidSdkOutputHeadingRecord androidSdkOutputHeadingRecord = new AndroidSdkOutputHeadingRecord(logRecordTime, angle, time);
        this.dataLogger.visit(androidSdkOutputHeadingRecord);
    }

    /**
     * Chooses the record form by runtime type, and the instanceof checks run in order. An
     * unrecognised source class is still logged, as an unknown source whose message is "Cannot
     * handle " followed by its simple class name.
     */
    private final SdkOutputLocationSource toSourceRecord(LocationSource locationSource) {
        if (locationSource instanceof SellarenLocationSource) {
            String mapKey = ((SellarenLocationSource) locationSource).getMapKey().getValue();
            Preconditions.checkNotNullExpressionValue(mapKey, "locationSource.mapKey.value");
            SellarenLocationSource.DebugInformation d = ((SellarenLocationSource) locationSource).getDebugInformation();
            // The map version comes only from the debug information, so when that is null the
            // record carries a null version.
            return new MapLocationSourceRecord(mapKey, d != null ? d.getMapVersionId() : null);
        } else if (locationSource instanceof AndroidLocationSource) {
            String providerName = ((AndroidLocationSource) locationSource).getProvider();
            Preconditions.checkNotNullExpressionValue(providerName, "locationSource.providerName");
            return new SdkOutputAndroidLocationSource(providerName);
        } else {
            String message = "Cannot handle " + locationSource.getClass().getSimpleName();
            return new SdkOutputUnknownLocationSource(message);
        }
    }

    /**
     * Only the two known values map across; any other constant throws InternalRuntimeException out
     * of onLocationAvailabilityUpdated.
     */
    private final LocationAvailabilityState toAvailabilityState(LocationAvailability locationAvailability) {
        switch (locationAvailability) {
            case Available:
                return LocationAvailabilityState.Available;
            case NotAvailable:
                return LocationAvailabilityState.NotAvailable;
            default:
                throw new InternalRuntimeException();
        }
    }

    /**
     * Asks the supplier on each call, so separate calls may return different times.
     */
    private final ReceiveTime getLogRecordTime() {
        return this.logRecordTimeProvider.get();
    }
}
