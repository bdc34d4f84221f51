/*
 * Keeps the latest location, heading, location source and availability, and broadcasts each change
 * to registered LocationCallbacks. Each protected setter stores its value at once on the calling
 * thread and then schedules a small task on the CallbackScheduler given to the constructor. When
 * that task runs, it wraps the value in a dispatch object such as LocationDispatch or
 * HeadingDispatch and passes it to the inherited addCallback. setLocation first schedules a source
 * notification derived from the location, then the location notification itself. Availability
 * reads as NotAvailable until a value has been set.
 */
package com.sellaren.ips.internal.obfuscated;

import com.sellaren.ips.Heading;
import com.sellaren.ips.Location;
import com.sellaren.ips.LocationAvailability;
import com.sellaren.ips.LocationSource;
import kotlin.jvm.internal.Lambda;

/**
 * Notifier used to handle and dispatch location and heading updates to registered callbacks
 */
public abstract class BaseLocationNotifier extends ListenerBroadcaster<LocationCallbacks> implements Lifecycle2 {

    /**
     * Every notification goes through this scheduler, but the fields are written before
     * scheduling. So a read such as getLastLocationAvailability can already return a value whose
     * notification has not yet reached listeners.
     */
    private final CallbackScheduler mainThreadHandler;

    private LocationSource locationSource;
    /**
     * Stays null until the first setLocationAvailability call, and getLastLocationAvailability
     * turns that null into NotAvailable.
     */
    private LocationAvailability locationAvailability;
    private Location location;
    private Heading heading;

    /**
     * Zone detections are only scheduled for broadcast and are not saved in any field, so no last
     * value can be read back later.
     */
    protected final void setZoneDetectionData(ZoneDetectionData zoneDetectionData) {
        Preconditions.checkNotNullParameter(zoneDetectionData, "zoneDetectionData");
        // A new task object is built on each call and captures this call's data, so several
        // updates queued before the scheduler runs each deliver their own value.
        final class ZoneDetectionNotification extends Lambda implements Initializer {
            public ZoneDetectionNotification() {
                super(0);
            }

            @Override
            public Object invoke() {
                dispatch();
                return EmptyResult.INSTANCE;
            }

            public final void dispatch() {
                BaseLocationNotifier.notifyListeners(BaseLocationNotifier.this, new ZoneDetectionDispatch(zoneDetectionData));
            }
        }
        this.mainThreadHandler.schedule(new ZoneDetectionNotification());
    }

    protected final void setHeading(Heading heading) {
        Preconditions.checkNotNullParameter(heading, "heading");
        // Stored before scheduling, so the field already holds the new heading by the time the
        // queued task runs.
        this.heading = heading;
        final class HeadingNotification extends Lambda implements Initializer {
            public HeadingNotification() {
                super(0);
            }

            @Override
            public Object invoke() {
                dispatch();
                return EmptyResult.INSTANCE;
            }

            public final void dispatch() {
                BaseLocationNotifier.notifyListeners(BaseLocationNotifier.this, new HeadingDispatch(heading));
            }
        }
        this.mainThreadHandler.schedule(new HeadingNotification());
    }

    protected final void setLocation(Location location) {
        Preconditions.checkNotNullParameter(location, "location");
        this.location = location;
        LocationSource source = location.getSource();
        // The source comes from the Location object, and checking it here makes a null source fail
        // inside setLocation rather than later inside a listener.
        Preconditions.checkNotNullExpressionValue(source, "location.source");
        // Mask value 2 selects the no-op follow-up action. The source notification is queued
        // before the location notification below, so listeners are told of the source first if the
        // scheduler keeps order.
        setLocationSource$default(this, source, null, 2, null);
        final class LocationNotification extends Lambda implements Initializer {
            public LocationNotification() {
                super(0);
            }

            @Override
            public Object invoke() {
                dispatch();
                return EmptyResult.INSTANCE;
            }

            public final void dispatch() {
                BaseLocationNotifier.notifyListeners(BaseLocationNotifier.this, new LocationDispatch(location));
            }
        }
        this.mainThreadHandler.schedule(new LocationNotification());
    }

    protected final void setLocationAvailability(LocationAvailability locationAvailability, Initializer<EmptyResult> actionOnNotification) {
        Preconditions.checkNotNullParameter(locationAvailability, "locationAvailability");
        Preconditions.checkNotNullParameter(actionOnNotification, "actionOnNotification");
        // The stored availability is what getLastLocationAvailability returns from this point,
        // even before listeners are notified.
        this.locationAvailability = locationAvailability;
        final class AvailabilityNotification extends Lambda implements Initializer {
            public AvailabilityNotification() {
                super(0);
            }

            @Override
            public Object invoke() {
                dispatch();
                return EmptyResult.INSTANCE;
            }

            public final void dispatch() {
                BaseLocationNotifier.notifyListeners(BaseLocationNotifier.this, new LocationAvailabilityDispatch(locationAvailability));
                // The follow-up action runs inside the same scheduled task, after notifyListeners
                // returns. It is the hook for work that must come after listeners have been given
                // the new availability.
                actionOnNotification.invoke();
            }
        }
        this.mainThreadHandler.schedule(new AvailabilityNotification());
    }

    /**
     * Helper for calling setLocationAvailability with the follow-up action omitted. Bit 2 of the
     * mask means the action was not given, so NoOpAction.INSTANCE is used; mask 0 passes the given
     * action through. Any non-null final argument is refused with UnsupportedOperationException.
     */
    public static void setLocationAvailability$default(BaseLocationNotifier baseLocationNotifier, LocationAvailability locationAvailability, Initializer anonymousClass1, int i, Object obj) {
        if (obj != null) {
            throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: notifyLocationAvailability");
        }
        baseLocationNotifier.setLocationAvailability(locationAvailability, (i & 2) != 0 ? NoOpAction.INSTANCE : anonymousClass1);
    }

    protected final void setLocationSource(LocationSource locationSource, Initializer<EmptyResult> actionOnNotification) {
        Preconditions.checkNotNullParameter(locationSource, "locationSource");
        Preconditions.checkNotNullParameter(actionOnNotification, "actionOnNotification");
        this.locationSource = locationSource;
        final class SourceNotification extends Lambda implements Initializer {
            public SourceNotification() {
                super(0);
            }

            @Override
            public Object invoke() {
                dispatch();
                return EmptyResult.INSTANCE;
            }

            public final void dispatch() {
                BaseLocationNotifier.notifyListeners(BaseLocationNotifier.this, new LocationSourceDispatch(locationSource));
                // Like the availability path, the follow-up action runs only after notifyListeners
                // has returned within the scheduled task.
                actionOnNotification.invoke();
            }
        }
        this.mainThreadHandler.schedule(new SourceNotification());
    }

    /**
     * Same mask rule as the availability helper: bit 2 substitutes NoOpSourceAction.INSTANCE for
     * the action, and a non-null last argument throws UnsupportedOperationException.
     */
    public static void setLocationSource$default(BaseLocationNotifier baseLocationNotifier, LocationSource locationSource, Initializer anonymousClass1, int i, Object obj) {
        if (obj != null) {
            throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: notifyLocationSource");
        }
        baseLocationNotifier.setLocationSource(locationSource, (i & 2) != 0 ? NoOpSourceAction.INSTANCE : anonymousClass1);
    }

    /**
     * Static bridge that lets the local task classes pass a dispatch object to the inherited
     * addCallback of a given notifier.
     */
    public static final void notifyListeners(BaseLocationNotifier baseLocationNotifier, Transform transform) {
        baseLocationNotifier.addCallback(transform);
    }

    @Override
    public void terminate() {
    }

    @Override
    public LocationAvailability getLastLocationAvailability() {
        LocationAvailability locationAvailability = this.locationAvailability;
        // Callers never receive null from this method: before any availability is set they get
        // NotAvailable.
        return locationAvailability == null ? LocationAvailability.NotAvailable : locationAvailability;
    }

    protected final CallbackScheduler getMainThreadHandler() {
        return this.mainThreadHandler;
    }

    public BaseLocationNotifier(CallbackScheduler handler) {
        // The scheduler is required, because every setter schedules through it and would otherwise
        // fail at the first update.
        Preconditions.checkNotNullParameter(handler, "mainThreadHandler");
        this.mainThreadHandler = handler;
    }
}
