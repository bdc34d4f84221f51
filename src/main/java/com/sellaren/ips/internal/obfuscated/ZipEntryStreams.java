/*
 * Opens a named entry of a ZipFile and returns the entry together with a BufferedInputStream over
 * its data. Any Throwable, checked exceptions included, reaches the caller undeclared. The caller
 * owns the returned stream and must close it.
 */
package com.sellaren.ips.internal.obfuscated;

import java.io.BufferedInputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import kotlin.Pair;
import kotlin.TuplesKt;

public final class ZipEntryStreams {
   public static final Pair<ZipEntry, BufferedInputStream> openEntryStream(ZipFile file, String name) {
      return openEntryStreamUnchecked(file, name);
   }

   private static final Pair<ZipEntry, BufferedInputStream> openEntryStreamUnchecked(ZipFile file, String name) {
      try {
         ZipEntry entry = file.getEntry(name);
         return TuplesKt.to(entry, new BufferedInputStream(file.getInputStream(entry)));
      } catch (Throwable thrown) {
         // sneakyThrow never returns; the throw keyword only tells the compiler this branch ends
         // here.
         throw sneakyThrow(thrown);
      }
   }

   // Rethrows any throwable, including checked ones, without declaring it.
   private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
      throw (T) thrown;
   }
}
