package com.sellaren.ips;

import com.sellaren.ips.internal.obfuscated.VersionInfo;

/**
 * Provides information about this version of the SDK.
 */
public final class SellarenIPSInfo {
    /**
     * Evaluated once, when this class is initialized, from VersionInfo.INSTANCE.
     */
    public static final String VERSION = VersionInfo.INSTANCE.getVersion();
}
