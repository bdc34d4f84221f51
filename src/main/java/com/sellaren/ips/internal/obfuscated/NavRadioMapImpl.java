/*
 * Radio map whose locator is a particle filter over the given position engine, combining the
 * particle set and builder, a network map made for the device platform and position model
 * settings, a rejection filter built from the settings, the reinit prior and the engine's
 * detector. The network map passed to the constructor is kept and handed to each such filter
 * wrapped in NetworkMapAccess.
 */
package com.sellaren.ips.internal.obfuscated;

public final class NavRadioMapImpl extends NavRadioMap {
	private final NetworkMap networkMap;

	@Override
	protected ScanStateProvider createLocator(PositionEngine radioNetworkMap, ParticleSetApi particleSet,
			RouteBuilder particleSetBuilder, Parameters navFilterSettings, DevicePlatform deviceOs,
			ReinitPrior reinitPrior) {
		// reinitPrior is passed on without a null check.
		Preconditions.checkNotNull(particleSet, "particleSet");
		Preconditions.checkNotNull(particleSetBuilder, "particleSetBuilder");
		Preconditions.checkNotNull(navFilterSettings, "navFilterSettings");
		Preconditions.checkNotNull(deviceOs, "deviceOs");
		// radioNetworkMap is not checked. A null value selects an EmptyScanStateProvider instead of
		// a particle filter localizer.
		ScanStateProvider radioParticleFilter = radioNetworkMap != null
				? new ParticleFilterLocalizer(particleSet, particleSetBuilder,
						NetworkMapFactory.create(radioNetworkMap, deviceOs,
								navFilterSettings.getPositionModelSettings()),
						new UnitParticleWeight(),
						RejectionFilterFactory.INSTANCE.createFilter(navFilterSettings), navFilterSettings,
						new NetworkMapAccess(this.networkMap), reinitPrior, radioNetworkMap.getDetector())
				: new EmptyScanStateProvider();
		return radioParticleFilter;
	}

	public NavRadioMapImpl(NetworkMap networkMap, RadioMapSource radioMapAccess, Parameters navFilterSettings,
			DeviceConfiguration deviceConfiguration, ReinitPrior reinitPrior) {
		// Java requires super to come first, so the superclass constructor receives the arguments
		// before the checks below run; radioMapAccess and reinitPrior are not checked here.
		super(networkMap, radioMapAccess, navFilterSettings, deviceConfiguration, reinitPrior);
		Preconditions.checkNotNull(networkMap, "networkMap");
		Preconditions.checkNotNull(navFilterSettings, "navFilterSettings");
		Preconditions.checkNotNull(deviceConfiguration, "deviceConfiguration");
		this.networkMap = networkMap;
	}
}
