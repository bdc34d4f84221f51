/*
 * Read-only view of the radio likelihood configuration. It extends RadioBiasModelSettings with
 * getters for the enable flag, the error and bias model types, the likelihood parameters and the
 * bias estimation limits.
 */
package com.sellaren.ips.internal.obfuscated;

/**
 * Settings of the radio likelihood computation: the error and bias models and their parameters.
 */
public interface RadioLikelihoodSettings extends RadioBiasModelSettings {
    boolean isRadioPositioningEnabled();

    PositioningModel getErrorModelType();

    RadioResidualMethod getBiasModelType();

    int getHypothesisParameter();

    int getScanIndex();

    boolean getRadioMapParameter();

    double getLikelihoodParameter();

    double getLikelihoodMean();

    double getLikelihoodStdDev();

    double getLikelihoodNormalization();

    double getInitialBiasStd();

    double getBiasProcessNoiseStd();

    double getBiasMeasurementNoiseStd();

    double getMaxBiasMeasurementStd();

    double getMaxBiasStdForCorrection();

    int getMinLevelsForBiasEstimation();

    /**
     * Four residual-related doubles follow: three limits and a factor. This interface enforces no
     * ordering or range among them; that is left to implementations.
     */
    double getResidualLimit();

    double getLowResidualLimit();

    double getStableResidualLimit();

    double getLimitFactor();
}
