/*
 * Loads a network map by key. The map handler resolves a file for the key in SLNR format, and the
 * file's extension then chooses which reader builds the NetworkMap.
 */
package com.sellaren.ips.internal.obfuscated;

import java.io.File;
import kotlin.io.FilesKt;
import kotlin.jvm.internal.Intrinsics;

public final class MapReader implements ConfigLoader {
   private final MapHandler mapHandler;
   private final BleScanListener grayLogger;

   @Override
   public NetworkMap load(String mapKey) throws LogRequest, SdkException {
      // A null key fails here, before any file lookup.
      Intrinsics.checkNotNullParameter(mapKey, "mapKey");
      File mapFile = this.mapHandler.getFile(mapKey, MapResource.Format.SLNR);
      // The located file's extension picks the reader; any other extension throws
      // IllegalArgumentException with no message.
      switch(FilesKt.getExtension(mapFile)) {
         case "sln":
         // Both extensions use the same loader, which receives grayLogger.
         case "slr":
            return (new MapLoader(this.grayLogger)).readMapOrReport(mapFile).build();
         // This format is read from a MapArchive and does not use grayLogger.
         case "slrt1":
            MapArchive map = new MapArchive(mapFile);
            return map.getBuildingMap().build();
         default:
            throw new IllegalArgumentException();
      }
   }

   public MapReader(MapHandler mapHandler, BleScanListener grayLogger) {
      super();
      Intrinsics.checkNotNullParameter(mapHandler, "mapHandler");
      Intrinsics.checkNotNullParameter(grayLogger, "grayLogger");
      this.mapHandler = mapHandler;
      this.grayLogger = grayLogger;
   }
}
