/*
 * Zero-argument function that MockPositioningService schedules on its main-thread handler to apply
 * one mock event. It branches on the event's concrete type. A location updates the service and,
 * when the service has a current map id, also feeds zone detection. A heading or a location source
 * updates the service. An availability updates the service and informs the zone detector. Events
 * of any other type are ignored, and invoke returns EmptyResult.
 */
package com.sellaren.ips.internal.obfuscated;

import com.sellaren.ips.Heading;
import com.sellaren.ips.Location;
import com.sellaren.ips.LocationAvailability;
import com.sellaren.ips.LocationSource;
import com.sellaren.ips.mocking.MockHeadingEvent;
import com.sellaren.ips.mocking.MockLocationAvailabilityEvent;
import com.sellaren.ips.mocking.MockLocationEvent;
import com.sellaren.ips.mocking.MockLocationSourceEvent;
import com.sellaren.ips.mocking.MockPositioningEvent;
import kotlin.jvm.internal.Lambda;

final class MockEventDispatcher extends Lambda implements Initializer {
    MockEventDispatcher(MockPositioningEvent event, MockPositioningService service) {
        // Arity 0 for the Lambda base, matching the no-argument invoke below.
        super(0);
        this.event = event;
        this.service = service;
    }

    public final void dispatchEvent() {
        MockPositioningEvent event = this.event;

        if (event instanceof MockLocationEvent) {
            MockPositioningService service = this.service;
            Location location = ((MockLocationEvent) event).getLocation();
            Preconditions.checkExpressionValueIsNotNull(location, "event.location");
            service.updateLocation(location);
            // The zone name is the map id of the service's current map. It is null when there is
            // no map source, map or MapInfo, and zone detection is then skipped for this location.
            String zoneName = MockPositioningService.getZoneName(this.service);
            if (zoneName != null) {
                ZoneDetectionManager zoneDetectionManager = MockPositioningService.getZoneDetector(this.service);
                Location location1 = ((MockLocationEvent) this.event).getLocation();
                Preconditions.checkExpressionValueIsNotNull(location1, "event.location");
                zoneDetectionManager.onZoneDetectionData(new ZoneDetectionData(location1, zoneName, null, 4, null));
            }
        } else if (event instanceof MockHeadingEvent) {
            MockPositioningService service = this.service;
            Heading heading = ((MockHeadingEvent) event).getHeading();
            Preconditions.checkExpressionValueIsNotNull(heading, "event.heading");
            service.updateHeading(heading);
        } else if (event instanceof MockLocationAvailabilityEvent) {
            MockPositioningService service = this.service;
            LocationAvailability locationAvailability =
                    ((MockLocationAvailabilityEvent) event).getLocationAvailability();
            Preconditions.checkExpressionValueIsNotNull(locationAvailability, "event.locationAvailability");
            service.updateAvailability(locationAvailability);
            // Availability changes also go to the zone detector, whatever the map state.
            ZoneDetectionManager zoneDetectionManager = MockPositioningService.getZoneDetector(this.service);
            LocationAvailability locationAvailability1 =
                    ((MockLocationAvailabilityEvent) this.event).getLocationAvailability();
            Preconditions.checkExpressionValueIsNotNull(locationAvailability1, "event.locationAvailability");
            zoneDetectionManager.onLocationAvailability(locationAvailability1);
        } else if (event instanceof MockLocationSourceEvent) {
            MockPositioningService service = this.service;
            LocationSource locationSource = ((MockLocationSourceEvent) event).getLocationSource();
            Preconditions.checkExpressionValueIsNotNull(locationSource, "event.locationSource");
            service.updateLocationSource(locationSource);
        }
    }

    @Override
    public Object invoke() {
        dispatchEvent();
        return EmptyResult.INSTANCE;
    }

    /**
     * Both fields are set once in the constructor; the event is re-read and cast again in each
     * branch.
     */
    final MockPositioningEvent event;
    final MockPositioningService service;
}
