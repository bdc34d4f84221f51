/*
 * Interface for named files under one root directory: lookup, existence check and listing.
 */
package com.sellaren.ips.internal.obfuscated;

import java.io.File;

public interface FileStore {

    File getRootDirectory();

    boolean exists(String name);

    File getFile(String name);

    String[] listNames();
}
