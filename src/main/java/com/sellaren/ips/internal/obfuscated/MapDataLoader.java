package com.sellaren.ips.internal.obfuscated;

import java.util.HashMap;
import java.util.Map;

import kotlin.jvm.internal.DefaultConstructorMarker;
import rx.Observable;
import rx.Scheduler;
import rx.schedulers.Schedulers;
import rx.subjects.BehaviorSubject;
import rx.subjects.PublishSubject;

/**
 * Selects the map of the session that positioning runs on. Each radio scan is matched against the
 * radios of every map whose data is cached; the map that knows the most radios of the scan is
 * selected, its full map data is read and the key with its data is emitted. A new version of the
 * selected map is read and emitted again when the cache reports it. Map data is read on the
 * scheduler given (by default on the thread of the scan).
 */
public final class MapDataLoader implements KeyedStore<String> {
    private final MapDataSource mapDataSource;
    private final DataLogger dataLogger;
    private final Scheduler scheduler;
    /** Basic map data read so far, by map key, and the version each was read from. */
    private final Map<String, BasicMapData> basicMaps;
    private final Map<String, String> basicMapVersions;
    private final BehaviorSubject<KeyAndData<String>> selection;
    private final PublishSubject<String> selectedKeys;
    private String selectedKey;
    private String selectedVersion;

    public MapDataLoader(MapDataSource mapDataSource, DataLogger dataLogger, Scheduler scheduler, Map<String, BasicMapData> basicMaps,
            Map<String, String> basicMapVersions, BehaviorSubject<KeyAndData<String>> selection,
            PublishSubject<String> selectedKeys) {
        Preconditions.checkNotNull(mapDataSource, "mapDataSource");
        Preconditions.checkNotNull(dataLogger, "dataLogger");
        this.mapDataSource = mapDataSource;
        this.dataLogger = dataLogger;
        this.scheduler = scheduler;
        this.basicMaps = basicMaps;
        this.basicMapVersions = basicMapVersions;
        this.selection = selection;
        this.selectedKeys = selectedKeys;
        mapDataSource.getCachedMapData().observeOn(scheduler).subscribe(o -> reloadSelected());
    }

    /** Bit 4 of defaultsMask reads on the scan's thread, bits 8 to 64 give the caches and subjects fresh instances. */
    public MapDataLoader(MapDataSource mapDataSource, DataLogger dataLogger, Scheduler scheduler, Map<String, BasicMapData> basicMaps,
            Map<String, String> basicMapVersions, BehaviorSubject<KeyAndData<String>> selection,
            PublishSubject<String> selectedKeys, int defaultsMask, DefaultConstructorMarker marker) {
        this(mapDataSource, dataLogger,
                (defaultsMask & 4) != 0 ? Schedulers.immediate() : scheduler,
                (defaultsMask & 8) != 0 ? new HashMap<>() : basicMaps,
                (defaultsMask & 16) != 0 ? new HashMap<>() : basicMapVersions,
                (defaultsMask & 32) != 0 ? BehaviorSubject.<KeyAndData<String>>create() : selection,
                (defaultsMask & 64) != 0 ? PublishSubject.<String>create() : selectedKeys);
    }

    @Override
    public Observable<String> keys() {
        return selectedKeys;
    }

    @Override
    public Observable<KeyAndData<String>> entries() {
        return selection;
    }

    @Override
    public Observable<String> observeLoadFailures() {
        return mapDataSource.getFailedMapKeys();
    }

    /** Selects the map that knows the most radios of the scan; a scan no map knows changes nothing. */
    @Override
    public synchronized void add(RadioScanData radioScanData) {
        Preconditions.checkNotNull(radioScanData, "radioScanData");
        String best = null;
        int bestCount = 0;
        for (Map.Entry<String, String> cached : mapDataSource.getCacheMetadata().entrySet()) {
            BasicMapData basic = basicMapData(cached.getKey(), cached.getValue());
            if (basic == null) continue;
            int count = 0;
            for (RadioScan scan : radioScanData.getScans()) {
                if (basic.getQuantities().containsRadio(scan.getRadioId())) count++;
            }
            if (count > bestCount) {
                best = cached.getKey();
                bestCount = count;
            }
        }
        if (best != null && !best.equals(selectedKey)) Observable.just(best).observeOn(scheduler).subscribe(this::selectIfNew);
    }

    private synchronized void selectIfNew(String mapKey) {
        if (!mapKey.equals(selectedKey)) select(mapKey);
    }

    private BasicMapData basicMapData(String mapKey, String version) {
        if (!basicMaps.containsKey(mapKey) || !Preconditions.areEqual(basicMapVersions.get(mapKey), version)) {
            BasicMapData basic = mapDataSource.loadBasicMapData(mapKey);
            if (basic == null) return null;
            basicMaps.put(mapKey, basic);
            basicMapVersions.put(mapKey, version);
        }
        return basicMaps.get(mapKey);
    }

    private synchronized void reloadSelected() {
        String key = selectedKey;
        if (key != null && !Preconditions.areEqual(mapDataSource.getCacheMetadata().get(key), selectedVersion)) {
            select(key);
        }
    }

    private void select(String mapKey) {
        PositioningMapData data = mapDataSource.loadMapData(mapKey);
        if (data == null) return;
        selectedKey = mapKey;
        selectedVersion = mapDataSource.getCacheMetadata().get(mapKey);
        selectedKeys.onNext(mapKey);
        selection.onNext(new KeyAndData<>(mapKey, data));
    }
}
