/*
 * Adapts a NavFilterPositioningEngine to the PositioningNotifier base. It relays the engine's
 * heading, location and availability events into the notifier's update methods, and passes zone
 * data and availability on to a ZoneDetectionManager. Start subscribes one shared listener and
 * then starts the engine and the zone manager; stop unsubscribes every recorded handle and stops
 * both. Pause, resume and terminate go straight to the engine. For each location, the source and
 * the engine's availability are applied before the location itself, and analytics learns the
 * source only while the controller reports Available.
 */
package com.sellaren.ips.internal.obfuscated;

import com.sellaren.ips.Heading;
import com.sellaren.ips.Location;
import com.sellaren.ips.LocationAvailability;
import com.sellaren.ips.LocationSource;

import java.util.ArrayList;
import java.util.List;
import kotlin.jvm.internal.Intrinsics;

public final class NavFilterController extends PositioningNotifier {
    private final NavFilterPositioningEngine navFilterPositioningEngine;
    private final ZoneDetectionManager zoneDetectionManager;
    private final AnalyticsReporterManager analyticsReporterManager;
    /**
     * Handles returned by the engine's subscribe. Each start adds one more handle, and stop
     * unsubscribes them all and empties the list.
     */
    private final List<Disposable> subscriptions;
    /**
     * Created once in the constructor and reused, so every start subscribes this same listener
     * instance.
     */
    private final LocationCallbacks engineListener;

    /**
     * Static accessors the anonymous listener uses to reach these private fields of the enclosing
     * controller.
     */
    public static final ZoneDetectionManager getZoneDetectionManager(NavFilterController navFilterController) {
        return navFilterController.zoneDetectionManager;
    }

    public static final AnalyticsReporterManager getAnalyticsReporterManager(NavFilterController navFilterController) {
        return navFilterController.analyticsReporterManager;
    }

    @Override
    public void onPause() {
        this.navFilterPositioningEngine.onPause();
    }

    public NavFilterController(NavFilterPositioningEngine navFilterPositioningEngine, CallbackScheduler mainThreadHandler, ZoneDetectionManager zoneDetectionManager, AnalyticsReporterManager analyticsReporterManager) {
        super(mainThreadHandler);
        Intrinsics.checkNotNullParameter(navFilterPositioningEngine, "navFilterPositioningEngine");
        Intrinsics.checkNotNullParameter(mainThreadHandler, "mainThreadHandler");
        Intrinsics.checkNotNullParameter(zoneDetectionManager, "zoneDetectionManager");
        Intrinsics.checkNotNullParameter(analyticsReporterManager, "analyticsReporterManager");
        this.navFilterPositioningEngine = navFilterPositioningEngine;
        this.zoneDetectionManager = zoneDetectionManager;
        this.analyticsReporterManager = analyticsReporterManager;
        this.subscriptions = new ArrayList<>();
        this.engineListener = new LocationCallbacks() {
            @Override
            public void onHeading(Heading heading) {
                Intrinsics.checkNotNullParameter(heading, "heading");
                updateHeading(heading);
            }

            @Override
            public void onLocation(Location location) {
                Intrinsics.checkNotNullParameter(location, "location");
                // Source and availability are set before the location, so the controller's own
                // state already matches when updateLocation runs. Availability comes from the
                // engine's last reported value, not from the location.
                updateLocationSource(location.getSource());
                updateAvailability(NavFilterController.this.getNavFilterPositioningEngine().getLastLocationAvailability());
                updateLocation(location);
                // Checks the controller's availability after the update above, so analytics gets
                // the source only for locations arriving while that availability is Available.
                if (NavFilterController.this.getLastLocationAvailability() == LocationAvailability.Available) {
                    getAnalyticsReporterManager(NavFilterController.this).setLocationSource(location.getSource());
                }
            }

            @Override
            public void onLocationAvailability(LocationAvailability locationAvailability) {
                Intrinsics.checkNotNullParameter(locationAvailability, "locationAvailability");
                updateAvailability(locationAvailability);
                // The zone manager sees the new availability only after the controller has
                // recorded it.
                getZoneDetectionManager(NavFilterController.this).onLocationAvailability(locationAvailability);
            }

            @Override
            public void onZoneDetection(ZoneDetectionData zoneDetectionData) {
                Intrinsics.checkNotNullParameter(zoneDetectionData, "zoneDetectionData");
                getZoneDetectionManager(NavFilterController.this).onZoneDetectionData(zoneDetectionData);
            }

            @Override
            public void onLocationSource(LocationSource locationSource) {
                // Source events are ignored here; the source reaches the controller only through
                // onLocation.
                Intrinsics.checkNotNullParameter(locationSource, "locationSource");
            }
        };
    }

    @Override
    public void onResume() {
        this.navFilterPositioningEngine.onResume();
    }

    public final NavFilterPositioningEngine getNavFilterPositioningEngine() {
        return this.navFilterPositioningEngine;
    }

    @Override
    public void start() {
        // The listener is attached before the engine starts, so it is in place from the engine's
        // first run.
        this.subscriptions.add(this.navFilterPositioningEngine.subscribe(this.engineListener));
        this.navFilterPositioningEngine.start();
        this.zoneDetectionManager.start();
    }

    @Override
    public void stop() {
        // The listener is detached before the engine and zone manager stop. Clearing the list
        // keeps a later stop from unsubscribing the same handles a second time.
        for (Disposable subscription : this.subscriptions) {
            subscription.unsubscribe();
        }
        this.subscriptions.clear();
        this.navFilterPositioningEngine.stop();
        this.zoneDetectionManager.stop();
    }

    @Override
    public void terminate() {
        // Only the engine is told. Subscriptions and the zone manager are left as they are.
        this.navFilterPositioningEngine.terminate();
    }
}
