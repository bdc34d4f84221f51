/*
 * Operations on a weighted set of particles. Motion input moves the particles: steps, step
 * lengths, vertical distance, time differences and pressure filter state. evaluate scores them
 * against a transport type and a network map. Weights can be read, replaced, normalized and
 * resampled. copyFrom, reset and the accessors work on the set as a whole.
 */
package com.sellaren.ips.internal.obfuscated;

import java.util.List;

public interface ParticleSetApi {

    void onStep(Step step);

    void onPressureFilterState(PressureFilterState state);

    void resample();

    void onTimeDiff(TimeDiff timeDiff);

    void copyFrom(ParticleSetApi navigationFilter);

    void updatePosition(double x, double y, Step step, boolean shouldCorrectOutdatedPreviousNetworkPosition);

    void applyStep(Step step, double stepLength, boolean shouldCorrectOutdatedPreviousNetworkPosition);

    /** Moves every particle by a vertical distance measured over timeDiffInSec, without a step. */
    void addVerticalDistance(double timeDiffInSec, double verticalDistance);

    /** Mean and spread of the particles' heading bias. */
    ParticleBounds getBounds();

    double evaluate(TransportType transportType, RecordFactory networkMap);

    double[] getWeights();

    void normalizeWeights();

    void reset();

    int getParticleCount();

    LinkId getLinkId();

    List<? extends DoubleValueHolder> getParticles();

    List<NetworkPosition> getNetworkPositions();

    DoubleValueHolder getParticle(int particleIndex);

    void setWeights(double[] weights);
}
