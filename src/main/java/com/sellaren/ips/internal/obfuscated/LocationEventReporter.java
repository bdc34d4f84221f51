/*
 * Receives heading and location events from the positioning pipeline, filters and rate-limits
 * them, and forwards public Heading, Location, availability and zone-detection results to a
 * LocationCallbacks listener. The positioning controller and the current location source are
 * fetched through their getters on every event, so either may change or be absent between calls.
 * Each rate limit compares the time provider's clock, in seconds, with the last forwarded event of
 * its kind, using intervals read from the controller's tracker; with no controller or tracker the
 * interval is 0.0, so nothing is throttled. Motion, speed, filter estimate, settings and reset
 * events are handed to the listener interface's default handlers.
 */
package com.sellaren.ips.internal.obfuscated;

import com.sellaren.ips.Heading;
import com.sellaren.ips.Location;
import com.sellaren.ips.LocationSource;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public final class LocationEventReporter implements MapControllerHeadingListener {
	private final Initializer<PositioningController> singleMapManagerGetter;
	private final Initializer<LocationSource> currentLocationSourceGetter;
	private final LocationCallbacks listener;
	private final TimeProvider timeProvider;
	/**
	 * Seconds of the last forwarded location; it starts at 0.0, so the first event passes unless
	 * the interval exceeds the clock reading.
	 */
	private double lastLocationSeconds;
	/**
	 * The same for headings, kept apart so each kind is limited independently.
	 */
	private double lastHeadingSeconds;

	@Override
	public void onEvent(HeadingSwitcherEstimate headingEstimate) {
		Preconditions.checkNotNull(headingEstimate, "headingEstimate");
		long millis = this.timeProvider.currentTimeMillis();
		// Milliseconds to seconds to match the interval units, e.g. 1,500 ms becomes 1.5 s.
		double timeSeconds = 1.0E-3 * (double) millis;
		// Example: last heading at 10.0 s with a 0.5 s interval; an event at 10.3 s is dropped,
		// one at 10.6 s is forwarded.
		if (timeSeconds - this.lastHeadingSeconds < this.getHeadingIntervalSeconds()) {
			return;
		}
		this.listener.onHeading(new Heading(headingEstimate.getHeadingInDegrees(), new Date(millis)));
		// Stamped only after forwarding, so dropped events do not push back the next allowed time.
		this.lastHeadingSeconds = timeSeconds;
	}

	@Override
	public void onLocation(LocationFix locationFix, double scale, LocationStatus locationStatus,
			SourceType navFilterStatus, AvailabilityState locationAvailability, double accuracy, MovementType motionType,
			LocationSourceType locationSource, SteadyState positionVariabilityState) {
		Preconditions.checkNotNull(locationFix, "location");
		Preconditions.checkNotNull(locationStatus, "status");
		Preconditions.checkNotNull(navFilterStatus, "navFilterStatus");
		Preconditions.checkNotNull(locationAvailability, "locationAvailability");
		Preconditions.checkNotNull(motionType, "motionType");
		Preconditions.checkNotNull(locationSource, "locationSource");
		Preconditions.checkNotNull(positionVariabilityState, "positionVariabilityState");
		long millis = this.timeProvider.currentTimeMillis();
		double timeSeconds = 1.0E-3 * (double) millis;
		LocationSource currentLocationSource = this.currentLocationSourceGetter.get();
		// Without a current location source no public Location can be built, so the event ends
		// here, before any availability report.
		if (currentLocationSource == null) {
			return;
		}
		// UNKNOWN availability is never forwarded, not even as an availability update.
		if (locationAvailability == AvailabilityState.UNKNOWN) {
			return;
		}
		// NATIVE_STEP_COUNTER fixes are dropped unless the tracker reports running; with no
		// controller or tracker isRunning is false, so they are dropped then too.
		if (!this.isRunning() && navFilterStatus == SourceType.NATIVE_STEP_COUNTER) {
			return;
		}
		// UNDECIDED availability gets through only while the tracker reports standing.
		if (!this.isStanding() && locationAvailability == AvailabilityState.UNDECIDED) {
			return;
		}
		// Availability is reported before the STEP and rate checks, so the listener can get an
		// availability update even when the location that follows is dropped.
		this.listener.onLocationAvailability(LocationMappers.toPublicAvailability(locationAvailability));
		if (!this.isWalking() && navFilterStatus == SourceType.STEP) {
			return;
		}
		// BLE fixes bypass the location rate limit; other sources within the interval since the
		// last forwarded location are dropped.
		if (timeSeconds - this.lastLocationSeconds < this.getLocationIntervalSeconds()
				&& navFilterStatus != SourceType.BLE) {
			return;
		}
		// Stamped before the listener calls, so this fix counts as forwarded even if a listener
		// throws.
		this.lastLocationSeconds = timeSeconds;
		// Accuracy comes from calibrating the scale argument with the controller's snapshot; it is
		// 0.0 when controller or snapshot is missing.
		Location publicLocation = new Location(locationFix.getLatitude(), locationFix.getLongitude(),
				LocationMappers.toPublicFloorId(locationFix.getFloor()), this.calibrate(scale), currentLocationSource,
				new Date(millis));
		this.listener.onLocation(publicLocation);
		// Zone data goes out after the location, and only when map id, floor plan and particle set
		// are all available.
		ZoneDetectionData zoneData = this.buildZoneData(publicLocation);
		if (zoneData != null) {
			this.listener.onZoneDetection(zoneData);
		}
	}

	@Override
	public void onMotionType(MovementType motionType) {
		// Motion, speed, estimate, settings and reset events all go to the interface's default
		// handlers with this reporter as target.
		MapControllerHeadingListener.Defaults.applyMotionType(this, motionType);
	}

	@Override
	public void onSpeed(double scale) {
		MapControllerHeadingListener.Defaults.applyHeading(this, scale);
	}

	@Override
	public void onNavFilterHeadingEstimate(NavFilterHeadingEstimate navFilterHeadingEstimate) {
		MapControllerHeadingListener.Defaults.applyHeadingEstimate(this, navFilterHeadingEstimate);
	}

	@Override
	public void onSettings(AllSettings settings) {
		MapControllerHeadingListener.Defaults.applySettings(this, settings);
	}

	@Override
	public void onNavFilterReset() {
		MapControllerHeadingListener.Defaults.applyDefaults(this);
	}

	/**
	 * Takes the tracker's getHeading value as the location interval in seconds, with 0.0 when
	 * controller or tracker is missing.
	 */
	private final double getLocationIntervalSeconds() {
		PositioningController mapManager = this.singleMapManagerGetter.get();
		if (mapManager != null) {
			SensorReadings tracker = mapManager.getTracker();
			if (tracker != null) {
				return tracker.getHeading();
			}
			return 0.0;
		}
		return 0.0;
	}

	/**
	 * Takes the tracker's getSpeed3 value as the heading interval, with the same 0.0 fallback.
	 */
	private final double getHeadingIntervalSeconds() {
		PositioningController mapManager = this.singleMapManagerGetter.get();
		if (mapManager != null) {
			SensorReadings tracker = mapManager.getTracker();
			if (tracker != null) {
				return tracker.getSpeed3();
			}
			return 0.0;
		}
		return 0.0;
	}

	/**
	 * Gives 0.0 rather than the input when there is no controller or snapshot to calibrate with.
	 */
	private final double calibrate(double heading) {
		PositioningController mapManager = this.singleMapManagerGetter.get();
		if (mapManager != null) {
			NavFilterSettings compass = mapManager.getSnapshot();
			if (compass != null) {
				return compass.calibrate(heading);
			}
			return 0.0;
		}
		return 0.0;
	}

	private final boolean isRunning() {
		PositioningController mapManager = this.singleMapManagerGetter.get();
		if (mapManager != null) {
			SensorReadings tracker = mapManager.getTracker();
			if (tracker != null) {
				return tracker.isRunning();
			}
			return false;
		}
		return false;
	}

	private final boolean isWalking() {
		PositioningController singleMapManager = this.singleMapManagerGetter.get();
		if (singleMapManager != null) {
			SensorReadings tracker = singleMapManager.getTracker();
			if (tracker != null) {
				return tracker.isWalking();
			}
			return false;
		}
		return false;
	}

	private final boolean isStanding() {
		PositioningController mapManager = this.singleMapManagerGetter.get();
		if (mapManager != null) {
			SensorReadings tracker = mapManager.getTracker();
			if (tracker != null) {
				return tracker.isStanding();
			}
			return false;
		}
		return false;
	}

	/**
	 * Converts every particle position to a map position on the current floor plan and pairs that
	 * list with the particle weights; any missing controller, map id, state or particle set yields
	 * null.
	 */
	private final ZoneDetectionData buildZoneData(Location location) {
		MapInfo mapInfo;
		PositioningController mapManager = this.singleMapManagerGetter.get();
		if (mapManager == null) {
			return null;
		}
		BuildingMap estimateMap = mapManager.getCurrentState();
		// A null state, null map info or null map id ends the build.
		String mapId = estimateMap == null || (mapInfo = estimateMap.getMapInfo()) == null ? null : mapInfo.getMapId();
		if (mapId == null) {
			return null;
		}
		BuildingMap floorPlan = mapManager.getCurrentState();
		if (floorPlan == null) {
			return null;
		}
		NavFilter estimatorState = mapManager.getEstimator();
		ParticleSetApi particleSet = estimatorState == null ? null : estimatorState.getParticleSet();
		if (particleSet == null) {
			return null;
		}
		Iterable<? extends DoubleValueHolder> particles = particleSet.getParticles();
		// The size hint only presizes the list; every particle is still added.
		ArrayList<MapPos> localSamples = new ArrayList<MapPos>(CollectionUtils.sizeHint(particles, 10));
		for (DoubleValueHolder particle : particles) {
			localSamples.add(floorPlan.toMapPos(particle.getPosition()));
		}
		List<Double> weights = ArrayUtils.asList(particleSet.getWeights());
		SampleSet sampleSet = new SampleSet(localSamples, weights);
		return new ZoneDetectionData(location, mapId, sampleSet);
	}

	public LocationEventReporter(Initializer<? extends PositioningController> singleMapManagerGetter,
			Initializer<? extends LocationSource> currentLocationSourceGetter, LocationCallbacks listener,
			TimeProvider timeProvider) {
		Preconditions.checkNotNull(singleMapManagerGetter, "singleMapManagerGetter");
		Preconditions.checkNotNull(currentLocationSourceGetter, "currentLocationSourceGetter");
		Preconditions.checkNotNull(listener, "listener");
		Preconditions.checkNotNull(timeProvider, "timeProvider");
		// The casts drop the wildcard so the getters can be stored with one fixed type; the fields
		// are only used to read values.
		this.singleMapManagerGetter = (Initializer<PositioningController>) singleMapManagerGetter;
		this.currentLocationSourceGetter = (Initializer<LocationSource>) currentLocationSourceGetter;
		this.listener = listener;
		this.timeProvider = timeProvider;
	}
}
