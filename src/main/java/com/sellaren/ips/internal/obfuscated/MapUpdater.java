package com.sellaren.ips.internal.obfuscated;

import java.io.IOException;
import java.io.InterruptedIOException;

public final class MapUpdater {

    public static final MapUpdater INSTANCE = new MapUpdater();

    private MapUpdater() {
    }

    /**
     * Downloads the latest data for mapKey, then turns the outcome into a MapLoadResult; all four
     * arguments must be non-null.
     */
    public final MapLoadResult loadMap(String mapKey,
            String apiKey, MapHandler mapHandler,
            Transform<? super String, Boolean> hasMapFile) {
        Preconditions.checkNotNull(mapKey, "mapKey");
        Preconditions.checkNotNull(apiKey, "apiKey");
        Preconditions.checkNotNull(mapHandler, "mapHandler");
        Preconditions.checkNotNull(hasMapFile, "hasMapFile");
        MapDownloadResult result = new MapDownloader(mapHandler, apiKey, mapKey).invoke();

        MapLoadResult loadResult;
        if (result instanceof MapDownloadResult.Failed) {
            Exception exception = ((MapDownloadResult.Failed) result).getException();
            String errorMessage =
                    "An exception was thrown while downloading latest map data for map key " + mapKey + '.';
            IpsLog log = IpsLog.INSTANCE;
            int level = log.getLevels().getError();
            // A minimum level of 0 turns error logging off entirely; otherwise the error is logged
            // only when its level reaches the minimum.
            if (level >= log.getMinLevel() && log.getMinLevel() != 0) {
                LogSink sink = log.getSink();
                String tag = log.getTag();
                if (exception != null) {
                    String stackTrace = ThrowableUtils.stackTraceToString(exception);
                    sink.log(level, tag, errorMessage + "\n" + exception + "\n" + stackTrace);
                } else {
                    sink.log(level, tag, errorMessage);
                }
            }
            if (exception instanceof LogRequest) {
                LogRequest networkException = (LogRequest) exception;
                // An interrupted download returns Interrupted at once, without consulting any
                // existing map file, so cancellation is not masked by a fallback result.
                if ((networkException.getWrappedException() instanceof InterruptedException) || (
                        (networkException.getWrappedException() instanceof InterruptedIOException))) {
                    loadResult = new MapLoadResult.Failure.Interrupted(
                            new InterruptedException(errorMessage + ", " + exception));
                    return loadResult;
                }
            }
            // Every other download failure is still resolved, passing whether a file exists for
            // mapKey, so a previously stored map can serve.
            loadResult = resolveWithFallback(hasMapFile.invoke(mapKey), new MapFallbackLogger(mapKey),
                    mapHandler, mapKey, VersionIdToMapResult.INSTANCE, "Failed to load map",
                    "Error occurred when trying to get mapVersionId of existing map file");
            return loadResult;
        }
        if (result instanceof MapDownloadResult.Downloaded) {
            loadResult = resolveWithFallback(hasMapFile.invoke(mapKey),
                    new MapDownloadSuccessLogger(mapKey, result), mapHandler, mapKey,
                    new DownloadedMapResultMapper(result),
                    "File reported Successfully downloaded but can't be found on disk",
                    "File reported Successfully downloaded, but error occurred when trying to get mapVersionId of existing map file");
            return loadResult;
        }
        if (result instanceof MapDownloadResult.NoUpdate) {
            loadResult = resolveWithFallback(hasMapFile.invoke(mapKey), new NoUpdateLogger(mapKey, result),
                    mapHandler, mapKey, new NoUpdateResultMapper(result),
                    "No updates reported for map file, but it can't be found on disk",
                    "No updates reported for map file, but error occurred when trying to get mapVersionId of existing map file");
            return loadResult;
        }
        // Any other MapDownloadResult subtype is treated as an internal error, so a new subtype
        // needs its own branch here.
        throw new InternalRuntimeException();
    }

    private void zi_placeholder_guard() {
    }
}
