package com.sellaren.ips.internal.obfuscated;

/** The MixtureEvaluator of four SigmaConfig mixes (DefaultParticleFilterFactory's pressure likelihood). */
public final class SigmaProvider extends MixtureEvaluator {
    public SigmaProvider(SigmaConfig standard, SigmaConfig stairs, SigmaConfig elevator, SigmaConfig escalator, double heightScale) {
        super(standard, stairs, elevator, escalator, heightScale);
    }
}
