/*
 * Subclasses report heading, location, availability and source through the protected update
 * methods. Each method stores the new value immediately and may then schedule a task on the
 * main-thread scheduler, which later gives every listener a matching one-argument update object
 * through forEachListener. Whether a task is scheduled depends on the started, available and
 * sourceChanged flags and on whether the value changed. The getters return the stored values, and
 * availability reads as NotAvailable before any update.
 */
package com.sellaren.ips.internal.obfuscated;

import com.sellaren.ips.FloorId;
import com.sellaren.ips.Heading;
import com.sellaren.ips.Location;
import com.sellaren.ips.LocationAvailability;
import com.sellaren.ips.LocationSource;
import com.sellaren.ips.PositioningApi;

/**
 * Common implementation of PositioningApiInternal that keeps the last heading, location, availability and
 * location source and notifies the registered listeners of their updates.
 *
 * The mainThreadHandler is used for posting the notifications to be executed on the main thread.
 */
public abstract class PositioningNotifier extends ListenerNotifier<PositioningApi.Listener> implements PositioningApiInternal {

    private Location lastLocation;
    private LocationAvailability lastAvailability;
    private Heading lastHeading;

    private final CallbackScheduler mainThreadHandler;

    private boolean available;
    private boolean started;

    private LocationSource locationSource;

    public boolean isAvailable() {
        return available;
    }

    private boolean sourceChanged;

    public boolean isStarted() {
        return started;
    }

    public LocationSource getLocationSource() {
        return locationSource;
    }

    protected final CallbackScheduler getMainThreadHandler() {
        return this.mainThreadHandler;
    }

    /**
     * Entry point the scheduled tasks use to pass an update object to every registered listener.
     */
    public static final void dispatch(PositioningNotifier notifier, Transform action) {
        notifier.forEachListener(action);
    }

    /**
     * Every heading is scheduled for delivery, including one equal to the previous heading.
     */
    protected final void updateHeading(Heading heading) {
        Preconditions.checkNotNull(heading, "heading");
        lastHeading = heading;
        getMainThreadHandler().schedule(new Initializer() {
            public void perform() {
                PositioningNotifier.dispatch(PositioningNotifier.this, new HeadingUpdate(heading));
            }

            @Override
            public Object invoke() {
                this.perform();
                return EmptyResult.INSTANCE;
            }
        });
    }

    protected final void updateLocation(Location location) {
        // The last location is kept even when no notification is sent.
        Preconditions.checkNotNull(location, "location");
        lastLocation = location;
        // The location source is updated together with the location.
        LocationSource source = location.getSource();
        Preconditions.checkNotNullValue(source, "location.source");
        updateLocationSource(source);
        // Listeners hear of a location only when the notifier is started or the last availability
        // is Available. Any source notification from the call above is scheduled first.
        if (isStarted() || lastAvailability == LocationAvailability.Available) getMainThreadHandler().schedule(new Initializer() {
            public void perform() {
                PositioningNotifier.dispatch(PositioningNotifier.this, new LocationUpdate(location));
            }

            @Override
            public Object invoke() {
                this.perform();
                return EmptyResult.INSTANCE;
            }
        });
    }

    protected final void updateAvailability(LocationAvailability locationAvailability) {
        // The last availability is kept even when no notification is sent.
        Preconditions.checkNotNull(locationAvailability, "locationAvailability");
        // Compares by reference, which is enough for enum constants; the first call compares
        // against null and so counts as a change.
        boolean changed = lastAvailability != locationAvailability;
        lastAvailability = locationAvailability;
        // A repeat of the same availability is stored silently unless the available flag is set.
        if (isAvailable() || changed) getMainThreadHandler().schedule(new Initializer() {
            public void perform() {
                PositioningNotifier.dispatch(PositioningNotifier.this, new AvailabilityUpdate(locationAvailability));
            }

            @Override
            public Object invoke() {
                this.perform();
                return EmptyResult.INSTANCE;
            }
        });
    }

    protected final void updateLocationSource(LocationSource locationSource) {
        Preconditions.checkNotNull(locationSource, "locationSource");
        // Notifies when the source differs from the previous one or when the sourceChanged flag is
        // set.
        boolean changed = !Preconditions.equal(getLocationSource(), locationSource);
        this.locationSource = locationSource;
        if (isSourceChanged() || changed) getMainThreadHandler().schedule(new Initializer() {
            public void perform() {
                PositioningNotifier.dispatch(PositioningNotifier.this, new LocationSourceUpdate(locationSource));
            }

            @Override
            public Object invoke() {
                this.perform();
                return EmptyResult.INSTANCE;
            }
        });
    }

    public boolean isSourceChanged() {
        return sourceChanged;
    }

    @Override
    public void terminate() {
    }

    /**
     * Reads the floor id's value as a decimal integer, so "3" gives 3. Any exception while reading
     * or parsing, for example on "B1", yields null instead.
     */
    @Override
    public Integer getFloorNr(FloorId floorId) {
        Preconditions.checkNotNull(floorId, "floorId");
        Integer str;
        try {
            String value = floorId.getValue();
            Preconditions.checkNotNullValue(value, "floorId.value");
            str = Integer.parseInt(value);
        } catch (Exception e) {
            str = null;
        }
        return str;
    }

    @Override
    public Heading getLastHeading() {
        return lastHeading;
    }

    public PositioningNotifier(CallbackScheduler mainThreadHandler) {
        Preconditions.checkNotNull(mainThreadHandler, "mainThreadHandler");
        this.mainThreadHandler = mainThreadHandler;
    }

    @Override
    public Location getLastLocation() {
        return lastLocation;
    }

    /**
     * Returns NotAvailable until updateAvailability has stored a value.
     */
    @Override
    public LocationAvailability getLastLocationAvailability() {
        LocationAvailability availability = this.lastAvailability;
        return availability == null ? LocationAvailability.NotAvailable : availability;
    }
}
