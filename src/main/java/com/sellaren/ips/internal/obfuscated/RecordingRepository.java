package com.sellaren.ips.internal.obfuscated;

/**
 * The store of recorded positioning logs (RecordingStore, over the log files database).
 */
public interface RecordingRepository {
}
