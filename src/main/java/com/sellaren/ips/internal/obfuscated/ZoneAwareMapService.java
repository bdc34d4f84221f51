package com.sellaren.ips.internal.obfuscated;

import com.sellaren.ips.MapKey;
import com.sellaren.ips.SellarenIPSError;

import java.io.File;

import rx.Observable;

/**
 * The map of one map key for mock positioning: once started, the map data manager keeps the key's
 * map file up to date, and each version it loads is read into the network map that getState
 * returns. Load failures come out of getErrors as the SDK's errors.
 */
public final class ZoneAwareMapService implements MapService {
    private final MapKey mapKey;
    private final MapDataManager mapDataManager;
    private final MapLoader mapLoader;
    private final MulticastSubject<SellarenIPSError> errors = MulticastSubject.create();
    private volatile NetworkMap map;
    private boolean started;

    public ZoneAwareMapService(MapKey mapKey, MapDataManager mapDataManager, MapLoader mapLoader) {
        Preconditions.checkNotNullParameter(mapKey, "mapKey");
        Preconditions.checkNotNullParameter(mapDataManager, "mapDataManager");
        Preconditions.checkNotNullParameter(mapLoader, "mapLoader");
        this.mapKey = mapKey;
        this.mapDataManager = mapDataManager;
        this.mapLoader = mapLoader;
    }

    @Override
    public synchronized void start() {
        if (started) {
            return;
        }
        started = true;
        mapDataManager.observeErrors().subscribe(updated -> readMap());
        mapDataManager.observeMapLoads().subscribe(failure -> errors.onNext(
                failure instanceof PositioningMapDataCache.MapLoadResult.NoInternetLoadResult
                        ? SellarenIPSError.FailedToLoadMapDataDueToNoInternetConnection
                        : SellarenIPSError.FailedToLoadMapData));
        mapDataManager.start();
    }

    private void readMap() {
        File file = mapDataManager.getMapFile(mapKey.getValue());
        if (file == null) {
            return;
        }
        try {
            map = mapLoader.readMapOrReport(file).build();
        } catch (Exception e) {
            errors.onNext(SellarenIPSError.FailedToLoadMapData);
        }
    }

    @Override
    public NetworkMap getState() {
        return map;
    }

    @Override
    public Observable<SellarenIPSError> getErrors() {
        return errors;
    }
}
