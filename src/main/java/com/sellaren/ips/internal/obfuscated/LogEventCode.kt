package com.sellaren.ips.internal.obfuscated

/**
 * The events the SDK reports through its event logger: a numeric code, a level, a message (and a
 * format taking the event's parameters), and whether a formatted report of it is sent.
 */
enum class LogEventCode(
    val code: Int,
    val level: Level,
    val message: String,
    val messageFormat: String,
    val isReportable: Boolean,
) {
    BEACON_DETECTOR__BLE_SCAN_SECURITY_EXCEPTION_MAP(1001, Level.ERROR, "BLE scan refused: permission missing", "BLE scan refused: permission missing", true),
    BUILDING_MAP_LOADER__ERROR_WHILE_LOADING_MAP_FILE(2001, Level.ERROR, "Error while loading map file", "Error while loading map file %s", true),
    BUILDING_MAP_LOADER__FAILED_TO_LOAD_RADIO_MAP_FROM_SLR(2002, Level.ERROR, "Failed to load radio map", "Failed to load radio map from %s", true),
    MAP_DOWNLOAD_SERVICE_CLIENT_LOCATION_MANAGER__ERROR_WHILE_DOWNLOADING_MKP_INFO(3001, Level.ERROR, "Error while downloading map key pointer info", "Error while downloading map key pointer info", true),
    MAP_HANDLER__NOT_CONNECTED_TO_NETWORK(3002, Level.INFO, "Not connected to network", "Not connected to network", false),
    NAV_FILTER_POSITIONING_ENGINE__FAILED_TO_INITIALIZE_BUILDING_MAP(4001, Level.ERROR, "Failed to initialize building map", "Failed to initialize building map %s", true),
    STEP_INSIDE_SERVICE_KILLED_PREMATURELY(5001, Level.DEBUG, "Service killed prematurely", "Service killed prematurely: %s", true),
    ;

    enum class Level { ERROR, INFO, DEBUG }
}
