/*
 * Downloads the latest map data for a map key and turns the outcome into a final
 * MapDownloadResult, checking it against the map file already stored on disk. MapDownloader runs
 * first, and its result picks one of three branches. A failed download is logged, and an
 * interrupted one ends at once as Aborted. Every other path goes through resolveWithFallback,
 * which needs an existing file and a readable version id. It then maps that id to a result with a
 * branch-specific mapper and logger.
 */
package com.sellaren.ips.internal.obfuscated;

import java.io.IOException;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import java.io.InterruptedIOException;

public final class MapUpdater {

    /**
     * Shared single instance; the private constructor below keeps it the only one.
     */
    public static final MapUpdater INSTANCE = new MapUpdater();

    private MapUpdater() {
    }

    public final MapDownloadResult loadMap(String mapKey,
            String apiKey, MapHandler mapHandler,
            Transform<? super String, Boolean> hasMapFile) {
        Preconditions.checkNotNull(mapKey, "mapKey");
        Preconditions.checkNotNull(apiKey, "apiKey");
        Preconditions.checkNotNull(mapHandler, "mapHandler");
        Preconditions.checkNotNull(hasMapFile, "hasMapFile");
        // The download runs synchronously here, so everything after it sees a finished result.
        MapDownloadResult result = new MapDownloader(mapHandler, apiKey, mapKey).invoke();

        MapDownloadResult loadResult;
        if (result instanceof MapDownloadResult.Failed) {
            Exception exception = ((MapDownloadResult.Failed) result).getException();
            String errorMessage =
                    "An exception was thrown while downloading latest map data for map key " + mapKey + '.';
            IpsLog log = IpsLog.INSTANCE;
            int level = log.getPriorities().getError();
            // A configured log level of 0 turns error logging off; otherwise the message is
            // printed only when the error priority is at least that level.
            if (level >= log.getLogLevel() && log.getLogLevel() != 0) {
                String tag = log.getTag();
                if (exception != null) {
                    // The printed message is the error text, then the exception's string form,
                    // then its full stack trace, each on its own line.
                    String stackTrace = StackTraceUtils.stackTraceToString(exception);
                    log.getPrinter().apply(level, tag, errorMessage + "\n" + exception + "\n" + stackTrace);
                } else {
                    log.getPrinter().apply(level, tag, errorMessage);
                }
            }
            if (exception instanceof LogRequest) {
                LogRequest networkException = (LogRequest) exception;
                // An interrupt, whether a thread interrupt or an interrupted IO call, returns
                // Aborted right away and skips the fallback to the stored file.
                if ((networkException.getWrappedException() instanceof InterruptedException) || (
                        (networkException.getWrappedException() instanceof InterruptedIOException))) {
                    loadResult = new MapDownloadResult.Failure.Aborted(
                            new InterruptedException(errorMessage + ", " + exception));
                    return loadResult;
                }
            }
            // Other failures can still produce a result when a stored file exists, because
            // VersionIdToMapResult builds it from that file's version id.
            loadResult = resolveWithFallback(hasMapFile.invoke(mapKey), new MapFallbackLogger(mapKey),
                    mapHandler, mapKey, VersionIdToMapResult.INSTANCE, "Failed to load map",
                    "Error occurred when trying to get mapVersionId of existing map file");
            return loadResult;
        }
        // Even a reported download is accepted only if the file is on disk and its version can be
        // read; otherwise the result is a retryable failure.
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
        // Reached only by a MapDownloadResult of a type not handled above.
        throw new InternalRuntimeException();
    }

    /**
     * Without a stored map file the outcome is a retryable failure (noFileMessage); otherwise the
     * step is logged and the result made from the stored file's version, or a retryable failure
     * (versionErrorMessage) when that version can't be read.
     */
    private MapDownloadResult resolveWithFallback(boolean hasMapFile, Function0<Unit> logStep, MapHandler mapHandler,
            String mapKey, Function1<String, MapDownloadResult> toResult, String noFileMessage,
            String versionErrorMessage) {
        if (!hasMapFile) {
            return new MapDownloadResult.Failure.Retryable(new SdkException(noFileMessage + ": " + mapKey));
        }
        String versionId;
        try {
            versionId = mapHandler.getVersionId(mapKey, MapResource.Format.SLNR);
        } catch (Exception e) {
            return new MapDownloadResult.Failure.Retryable(new SdkException(versionErrorMessage + ": " + mapKey + ", " + e));
        }
        // The step is logged only after the version read succeeds, so neither failure path above
        // logs it.
        logStep.invoke();
        return toResult.invoke(versionId);
    }
}
