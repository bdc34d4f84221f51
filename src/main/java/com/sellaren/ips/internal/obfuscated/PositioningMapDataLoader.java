/*
 * Keeps the positioning network map for one map key and reports load problems as SellarenIPSError
 * values. start subscribes to two cache streams: load results are turned into error emissions, and
 * each emission of the cache's error stream triggers a reload from the cached map file. A reload
 * reads the file, takes the first BASE network map and stores it as the state returned by
 * getState. Subscriptions are kept so a repeated start can cancel the earlier ones first.
 */
package com.sellaren.ips.internal.obfuscated;

import rx.Observable;
import rx.Subscription;
import rx.functions.Action1;

import com.sellaren.ips.MapKey;
import com.sellaren.ips.SellarenIPSError;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public final class PositioningMapDataLoader implements MapService {
    /**
     * Holds the active cache subscriptions so that start can cancel them before subscribing again.
     */
    private final List<Subscription> subscriptions;

    /**
     * Null until a reload finds a map; a reload with no readable file leaves the previous value in
     * place.
     */
    private NetworkMap mapData;

    private final MapKey mapKey;
    private final PositioningMapDataCache cacheLoader;
    private final MapFileReader remoteLoader;
    /**
     * Subject that receives each load failure; it is exposed only as a plain Observable through
     * getErrors.
     */
    private final MulticastSubject<SellarenIPSError> loadFailures;
    private final Observable<SellarenIPSError> loadFailuresObservable;

    public PositioningMapDataLoader(MapKey mapKey, PositioningMapDataCache positioningMapDataCacheLoader, MapFileReader positioningMapDataLoader) {
        Preconditions.checkNotNullParameter(mapKey, "mapKey");
        Preconditions.checkNotNullParameter(positioningMapDataCacheLoader, "positioningMapDataCacheLoader");
        Preconditions.checkNotNullParameter(positioningMapDataLoader, "positioningMapDataLoader");
        this.mapKey = mapKey;
        this.cacheLoader = positioningMapDataCacheLoader;
        this.remoteLoader = positioningMapDataLoader;
        MulticastSubject<SellarenIPSError> create = MulticastSubject.create();
        Preconditions.checkNotNullExpressionValue(create, "_loadFailures");
        this.loadFailures = create;
        this.loadFailuresObservable = this.loadFailures;
        this.subscriptions = new ArrayList<>();
    }

    @Override
    public NetworkMap getState() {
        return this.mapData;
    }

    @Override
    public Observable<SellarenIPSError> getErrors() {
        return this.loadFailuresObservable;
    }

    @Override
    public void start() {
        // Cancelling earlier subscriptions prevents a second start from making each event fire its
        // handler twice.
        for (Subscription previous : this.subscriptions) {
            previous.unsubscribe();
        }
        this.subscriptions.clear();
        List<Subscription> list = this.subscriptions;
        PositioningMapDataLoader loader = this;
        // Each map load result goes to reportLoadFailure, which emits an error only for
        // no-internet and failed results.
        Subscription subscribe = this.cacheLoader.observeMapLoads().subscribe((Action1<PositioningMapDataCache.MapLoadResult>) result -> {
                    Preconditions.checkNotNullParameter(loader, "this$0");
                    Preconditions.checkNotNullExpressionValue(result, "it");
                    loader.reportLoadFailure(result);
                });
        Preconditions.checkNotNullExpressionValue(subscribe, "positioningMapDataCacheL\u2026LoadFailure(it)\n        }");
        list.add(subscribe);
        List<Subscription> list2 = this.subscriptions;
        // Each emission on the cache's error stream, whatever its value, causes a reload from the
        // cached file.
        Subscription subscribe2 = this.cacheLoader.observeErrors().subscribe((Action1<Object>) o -> {
            Preconditions.checkNotNullParameter(loader, "this$0");
            loader.reloadMap();
        });
        Preconditions.checkNotNullExpressionValue(subscribe2, "positioningMapDataCacheL\u2026apKeysChanged()\n        }");
        list2.add(subscribe2);
        // Both subscriptions are registered before the cache loader is started.
        this.cacheLoader.start();
    }

    private final BuildingMap readCache() {
        BuildingMap buildingMap = null;
        File mapFile = this.cacheLoader.getMapFile(this.mapKey.getValue());
        // No cached file for this map key means there is nothing to read.
        if (mapFile == null) {
            return null;
        }
        // Any exception while reading the file makes this method return null, which reloadMap
        // reports as a load failure.
        try {
            PositioningMapData positioningData = this.remoteLoader.readMapData(mapFile);
            if (positioningData != null) {
                buildingMap = positioningData.getBuildingMap();
            }
        } catch (Exception e) {
        }
        return buildingMap;
    }

    private final void reloadMap() {
        BuildingMap buildingMap = readCache();
        if (buildingMap != null) {
            this.mapData = extractMapData(buildingMap);
        }
        // Emits FailedToLoadMapData when no map was read or no BASE network map was found; in the
        // second case mapData has just been set to null.
        if (buildingMap == null || this.mapData == null) {
            this.loadFailures.onNext(SellarenIPSError.FailedToLoadMapData);
        }
    }

    private final void reportLoadFailure(PositioningMapDataCache.MapLoadResult mapLoadResult) {
        // Result types other than these two emit nothing.
        if (mapLoadResult instanceof PositioningMapDataCache.MapLoadResult.NoInternetLoadResult) {
            this.loadFailures.onNext(SellarenIPSError.FailedToLoadMapDataDueToNoInternetConnection);
        } else if (mapLoadResult instanceof PositioningMapDataCache.MapLoadResult.FailedLoadResult) {
            this.loadFailures.onNext(SellarenIPSError.FailedToLoadMapData);
        }
    }

    private final NetworkMap extractMapData(BuildingMap buildingMap) {
        // Picks the first key in iteration order of the BASE network maps; an empty map yields
        // null.
        List arrayList = CollectionUtils.toList(buildingMap.getNetworkMaps(PathType.BASE).keySet());
        NetworkMap props = arrayList.isEmpty() ? null : buildingMap.getNetworkMap((StringId) arrayList.get(0));
        return props;
    }
}
