/*
 * Keeps a weighted particle list for a particle filter, reading and writing each particle's weight
 * through getValue, setValue and setCurrent. normalizeWeights scales the weights by one over their
 * total. evaluate returns the share of weight whose position maps to a given link type, and
 * getLinkId returns the link holding the most particles. resample normalizes first; when the
 * effective sample size falls under the threshold share of the count, or the countdown reaches
 * zero, it refills every slot from systematically drawn indices and resets the weights to one over
 * the count. All of this works on the particles list in place.
 */
package com.sellaren.ips.internal.obfuscated;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import kotlin.jvm.internal.DefaultConstructorMarker;

/**
 * Class for abstract particle set.
 */
public abstract class AbstractParticleSet<T extends DoubleValueHolder> implements ParticleSetApi {
    public static final Companion Companion = new Companion(null);

    /**
     * Held by reference to the list passed in; resample and reset change its slots and weights in
     * place.
     */
    private List<T> particles;

    /**
     * Source of the degeneracy threshold and of the value the resample countdown is reloaded with.
     */
    private Parameters filterParameters;

    /**
     * Countdown of resample calls. It is decremented at the end of every call, reloaded after each
     * resample, and a value of 0 forces a resample.
     */
    private int resampleInterval;

    @Override
    public double evaluate(TransportType linkType, RecordFactory networkMap) {
        Preconditions.checkNotNullParameter(linkType, "linkType");
        Preconditions.checkNotNullParameter(networkMap, "networkMap");
        double sum = 0.0;
        for (T particle : this.getParticles()) {
            // The comparison is by identity, so the mapped link type must be the very instance
            // passed as linkType.
            if (networkMap.forSource(particle.getPosition()) == linkType) {
                sum += particle.getValue();
            }
        }
        // Dividing by the total turns the sum into a share. For weights 0.2, 0.3 and 0.5 with the
        // first two on the link type, the result is 0.5. An empty list gives 0.0/0.0, which is
        // NaN.
        return sum / this.getTotalWeight();
    }

    @Override
    public DoubleValueHolder getParticle(int index) {
        return (DoubleValueHolder) this.getParticles().get(index);
    }

    public void setWeight(int index, double weight) {
        ((DoubleValueHolder) this.getParticles().get(index)).setValue(weight);
    }

    public void setParticles(List<T> listOfParticles) {
        Preconditions.checkNotNullParameter(listOfParticles,
                "<set-?>");

        this.particles = listOfParticles;
    }

    /**
     * Needs at least getParticleCount() entries; extra entries are ignored. Weights are normalized after all
     * of them are set.
     */
    @Override
    public void setWeights(double[] arrayOfDoubles) {
        Preconditions.checkNotNullParameter(arrayOfDoubles, "s");
        int i = getParticleCount();

        for (int j = 0; j < i; ++j) {
            this.setWeight(j, arrayOfDoubles[j]);
        }

        this.normalizeWeights();
    }

    @Override
    public double[] getWeights() {
        // Filled in particle order, so entry i is particle i's weight; resample passes this array
        // to systematicResample and applies the returned indices to the same list.
        Collection<Double> weights = new ArrayList<>(CollectionUtils.collectionSizeOrDefault(this.getParticles(), 10));
        for (T particle : this.getParticles()) {
            weights.add(particle.getValue());
        }
        return CollectionUtils.toDoubleArray(weights);
    }

    public AbstractParticleSet(List<T> listOfParticles, Parameters parameters) {
        Preconditions.checkNotNullParameter(listOfParticles, "particles");
        Preconditions.checkNotNullParameter(parameters, "para");

        this.particles = listOfParticles;
        this.filterParameters = parameters;

        this.resampleInterval = parameters.getResampleInterval();
    }

    /**
     * resample stores the result of this call in each refilled slot, never the drawn source object
     * itself.
     */
    protected abstract T copyParticle(T particle);

    @Override
    public void normalizeWeights() {
        double sum = getTotalWeight();
        // A zero total gives an infinite factor. For weights 1, 1 and 2, the sum is 4 and the
        // factor 0.25 turns them into 0.25, 0.25 and 0.5.
        double norm = 1.0 / sum;

        Iterator<T> iterator = this.getParticles().iterator();
        while (iterator.hasNext()) {
            T particle = iterator.next();
            // setValue scales a particle's weight by the factor (see the particle classes).
            particle.setValue(norm);
        }
    }

    @Override
    public List<T> getParticles() {
        return particles;
    }

    @Override
    public List<NetworkPosition> getNetworkPositions() {
        List<NetworkPosition> positions = new ArrayList<>(CollectionUtils.collectionSizeOrDefault(this.getParticles(), 10));
        for (T particle : this.getParticles()) {
            positions.add(particle.getPosition());
        }
        return positions;
    }

    @Override
    public int getParticleCount() {
        return this.getParticles().size();
    }


    @Override
    public LinkId getLinkId() {
        // LinkedHashMap keeps links in first-seen order, and that order decides ties in the
        // maximum search below.
        Map<LinkId, List<T>> particlesPerId = new LinkedHashMap<>();
        for (T holder : this.getParticles()) {
            LinkId linkId = holder.getPosition().getLinkId();
            List<T> group = particlesPerId.get(linkId);
            if (group == null) {
                group = new ArrayList<>();
                particlesPerId.put(linkId, group);
            }
            group.add(holder);
        }
        Map numParticlesByLinkId = new LinkedHashMap(MapsKt.mapCapacity(particlesPerId.size()));
        Iterator<?> groups = particlesPerId.entrySet().iterator();

        while (groups.hasNext()) {
            Map.Entry entry = (Map.Entry) groups.next();
            Object key = entry.getKey();
            Iterable iterable = (Iterable) entry.getValue();
            double sum = 0.0D;

            DoubleValueHolder particle;
            // Adds one per particle regardless of its weight, so the chosen link is the most
            // populated one, not the heaviest.
            for (Iterator iterator = iterable.iterator(); iterator.hasNext(); sum += 1.0D) {
                particle = (DoubleValueHolder) iterator.next();
            }

            numParticlesByLinkId.put(key, sum);
        }

        // entry with the largest count; the first one wins on ties
        Iterator<?> counts = numParticlesByLinkId.entrySet().iterator();
        Map.Entry entry = null;
        if (counts.hasNext()) {
            entry = (Map.Entry) counts.next();
            double max = ((Number) entry.getValue()).doubleValue();
            while (counts.hasNext()) {
                Map.Entry candidate = (Map.Entry) counts.next();
                double value = ((Number) candidate.getValue()).doubleValue();
                if (Double.compare(max, value) < 0) {
                    entry = candidate;
                    max = value;
                }
            }
        }

        // entry is null only when there are no particles.
        Preconditions.checkNotNull(entry);
        Object key = entry.getKey();
        Preconditions.checkNotNullExpressionValue(key, "numParticlesByLinkId.max…OrNull { it.value }!!.key");
        return (LinkId) key;
    }


    @Override
    public void resample() {
        // Normalizing first makes both the degeneracy and the cumulative sums built from
        // getWeights refer to weights that total one.
        this.normalizeWeights();
        int n = this.getParticleCount();
        // Degeneracy is the effective sample size 1/Σw², which runs from 1 (all weight on one
        // particle) to n (equal weights); with n = 4 and threshold 0.5, any value under 2
        // triggers. A zero countdown also triggers: with an interval of 3 the counter goes 3, 2,
        // 1, 0 over three calls, the fourth call resamples and reloads it, and its decrement
        // leaves 2, so forced resamples then come every third call.
        if (this.getDegeneracy() < (double) n * this.filterParameters.getThreshold() || this.resampleInterval == 0) {
            Companion companion = AbstractParticleSet.Companion;
            double[] weights = this.getWeights();
            int[] index = companion.systematicResample(weights, n);
            // Sources are read through original rather than the live list, because a drawn index
            // can point back to a slot this loop has already replaced.
            List original = CollectionUtils.copyList(this.getParticles());

            for (int i = 0; i < n; ++i) {
                List current = this.getParticles();
                Object particle = original.get(index[i]);

                // Using copyParticle keeps a particle drawn twice from being one object in two
                // slots, provided copyParticle returns a new object.
                particle = this.copyParticle((T) (DoubleValueHolder) particle);

                current.set(i, (T) particle);
            }

            // The duplicates drawn already reflect the old weights, so every weight goes back to
            // uniform.
            this.reset();
            this.resampleInterval = this.filterParameters.getResampleInterval();
        }

        --this.resampleInterval;
    }

    protected final double getDegeneracy() {
        double s = 0.0;
        Iterator<T> iterator = this.getParticles().iterator();
        while (iterator.hasNext()) {
            T particle = iterator.next();
            s += Averages.square(Double.valueOf(particle.getValue()));
        }

        // The 1..n range holds for normalized weights; with no particles, s is 0 and the result is
        // infinite.
        return 1.0 / s;
    }

    public double getTotalWeight() {
        double s = 0.0;
        for (T particle : this.getParticles()) {
            s += particle.getValue();
        }
        return s;
    }

    @Override
    public void reset() {
        Iterator<T> iterator = this.getParticles().iterator();
        while (iterator.hasNext()) {
            // Each weight becomes 1/size, for example 0.25 for four particles (setCurrent sets it;
            // setValue would scale it).
            iterator.next().setCurrent(1.0 / this.getParticles().size());
        }
    }

    @Override
    public String toString() {
        return "pf set of size " + this.getParticleCount();
    }


    public static final class Companion {
        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        private Companion() {
        }

        /**
         * Systematic resampling: one random offset, evenly spaced thresholds over the cumulative weights.
         */
        public final int[] systematicResample(double[] w, int count) {
            Preconditions.checkNotNullParameter(w, "w");
            // One offset shared by all thresholds makes the draw systematic: threshold i is (i +
            // offset) / count.
            double offset = RandomUtil.nextDouble();
            double[] cumulative = MathUtils.cumulativeSum(w);
            int[] indices = new int[count];
            int i = 0;
            int j = 0;

            // With weights 0.6, 0.1, 0.3 (cumulative 0.6, 0.7, 1.0), count 3 and offset 0.5, the
            // thresholds are 0.167, 0.5 and 0.833, and the indices come out as 0, 0, 2.
            while (i < count) {
                // j only moves forward because the thresholds rise with i. The j < w.length - 1
                // bound keeps j on the last index when rounding leaves the final cumulative sum
                // just under a threshold.
                for (double threshold = ((double) i + offset) / count;
                     cumulative[j] < threshold && j < w.length - 1;
                     ++j) {
                }

                indices[i] = j;
                ++i;
            }

            return indices;
        }
    }
}
