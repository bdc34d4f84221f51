/*
 * Particle filter factory that supplies RadioMapCreator.INSTANCE as the builder of its radio-map
 * positioning filter and passes every other argument to the superclass unchanged. The null checks
 * run only after the superclass constructor has been called, and radioMapSource and reinitPrior
 * are not checked here.
 */
package com.sellaren.ips.internal.obfuscated;

public class NavRadioMap extends ParticleFilterFactory {


    public NavRadioMap(NetworkMap networkMap, RadioMapSource radioMapSource, Parameters navFilterSettings, DeviceConfiguration deviceConfiguration, ReinitPrior reinitPrior) {
        super(networkMap, radioMapSource, navFilterSettings, deviceConfiguration, RadioMapCreator.INSTANCE, reinitPrior);

        NullChecks.checkParameter(networkMap, "networkMap");
        NullChecks.checkParameter(navFilterSettings, "navFilterSettings");
        NullChecks.checkParameter(deviceConfiguration, "deviceConfiguration");
    }
}
