/*
 * Replays events from a MockPositioningProvider on a single background thread. Each event waits
 * its own delay, then goes to the main-thread handler wrapped in a MockEventDispatcher, which
 * calls this notifier's update methods. start and stop, synchronized on this, toggle the volatile
 * running flag that the replay loop polls. start also starts zone detection and forwards errors
 * from the optional map source to the status listener; stop undoes both. The map source, when
 * given, is started in the constructor and supplies the map id used as the zone name.
 */
package com.sellaren.ips.internal.obfuscated;

import com.sellaren.ips.FloorId;
import com.sellaren.ips.SellarenIPS;
import com.sellaren.ips.SellarenIPSError;
import com.sellaren.ips.mocking.MockPositioningEvent;
import com.sellaren.ips.mocking.MockPositioningProvider;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import kotlin.jvm.internal.DefaultConstructorMarker;
import rx.Subscription;

/**
 * Mock-based positioning service that emits mocked positioning events.
 *
 * @param mockPositioningProvider provider of events.
 * @param statusListener listener that receives IPS errors.
 * @param mainThreadHandler handler that the mocked events are posted to.
 * @param zoneDetectionManager detector that checks if mocked position is located in a zone
 * @param zoneSource optional source of the current map and of load failures
 */
public final class MockPositioningService extends PositioningNotifier {

    private final MockPositioningProvider provider;
    private final ZoneDetectionManager zoneDetector;
    private final MapService zoneSource;
    private final Marker9 dataSink;
    private final ExecutorService executor;
    private final List<Subscription> subscriptions;
    private final SellarenIPS.StatusListener statusListener;

    /**
     * Volatile so that the replay thread sees stop's write without taking the lock.
     */
    private volatile boolean running;

    public MockPositioningService(MockPositioningProvider mockPositioningProvider,
                                  SellarenIPS.StatusListener statusListener,
                                  CallbackScheduler mainThreadHandler,
                                  ZoneDetectionManager zoneDetectionManager,
                                  MapService zoneSource,
                                  Marker9 dataSink) {
        super(mainThreadHandler);
        Preconditions.checkParameterIsNotNull(mockPositioningProvider, "mockPositioningProvider");
        Preconditions.checkParameterIsNotNull(statusListener, "statusListener");
        Preconditions.checkParameterIsNotNull(mainThreadHandler, "mainThreadHandler");
        Preconditions.checkParameterIsNotNull(zoneDetectionManager, "zoneDetectionManager");
        this.provider = mockPositioningProvider;
        this.statusListener = statusListener;
        this.zoneDetector = zoneDetectionManager;
        this.zoneSource = zoneSource;
        this.dataSink = dataSink;
        // A single-thread executor runs submitted replay loops one after another, never at the
        // same time.
        this.executor = Executors.newSingleThreadExecutor();
        subscriptions = new ArrayList<Subscription>();
        // The map source is started at construction, before start(), so a map may already be
        // loaded when replay begins.
        if (zoneSource != null)
            zoneSource.start();
    }

    /**
     * Constructor taking a bit mask of the arguments to replace by their defaults:
     * 0x10 clears zoneSource, 0x20 clears dataSink.
     */
    public MockPositioningService(MockPositioningProvider mockPositioningProvider,
                                  SellarenIPS.StatusListener statusListener,
                                  CallbackScheduler mainThreadHandler,
                                  ZoneDetectionManager zoneDetectionManager,
                                  MapService zoneSource,
                                  Marker9 dataSink,
                                  int defaultsMask,
                                  DefaultConstructorMarker marker) {
        // Mask bits select which optional arguments become null. For example, 0x30 clears both,
        // and 0x10 clears only zoneSource; other bits have no effect here.
        this(mockPositioningProvider, statusListener, mainThreadHandler, zoneDetectionManager,
                (defaultsMask & 0x10) != 0 ? null : zoneSource,
                (defaultsMask & 0x20) != 0 ? null : dataSink);
    }

    /**
     * Static accessors through which MockEventDispatcher reaches the zone name and the zone
     * detector.
     */
    public static final String getZoneName(MockPositioningService service) {
        return service.resolveZoneName();
    }

    public static final ZoneDetectionManager getZoneDetector(MockPositioningService service) {
        return service.zoneDetector;
    }

    public void start() {
        synchronized (this) {
            // Guarded by running, so a repeated start neither resubscribes to errors nor submits a
            // second loop.
            if (!running) {
                running = true;
                zoneDetector.start();
                if (zoneSource != null) {
                    Subscription errorSubscription = zoneSource.getErrors()
                            .subscribe(e -> notifyError(this, e));
                    Preconditions.checkExpressionValueIsNotNull(errorSubscription, "loadFailures.subscribe {\u2026onError(it)\n            }");
                    subscriptions.add(errorSubscription);
                }
                // The replay runs on the executor thread, so start returns without waiting for any
                // event.
                executor.submit(new Runnable() {
                    @Override
                    public void run() {
                        runLoop(MockPositioningService.this);
                    }
                });
                EmptyResult result = EmptyResult.INSTANCE;
            }
        }
    }

    /**
     * The notifier sends locations while started: for this service, while the replay loop runs.
     */
    @Override
    public boolean isStarted() {
        return running;
    }

    public void stop() {
        synchronized (this) {
            // Clearing running ends the loop only at its next check. An event whose sleep is
            // already under way is still posted once after stop.
            running = false;

            // Each subscription is unsubscribed and the list emptied, so a later start subscribes
            // afresh without duplicates.
            Iterator<Subscription> iterator = subscriptions.iterator();
            while (iterator.hasNext()) {
                iterator.next().unsubscribe();
            }
            subscriptions.clear();
            zoneDetector.stop();
            EmptyResult result = EmptyResult.INSTANCE;
        }
    }

    /**
     * Floor numbers are not known for mocked positions.
     *
     * @param floorId The [FloorId] to find floor number for
     * @return Always null
     */
    @Override
    public Integer getFloorNr(FloorId floorId) {
        // floorId must still be non-null, even though the result is null for every input.
        Preconditions.checkParameterIsNotNull(floorId, "floorId");
        return null;
    }

    @Override
    public void onResume() {
    }

    @Override
    public void onPause() {
    }

    private static void notifyError(MockPositioningService this$0, SellarenIPSError e) {
        Preconditions.checkParameterIsNotNull(this$0, "this$0");
        this$0.statusListener.onError(e);
    }

    /**
     * Returns the map id only when the source, its current map and that map's MapInfo are all
     * non-null; otherwise null.
     */
    private final String resolveZoneName() {
        MapService source = zoneSource;
        if (source != null) {
            NetworkMap map = source.getState();
            if (map != null) {
                MapInfo mapInfo = map.getMapInfo();
                if (mapInfo != null) {
                    return mapInfo.getMapId();
                }
            }
        }
        return null;
    }

    private static void runLoop(MockPositioningService this$0) {
        Preconditions.checkParameterIsNotNull(this$0, "this$0");
        this$0.emitMockEvents();
    }

    // Replays the provider's events until stopped, waiting each event's delay before posting it.
    private void emitMockEvents() {
        try {
            while (running) {
                MockPositioningEvent event = provider.yieldNextMockPositioningEvent();
                Preconditions.checkExpressionValueIsNotNull(event, "mockPositioningProvider.\u2026extMockPositioningEvent()");
                // getDelayMs is the pause before posting; Thread.sleep throws
                // IllegalArgumentException for a negative value, and that ends the loop through
                // the catch below.
                Thread.sleep(event.getDelayMs());
                getMainThreadHandler().schedule(new MockEventDispatcher(event, this));
            }
        } catch (Throwable thrown) {
            // Any failure, including interruption or a provider error, first calls stop, which
            // resets running, subscriptions and zone detection, and is then rethrown. Since the
            // task was passed to submit, the executor stores the throwable in the Future that
            // submit returned.
            stop();
            throw sneakyThrow(thrown);
        }
    }

    /**
     * The unchecked cast to T lets a checked Throwable leave without a throws clause; after
     * erasure the cast does nothing at run time.
     */
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
