/*
 * Loads full and basic positioning map data from files held by a cache, with a retry limit per
 * key. Each load asks the cache for the key's file, gives up early if that key's failure count for
 * this kind of data exceeds the limit, and otherwise reads through the file reader. When a read
 * throws, the load records the failure, logs it, and then either asks the cache to load the map
 * again or, once past the limit, publishes the key on the failed-keys stream. Full and basic loads
 * keep separate counters, so one kind giving up does not block the other. Both loads return null
 * instead of throwing.
 */
package com.sellaren.ips.internal.obfuscated;

import rx.Observable;

import java.io.File;
import java.util.LinkedHashMap;
import java.util.Map;

public final class PositioningMapDataRepository implements MapDataSource {
   private final PositioningMapDataCache cacheLoader;
   /**
    * Failures of loadMapData per key; basicMapFailureCounter counts loadBasicMapData failures
    * separately.
    */
   private final FailureCounter mapFailureCounter;
   private final FailureCounter basicMapFailureCounter;
   /**
    * Set to 5, so a key is read at most six times: after the sixth failure the count of 6 exceeds
    * 5, the key is published, and later calls return null without reading.
    */
   private final int maxRetries;
   /**
    * Emits each key whose limit was reached. Since a blocked key is never read again, a key
    * appears at most once per kind of load, so at most twice in all.
    */
   private final ValueSubject<String> failedMapKeys;
   private final MapFileReader loader;

   @Override
   public Observable<String> getFailedMapKeys() {
      ValueSubject<String> failures = this.failedMapKeys;
      Preconditions.checkNotNull(failures, "_failures");
      return failures;
   }

   @Override
   public Observable<Object> getCachedMapData() {
      // Exposes the cache's observeErrors stream under this name.
      return this.cacheLoader.observeErrors();
   }

   @Override
   public BasicMapData loadBasicMapData(String mapKey) {
      Preconditions.checkParameterIsNotNull(mapKey, "mapKey");
      File mapFile = this.cacheLoader.getMapFile(mapKey);
      if (mapFile == null) {
         return null;
      } else {
         // Reading the count also stores 0 for a key not seen before.
         int retryCount = this.basicMapFailureCounter.getFailureCount(mapKey);
         if (retryCount > this.maxRetries) {
            return null;
         } else {
            try {
               BasicMapData basicMapData = this.loader.readBasicMapData(mapFile);
               IpsLog log = IpsLog.INSTANCE;
               int priority = log.getPriorities().getInfo();
               // Logs only when logging is on (level not 0) and the message priority is at least
               // the configured level; the same gate guards every log call below.
               if (priority >= log.getLogLevel() && log.getLogLevel() != 0) {
                  TriFunction printer = log.getPrinter();
                  String successMessage = "Successfully read basic map data for map key: " + mapKey + '.';
                  printer.apply(priority, log.getTag(), successMessage);
               }

               return basicMapData;
            } catch (Exception exception) {
               // The failure is counted before the limit check, so the attempt that just failed is
               // included.
               this.basicMapFailureCounter.recordFailure(mapKey);
               IpsLog log = IpsLog.INSTANCE;
               int priority = log.getPriorities().getError();
               if (priority >= log.getLogLevel() && log.getLogLevel() != 0) {
                  TriFunction printer = log.getPrinter();
                  Integer errorPriority = priority;
                  String errorMessage = "An exception was thrown while reading basic map data for map key: " + mapKey + '.';
                  String stackTrace = StackTraceUtils.stackTraceToString(exception);
                  String fullMessage = errorMessage + "\n" + exception + "\n" + stackTrace;
                  printer.apply(errorPriority, log.getTag(), fullMessage);
               }

               String message;
               if (this.basicMapFailureCounter.getFailureCount(mapKey) > this.maxRetries) {
                  priority = log.getPriorities().getWarning();
                  if (priority >= log.getLogLevel() && log.getLogLevel() != 0) {
                     log.getPrinter().apply(priority, log.getTag(), "Maximum amount of retries reached when trying to read basic map data for map key: " + mapKey + '.');
                  }

                  // Reached once per key, since the early check at the top of the method stops
                  // every later read.
                  this.failedMapKeys.onNext(mapKey);
               } else {
                  priority = log.getPriorities().getWarning();
                  if (priority >= log.getLogLevel() && log.getLogLevel() != 0) {
                     message = "Failed to read basic map data for map key: " + mapKey + ". Will retry.";
                     TriFunction printer = log.getPrinter();
                     printer.apply(priority, log.getTag(), message);
                  }

                  // Calls the cache's loadMap for the key and still returns null; a later call
                  // reads whatever file the cache then provides.
                  this.cacheLoader.loadMap(mapKey);
               }

               return null;
            }
         }
      }
   }

   @Override
   public PositioningMapData loadMapData(String mapKey) {
      Preconditions.checkParameterIsNotNull(mapKey, "mapKey");
      File mapFile = this.cacheLoader.getMapFile(mapKey);
      if (mapFile == null) {
         return null;
      } else {
         int retryCount = this.mapFailureCounter.getFailureCount(mapKey);
         if (retryCount > this.maxRetries) {
            return null;
         } else {
            try {
               PositioningMapData positioningMapData = this.loader.readMapData(mapFile);
               IpsLog log = IpsLog.INSTANCE;
               int priority = log.getPriorities().getInfo();
               if (priority >= log.getLogLevel() && log.getLogLevel() != 0) {
                  TriFunction printer = log.getPrinter();
                  String successMessage = "Successfully read map data for map key: " + mapKey + '.';
                  printer.apply(priority, log.getTag(), successMessage);
               }

               return positioningMapData;
            } catch (Exception exception) {
               // Counted before the comparison below, as in the basic load.
               this.mapFailureCounter.recordFailure(mapKey);
               IpsLog log = IpsLog.INSTANCE;
               int priority = log.getPriorities().getError();
               if (priority >= log.getLogLevel() && log.getLogLevel() != 0) {
                  TriFunction printer = log.getPrinter();
                  Integer errorPriority = priority;
                  String errorMessage = "An exception was thrown while reading map data for map key: " + mapKey + '.';
                  String stackTrace = StackTraceUtils.stackTraceToString(exception);
                  String fullMessage = errorMessage + "\n" + exception + "\n" + stackTrace;
                  printer.apply(errorPriority, log.getTag(), fullMessage);
               }

               String message;
               if (this.mapFailureCounter.getFailureCount(mapKey) > this.maxRetries) {
                  priority = log.getPriorities().getWarning();
                  if (priority >= log.getLogLevel() && log.getLogLevel() != 0) {
                     log.getPrinter().apply(priority, log.getTag(), "Maximum amount of retries reached when trying to read map data for map key: " + mapKey + '.');
                  }

                  this.failedMapKeys.onNext(mapKey);
               } else {
                  priority = log.getPriorities().getWarning();
                  if (priority >= log.getLogLevel() && log.getLogLevel() != 0) {
                     message = "Failed to read map data for map key: " + mapKey + ". Will retry.";
                     TriFunction printer = log.getPrinter();
                     printer.apply(priority, log.getTag(), message);
                  }

                  // Calls the cache's loadMap for the key before returning null, so a later call
                  // can try again.
                  this.cacheLoader.loadMap(mapKey);
               }

               return null;
            }
         }
      }
   }

   @Override
   public Map<String, String> getCacheMetadata() {
      return this.cacheLoader.getPositioningMapKeys();
   }

   /**
    * Both collaborators must be non-null. Counters and the failed-keys subject start empty, and
    * the retry limit is fixed at 5.
    */
   public PositioningMapDataRepository(PositioningMapDataCache positioningMapDataCacheLoader, MapFileReader positioningMapDataLoader) {
      Preconditions.checkParameterIsNotNull(positioningMapDataCacheLoader, "positioningMapDataCacheLoader");
      Preconditions.checkParameterIsNotNull(positioningMapDataLoader, "positioningMapDataLoader");
      this.cacheLoader = positioningMapDataCacheLoader;
      this.loader = positioningMapDataLoader;
      this.maxRetries = 5;
      this.mapFailureCounter = new FailureCounter();
      this.basicMapFailureCounter = new FailureCounter();
      this.failedMapKeys = ValueSubject.create();
   }

   /**
    * Per-key failure counts in a LinkedHashMap. Nothing here resets a count, so a key past the
    * limit stays blocked for the life of the repository.
    */
   private static final class FailureCounter {
      private final Map<String, Integer> failureCounts = new LinkedHashMap<>();

      public FailureCounter() {
      }

      /**
       * Returns 0 for an unseen key and stores that 0, so even a lookup adds an entry.
       */
      public final int getFailureCount(String mapKey) {
         Preconditions.checkParameterIsNotNull(mapKey, "mapKey");
         Map<String, Integer> counts = this.failureCounts;
         Object count = counts.get(mapKey);
         if (count == null) {
            counts.put(mapKey, 0);
            count = 0;
         }

         return ((Number)count).intValue();
      }

      /**
       * Reads, then stores the count plus one: the first failure of a new key stores 1.
       */
      public final void recordFailure(String mapKey) {
         Preconditions.checkParameterIsNotNull(mapKey, "mapKey");
         int count = this.getFailureCount(mapKey);
         this.failureCounts.put(mapKey, count + 1);
      }
   }
}
