package com.sellaren.ips.internal.obfuscated;

import java.util.ArrayList;
import java.util.List;

/**
 * Builds navigation filters from grid points. Subclasses create, replicate and combine the
 * particles.
 */
public abstract class ParticleSetFactory<T extends DoubleValueHolder> implements RouteBuilder {

    private final Parameters settings;

    private final GeometryListener simulator;

    private final Stepper stepUpdater;

    private final PressureObserver pressureUpdater;

    protected abstract T replicate(T particle);

    protected abstract T createParticle(NetworkPosition point, double weight, DoubleProvider headingBiasPdf);

    protected abstract ParticleSetApi combine(List<? extends T> particleList);

    public ParticleSetFactory(Parameters settings, GeometryListener simulator, Stepper stepUpdater, PressureObserver pressureUpdater) {
        Preconditions.checkParameterNotNull(settings, "settings");
        Preconditions.checkParameterNotNull(simulator, "simulator");
        Preconditions.checkParameterNotNull(stepUpdater, "stepUpdater");
        Preconditions.checkParameterNotNull(pressureUpdater, "pressureUpdater");

        this.settings = settings;
        this.simulator = simulator;
        this.stepUpdater = stepUpdater;
        this.pressureUpdater = pressureUpdater;
    }

    /**
     * Use this function to generate a new navigation filter based on a specific set of positions with uniform weights.
     *
     * @param positions list positions to build the navigation filter for
     * @return filter container holding particle set(s)
     */
    @Override
    public ParticleSetApi buildRoute(List<? extends NetworkPosition> positions, DoubleProvider headingBiasPdf) {
        Preconditions.checkParameterNotNull(positions, "positions");
        Preconditions.checkParameterNotNull(headingBiasPdf, "headingBiasPdf");
        // Uniform weights; createFromWeightedPositions normalizes them afterwards.
        double[] weights = MathUtils.ones(positions.size());
        Preconditions.checkExpressionNotNull(weights, "getOnes(positions.size)");

        return createFromWeightedPositions(positions, weights, headingBiasPdf);
    }

    /**
     * Use this function to generate a new navigation filter based on a specific set of positions with a given
     * weight each. The weights of the resulting filter are normalized.
     *
     * @param positions positions to build the navigation filter for
     * @param weights weight for each of the positions
     *
     * @return filter container holding particle set(s)
     */
    public ParticleSetApi createFromWeightedPositions(List<? extends NetworkPosition> positions, double[] weights, DoubleProvider headingBiasPdf) {
        Preconditions.checkParameterNotNull(positions, "positions");
        Preconditions.checkParameterNotNull(weights, "weights");
        Preconditions.checkParameterNotNull(headingBiasPdf, "headingBiasPdf");

        int index = 0;
        List<T> list = new ArrayList<>(
          CollectionUtils.sizeOrDefault(positions, 10));
        // weights[i] goes with the i-th position, so weights needs at least positions.size()
        // entries or indexing fails.
        for (Object item: positions) {
          int i = index++;
          // Catches wraparound of the int index past Integer.MAX_VALUE items.
          if (i < 0) {
            CollectionUtils.throwIndexOverflow();
          }
          list.add(this.createParticle((NetworkPosition) item, weights[i], headingBiasPdf));
        }

        ParticleSetApi filter = this.combine(list);
        // Runs after combine, so createParticle sees the raw, unnormalized weights.
        filter.normalizeWeights();
        return filter;
    }

    /**
     * Use this function to generate a new navigation filter of a specific size from the given grid points.
     * A single grid point is replicated, otherwise the points are drawn with uniform weights.
     *
     * @param grid grid points from which the navigation filter is built
     * @param particleCount number of particles the navigation filter consists of
     *
     * @return built navigation filter
     */
    @Override
    public ParticleSetApi buildRouteWithLevel(List<? extends NetworkPosition> grid, int particleCount, DoubleProvider headingBiasPdf) {
        Preconditions.checkParameterNotNull(grid, "grid");
        Preconditions.checkParameterNotNull(headingBiasPdf, "headingBiasPdf");

        if (grid.size() == 1) {
            // A clone keeps the caller's grid point from being handed to the particle.
            NetworkPosition point = grid.get(0).clone();
            Preconditions.checkExpressionNotNull(point, "grid[0].clone()");

            T referenceParticle = createParticle(point, 1.0, headingBiasPdf);
            kotlin.ranges.IntRange range = new kotlin.ranges.IntRange(0, particleCount - 1);
            List<T> particleList = new ArrayList<>(CollectionUtils.sizeOrDefault(range, 10));
            // Adds one replica per range element; the range values themselves are not used. The
            // weights are normalized after combine.
            for (Object item: range) {
                particleList.add(replicate(referenceParticle));
            }
            ParticleSetApi filter = combine(particleList);
            filter.normalizeWeights();
            return filter;
        }

        // Equal weights make every grid point equally likely to be drawn.
        double[] w = MathUtils.ones(grid.size());
        Preconditions.checkExpressionNotNull(w, "w");

        return resampleWeighted(grid, w, particleCount, headingBiasPdf);
    }

    /**
     * Use this function to draw a navigation filter from a discrete pdf shared by the positions of the given
     * holders (see {@link #resampleWeighted(List, double[], int, DoubleProvider)}).
     *
     * @param grid holders of the positions from which the discrete pdf has been created
     * @param weights distribution of the discrete pdf for the given positions
     * @param pointsToDraw number of points to draw from the discrete pdf
     *
     * @return built navigation filter
     */
    @Override
    public ParticleSetApi buildRouteForZones(List<? extends PositionHolder> grid, double[] weights, int pointsToDraw, DoubleProvider headingBiasPdf) {
        Preconditions.checkParameterNotNull(grid, "grid");
        Preconditions.checkParameterNotNull(weights, "weights");
        Preconditions.checkParameterNotNull(headingBiasPdf, "headingBiasPdf");

      // Keeps the holders' order, so weights[i] still belongs to grid[i].
      List<NetworkPosition> list = new ArrayList<>(CollectionUtils.sizeOrDefault(grid, 10));
      for (Object item: grid) {
        list.add(((PositionHolder) item).getPosition());
      }
      return resampleWeighted(list, weights, pointsToDraw, headingBiasPdf);
    }

    public ParticleSetApi resampleWeighted(List<? extends NetworkPosition> grid, double[] weights, int count, DoubleProvider headingBiasPdf) {
        Preconditions.checkParameterNotNull(grid, "grid");
        Preconditions.checkParameterNotNull(weights, "weights");
        Preconditions.checkParameterNotNull(headingBiasPdf, "headingBiasPdf");
        // Normalizes the caller's array in place before the empty check, so the weights change
        // even when the call throws.
        MathUtils.normalizeInPlace(weights);
        // Throws a checked Exception with no throws clause; a catch of RuntimeException will not
        // stop it.
        if (grid.isEmpty()) throw sneakyThrow(new Exception("Error: Cannot proceed since no grid points are available!"));

        int[] index = AbstractParticleSet.Companion.systematicResample(weights, count);

        // Each particle gets 1/count, so a count of 4 gives 0.25 each. The weights already sum to
        // 1, so no normalizeWeights call follows.
        double equalWeight = 1.0 / count;
        List<T> list = new ArrayList<>(count);
        for (int i = 0, j = count; i < j; i++)
        {
            int i2 = index[i];
            // Cloning per draw means an index drawn twice yields two separate points.
            NetworkPosition pos = grid.get(i2).clone();
            Preconditions.checkExpressionNotNull(pos, "pos");
            list.add(createParticle(pos, equalWeight, headingBiasPdf));
        }

        return combine(list);
    }

    /**
     * Throws the given exception without declaring it.
     */
    @SuppressWarnings("unchecked")
    private static <X extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws X {
        // The cast is erased at run time, so any Throwable escapes undeclared. The
        // RuntimeException return type lets callers write throw sneakyThrow(...).
        throw (X) thrown;
    }
}
