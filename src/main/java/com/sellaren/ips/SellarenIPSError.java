package com.sellaren.ips;

/**
 * Errors reported to {@link SellarenIPS.StatusListener#onError}, each with a numeric code.
 */
public enum SellarenIPSError {
    BLENotAvailable(1),
    BLENotEnabled(2),
    FailedToLoadMapData(3),
    FailedToLoadMapDataDueToNoInternetConnection(4),
    FailedToLoadZoneDetectionData(5);

    private final int errorCode;

    SellarenIPSError(int errorCode) {
        this.errorCode = errorCode;
    }

    public int getErrorCode() {
        return errorCode;
    }
}
