package com.sellaren.ips.internal.obfuscated;

/**
 * Maps a radio id to the number a map file stores it under, and back.
 */
public interface IdMapper {
    RadioId getRadioId(BeaconContext uid);

    BeaconContext getSerializationId(RadioId radioId);
}
