/*
 * Contract for a store that loads positioning map files by key. It offers start and stop, optional
 * retrying, and Rx streams of load results and errors. MapLoadResult is the per-key outcome, and
 * two failure kinds are defined here: a general failure carrying its exception and a no-internet
 * failure. The defaults holder emulates a Kotlin default argument for switching retries.
 */
package com.sellaren.ips.internal.obfuscated;

import rx.Observable;
import java.io.File;
import java.util.Map;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.DefaultConstructorMarker;

public interface PositioningMapDataCache {
    void start();

    void stop();

    void loadMap(String mapKey);

    File getMapFile(String mapKey);

    Map<String, String> getPositioningMapKeys();

    void setRetryEnabled(boolean retry);

    Observable<PositioningMapDataCache.MapLoadResult> observeMapLoads();

    Observable<Object> observeErrors();

    abstract class MapLoadResult {
        public static final class FailedLoadResult extends PositioningMapDataCache.MapLoadResult {
            /**
             * Kept with the result, but no accessor is defined on it.
             */
            private final Exception exception;

            public FailedLoadResult(String mapKey, Exception exception) {
                super(mapKey, null);
                Intrinsics.checkNotNullParameter(mapKey, "mapKey");
                Intrinsics.checkNotNullParameter(exception, "exception");
                this.exception = exception;
            }
        }

        public static final class NoInternetLoadResult extends PositioningMapDataCache.MapLoadResult {
            public NoInternetLoadResult(String mapKey) {
                super(mapKey, null);
                Intrinsics.checkNotNullParameter(mapKey, "mapKey");
            }
        }

        private MapLoadResult(String mapKey) {
            this.mapKey = mapKey;
        }

        private final String mapKey;

        /**
         * The marker constructor lets the nested subclasses reach the private one; the marker
         * itself is ignored.
         */
        public MapLoadResult(String mapKey, DefaultConstructorMarker marker) {
            this(mapKey);
        }
    }

    final class PositioningMapDataCacheDefaults {
        /**
         * Kotlin default-argument bridge. Bit 1 of mask replaces retry with false, and a non-null
         * marker throws. For example, mask 1 with retry true still calls setRetryEnabled(false).
         */
        public static void resetActiveRetries(PositioningMapDataCache cache, boolean retry, int mask, Object marker) {
            if (marker != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: resetActiveRetries");
            }
            if ((mask & 1) != 0) {
                retry = false;
            }

            cache.setRetryEnabled(retry);
        }
    }
}
