/*
 * Radio error model built from likelihood settings. The constructor builds two normalized Gaussian
 * models from the same mean, standard deviation and normalization; getTarget returns the first,
 * and getIndex reports the settings' scan index.
 */
package com.sellaren.ips.internal.obfuscated;

import kotlin.jvm.internal.Intrinsics;

public final class RadioScanConfig implements RadioErrorModel {
    private final RadioLikelihoodSettings radioSettings;
    private final RadioLikelihoodModel primaryScanner;
    private final RadioLikelihoodModel secondaryScanner;

    public RadioScanConfig(RadioLikelihoodSettings radioSettings) {
        // Null settings throw before any model is built.
        Intrinsics.checkNotNullParameter(radioSettings, "radioSettings");
        this.radioSettings = radioSettings;
        this.primaryScanner = new RadioLikelihoodNormalizedGauss(radioSettings.getLikelihoodMean(),
                radioSettings.getLikelihoodStdDev(), radioSettings.getLikelihoodNormalization());
        this.secondaryScanner = new RadioLikelihoodNormalizedGauss(radioSettings.getLikelihoodMean(),
                radioSettings.getLikelihoodStdDev(), radioSettings.getLikelihoodNormalization());
    }

    @Override
    public RadioLikelihoodModel getTarget() {
        return primaryScanner;
    }

    @Override
    public int getIndex() {
        return radioSettings.getScanIndex();
    }
}
