package com.sellaren.ips.internal.obfuscated;

/**
 * What the positioning filter did with a radio scan: a standard update, a reinitialisation (local,
 * floor or global), or no update and why.
 */
public enum ReinitReason {
    STANDARD_UPDATE,
    LOCAL_REINIT,
    FLOOR_REINIT,
    GLOBAL_REINIT,
    NO_UPDATE,
    NO_UPDATE_NO_RADIO,
    NO_UPDATE_FEW_RADIO,
    NO_UPDATE_FEW_RADIO_REINIT,
    NO_UPDATE_HEALTHSTATE,
    NO_UPDATE_RADIO_TYPE_NOT_IN_MAP,
    SCAN_NOT_INFORMATIVE_RELATIVE_GRID
}
