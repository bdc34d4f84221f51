/*
 * Shared two-argument function that builds a RadioMapPositioner from a coverage map and likelihood
 * settings, and rejects null for either argument.
 */
package com.sellaren.ips.internal.obfuscated;

final class RadioMapCreator extends LambdaBase<PositionFilter> implements Block<RadioCoverage, RadioLikelihoodSettings, PositionFilter> {
    @Override
    public final PositionFilter invoke(RadioCoverage radioNetMap, RadioLikelihoodSettings navFilterSettings) {
        NullChecks.checkParameter(radioNetMap, "radioNetMap");
        NullChecks.checkParameter(navFilterSettings, "navFilterSettings");
        return new RadioMapPositioner(radioNetMap, navFilterSettings);
    }

    public static final RadioMapCreator INSTANCE = new RadioMapCreator();

    RadioMapCreator() {
        // The value 2 equals the number of parameters of invoke.
        super(2);
    }
}
