/*
 * Single shared TensorFlowModel for BuildConfig.CS_MODEL; outside code can only use INSTANCE.
 */
package com.tortavik.lens.cpp.tensorflow;

import com.tortavik.lens.cpp.BuildConfig;

public final class CardScanModel extends TensorFlowModel {
    public static final CardScanModel INSTANCE = new CardScanModel();

    private CardScanModel() {
        super(BuildConfig.CS_MODEL, null);
    }
}
