/*
 * Collects BLE scan observations, keeps only those whose radio ID the positioning controller
 * accepts, and uploads them in batches with session and device info. update feeds the buffer.
 * stop() schedules hourly uploads on a Timer, and start() cancels that Timer and sends one last
 * upload on a new thread. Each upload needs the network, snapshots and clears the buffer under its
 * lock, then posts through BeaconObservationUploader with the API key and map ID.
 */
package com.sellaren.ips.internal.obfuscated;

import com.sellaren.ips.internal.lib.dto.BeaconObservationDTO;
import com.sellaren.ips.internal.lib.dto.BeaconObservationsDTO;
import com.sellaren.ips.internal.lib.dto.DeviceInfoDTO;
import com.sellaren.ips.internal.lib.dto.SessionInfoDTO;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class SessionReporter implements Controller {
    public static final Companion Companion = new Companion(null);

    public SessionReporter(String apiKey, UsageInfo usageInfo,
                           StatusFlags settings, MapFileStore networkStatusHelper,
                           PositioningController singleMapManager) {
        Intrinsics.checkNotNullParameter(apiKey, "apiKey");
        Intrinsics.checkNotNullParameter(usageInfo, "usageInfo");
        Intrinsics.checkNotNullParameter(settings, "settings");
        Intrinsics.checkNotNullParameter(networkStatusHelper, "networkStatusHelper");
        Intrinsics.checkNotNullParameter(singleMapManager, "singleMapManager");
        this.apiKey = apiKey;
        this.usageInfo = usageInfo;
        this.settings = settings;
        this.networkStatusHelper = networkStatusHelper;
        // The buffer filters with the controller's radio-ID check through a bound function
        // reference.
        observationBuffer = new ObservationBuffer(new RadioIdFilter(singleMapManager));
    }

    private final String apiKey;
    private final UsageInfo usageInfo;
    private final StatusFlags settings;
    private final MapFileStore networkStatusHelper;
    private final ObservationBuffer observationBuffer;
    /**
     * Null while no periodic upload is scheduled; stop() sets it and start() clears it, so it also
     * marks whether uploads are running.
     */
    private Timer timer;

    @Override
    public void update(BleScan bleScan, LocationFix location, LocationStatus locationStatus, ApplicationState lastApplicationState) {
        Intrinsics.checkNotNullParameter(bleScan, "bleScan");
        Intrinsics.checkNotNullParameter(location, "location");
        Intrinsics.checkNotNullParameter(locationStatus, "locationStatus");
        Intrinsics.checkNotNullParameter(lastApplicationState, "lastApplicationState");
        // A scan is kept when the location is CONFIRMED or the status flags report ready; it is
        // dropped only when both fail.
        if (!(locationStatus == LocationStatus.CONFIRMED) && !settings.isReady()) {
            return;
        }
        ObservationBuffer observationBuffer = this.observationBuffer;
        final List scannedObs = bleScan.getScans();
        final FloorNumber floorNr = location.getFloor();
        Intrinsics.checkNotNullExpressionValue((Object) floorNr, "location.floorNr");
        // The scans are stored with the floor of the location fix and the app state passed in.
        observationBuffer.add(scannedObs, floorNr, lastApplicationState);
    }

    /**
     * Static entry used by the timer task and the thread block to reach the private sendReport.
     */
    public static final boolean uploadSession(SessionReporter reporter) {
        return reporter.sendReport();
    }

    @Override
    public void start() {
        // With no timer scheduled there is nothing to cancel, and no final upload is sent.
        if (timer == null) {
            return;
        }
        timer.cancel();
        timer = null;
        // Sends what is left in the buffer on a background thread.
        final class FinalUpload extends Lambda implements Function0 {
            FinalUpload() {
                super(0);
            }

            public final void upload() {
                SessionReporter.uploadSession(SessionReporter.this);
            }

            @Override
            public Object invoke() {
                upload();
                return Unit.INSTANCE;
            }
        }
        // Kotlin thread arguments: start now, not a daemon, default class loader, no name, default
        // priority; the upload runs off the calling thread.
        kotlin.concurrent.ThreadsKt.thread(true, false, null, null, -1, new FinalUpload());
    }

    @Override
    public void stop() {
        // A second call while a timer exists does nothing, so at most one timer is scheduled.
        if (timer != null) {
            return;
        }
        timer = new Timer();
        // The first upload runs after 30000 ms (30 seconds), then every 3600000 ms (one hour). A
        // run whose sendReport returns false has no further effect.
        this.timer.schedule((TimerTask) new TimerTask() {
            @Override
            public void run() {
                SessionReporter.uploadSession(SessionReporter.this);
            }
        }, 30000, 3600000);
    }

    private final boolean isNetworkAvailable() {
        return networkStatusHelper.isReady();
    }

    /**
     * Returns false at once without network and leaves the buffer untouched; otherwise returns the
     * uploader's result.
     */
    private final boolean sendReport() {
        if (!isNetworkAvailable()) {
            return false;
        }

        DeviceInfo deviceInfo = usageInfo.getDeviceInfo();

        String mapId = usageInfo.getUsedMapInfo().getMapInfo().getMapId();
        Intrinsics.checkNotNullExpressionValue((Object) mapId, "usageInfo.usedMapInfo.mapInfo.mapId");
        String customerId = usageInfo.getCustomerId();
        Intrinsics.checkNotNullExpressionValue((Object) customerId, "usageInfo.customerId");
        String mapVersionId = usageInfo.getUsedMapInfo().getMapInfo().getMapVersionId();
        Intrinsics.checkNotNullExpressionValue((Object) mapVersionId, "usageInfo.usedMapInfo.mapInfo.mapVersionId");
        SessionInfoDTO sessionInfo = new SessionInfoDTO(mapId, customerId, mapVersionId);

        String phoneProduct = deviceInfo.getPhoneProduct();
        Intrinsics.checkNotNullExpressionValue((Object) phoneProduct, "deviceInfo.phoneProduct");
        String phoneFingerprint = deviceInfo.getPhoneFingerprint();
        Intrinsics.checkNotNullExpressionValue((Object) phoneFingerprint, "deviceInfo.phoneFingerprint");
        String phoneInfo = deviceInfo.getPhoneInfo().toString();
        String phoneModel = deviceInfo.getPhoneModel();
        Intrinsics.checkNotNullExpressionValue((Object) phoneModel, "deviceInfo.phoneModel");
        String phoneManufacturer = deviceInfo.getPhoneManufacturer();
        Intrinsics.checkNotNullExpressionValue((Object) phoneManufacturer, "deviceInfo.phoneManufacturer");
        String appType = deviceInfo.getAppType().getValue();
        Intrinsics.checkNotNullExpressionValue((Object) appType, "deviceInfo.appType.parsingName()");
        String deviceOs = deviceInfo.getDeviceOs().getValue();
        Intrinsics.checkNotNullExpressionValue((Object) deviceOs, "deviceInfo.deviceOs.parsingName()");
        DeviceInfoDTO deviceInfoDto = new DeviceInfoDTO(phoneProduct,
                phoneFingerprint,
                phoneInfo,
                phoneModel,
                phoneManufacturer,
                appType,
                deviceOs);

        // One timestamp, taken before the lock, stamps the whole batch.
        Long timestamp = System.currentTimeMillis();

        List<BeaconObservationDTO> observations;
        BeaconObservationsDTO observationsDto;
        // Snapshot and clear run in one block on the buffer's monitor, so other code locking the
        // same buffer cannot add between them. The buffer is emptied before the upload result is
        // known, so a failed upload does not put the observations back.
        synchronized (observationBuffer) {
            observations = observationBuffer.toDtos();

            observationsDto = new BeaconObservationsDTO(sessionInfo, deviceInfoDto, timestamp, observations);
            observationBuffer.clear();
        }

        BeaconObservationUploader uploader = new BeaconObservationUploader();
        String apiKeyValue = apiKey;
        // The map ID is read again here instead of reusing the one in the session info.
        String mapId2 = usageInfo.getUsedMapInfo().getMapInfo().getMapId();
        Intrinsics.checkNotNullExpressionValue((Object) mapId2, "usageInfo.usedMapInfo.mapInfo.mapId");
        return uploader.upload(apiKeyValue, mapId2, observationsDto);
    }

    /**
     * Holds no members; it exists only as the Companion instance.
     */
    public static final class Companion {

        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }
}
