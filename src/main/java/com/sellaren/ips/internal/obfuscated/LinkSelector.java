/*
 * Moves a position along a navigation network by repeatedly choosing a next link among candidates
 * found within a search radius of the position's link node. Each move calls connectLink with the
 * configured step distance. addWeight samples links by likelihood weight and keeps moving while
 * the chosen link's target has the starting transport type. removeWeight picks uniformly among
 * links roughly along the heading and stops at a link leading to an elevator. The last chosen link
 * is then attached with connect. When no link is found, addWeight removes the position's link and
 * removeWeight does nothing more.
 */
package com.sellaren.ips.internal.obfuscated;

import java.util.List;

public final class LinkSelector implements ProbabilityUpdater {
    public static final Companion Companion = new Companion(null);
    private final NavigationNetwork networkMap;
    private final Parameters parameters;
    private final DoubleEvaluator linkLikelihood;

    /**
     * Returns null when the position has no link node. With exactly one candidate, it returns that
     * candidate without checking the heading.
     */
    private LinkId pickLink(NetworkPosition state, double heading, int length) {
        OrderedInt nl = this.networkMap.getLinkNode(state);
        if (nl == null) {
            return null;
        }
        List<Link> positions = this.networkMap.findPositions(nl, this.parameters.getSearchRadius());

        int n = positions.size();

        if (n == 1) { // only one link
            LinkId only = positions.get(0).getLinkId();
            Preconditions.checkValueNotNull(only, "links[0].linkId");
            return only;
        }

        {
            int _v = 0;
            int _sv = 0;
            final int[] vspace = new int[n];

            // keep the links within 60 degrees of the heading
            for (int k = 0; k < n; ++k) {
                final double h_i = positions.get(k).getHeading();
                final double dh = MathUtils.wrappedAbsolute(heading - h_i, Math.PI);

                // Candidates more than pi/3 away from the heading are skipped. The indices of the
                // rest are packed at the front of vspace, and _sv counts them.
                if (dh > (Math.PI / 3.0)) {
                    continue;
                }

                vspace[_sv] = k;
                ++_sv;
            }

            if (_sv > 0) {
                _v = vspace[RandomUtil.nextInt(_sv)];

                LinkId picked = positions.get(_v).getLinkId();
                Preconditions.checkValueNotNull(picked, "{ // pick a link from th\u2026[k]].linkId\n            }");
                return picked;
            }

            // When every candidate is off-heading, any candidate may be chosen with equal chance.
            LinkId fallback = positions.get(RandomUtil.nextInt(n)).getLinkId();
            Preconditions.checkValueNotNull(fallback, "{ // well, this should n\u2026s[k].linkId\n            }");
            return fallback;
        }
    }

    @Override
    public void addWeight(NetworkPosition netPos, double heading) {
        Preconditions.checkParameterNotNull(netPos, "netPos");
        // keep moving while the selected link has the transport type of the current position
        LinkId selected;
        // The transport type is read once at the starting source, so every step is compared with
        // that original type.
        final TransportType tt = this.networkMap.forSource(netPos);
        while ((selected = selectWeightedLink(netPos, heading)) != null
                && tt == this.networkMap.forTarget(selected)) {
            // move on the selected link from source to destination
            this.networkMap.connectLink(netPos, selected, false, this.parameters.getStepDistance());
        }

        // A non-null selected here is the first chosen link whose target type differs from the
        // starting type. A null selection, such as a dead end, detaches the position through
        // removeLink.
        if (selected != null) {
            this.networkMap.connect(netPos, selected);
        } else {
            this.networkMap.removeLink(netPos);
        }
    }

    /**
     * Raises each of the first n weights to at least 0.1. Entries at index n and above are left
     * unchanged.
     */
    private void clampWeights(double[] w, int n) {
        for (int i = 0; i < n; ++i) {
            w[i] = Math.max(w[i], 0.1);
        } // end for _[0,n)
    }

    public LinkSelector(NavigationNetwork networkMap, Parameters para, DoubleEvaluator scoringFunction) {
        Preconditions.checkParameterNotNull(networkMap, "networkMap");
        Preconditions.checkParameterNotNull(para, "para");
        Preconditions.checkParameterNotNull(scoringFunction, "linkLikelihood");

        this.networkMap = networkMap;
        this.parameters = para;
        this.linkLikelihood = scoringFunction;
    }

    /**
     * Scores every candidate except the position's current link with the likelihood function.
     * Scores and original indices are packed at the front of w and vspace, and sv counts them.
     */
    private LinkId selectWeightedLink(NetworkPosition state, double heading) {
        OrderedInt nl = this.networkMap.getLinkNode(state);
        if (nl == null) {
            return null;
        }

        /* get the candidate links */
        final List<Link> positions = this.networkMap.findPositions(nl, this.parameters.getSearchRadius());

        int n = positions.size();
        final int[] vspace = new int[n];

        LinkId linkId = null;
        final double[] w = MathUtils.zeros(n); //weights

        /* compute the weights */
        int sv = 0;
        for (int i = 0; i < n; i++) {
            final Link p = positions.get(i);

            if (Preconditions.areEqual(p.getLinkId(), state.getLinkId())) {
                continue;
            }

            /* evaluate the likelihood */
            w[sv] = this.linkLikelihood.evaluate(p, heading);

            vspace[sv] = i;
            ++sv;
        }
        // Clamping runs after normalization, so a normalized weight below 0.1 is raised to 0.1
        // instead of keeping its normalized share.
        MathUtils.normalizeInPlace(w);

        // clamp the values
        final double[] ww = w;
        Preconditions.checkValueNotNull(ww, "w");
        clampWeights(ww, sv);

        if (sv == 0) { // dead end: no other link to move to
            return null;
        }

        if (sv > 0) {
            // sampleIndex yields a position in w, which vspace maps back to an index in positions.
            final int _v = vspace[MathUtils.sampleIndex(w)];
            linkId = positions.get(_v).getLinkId();
        }

        return linkId;
    }

    @Override
    public void removeWeight(NetworkPosition netPos, double heading) {
        Preconditions.checkParameterNotNull(netPos, "netPos");
        final int length = NetworkMap.directionSign(this.networkMap.getLinkLength(netPos), heading);
        LinkId selected;
        // Unlike addWeight, this loop ignores the current transport type. It stops only on a link
        // whose target is an elevator, or when no link is found.
        while ((selected = pickLink(netPos, heading, length)) != null
                && this.networkMap.forTarget(selected) != TransportType.ELEVATOR) { // stop at an elevator link
            this.networkMap.connectLink(netPos, selected, false, this.parameters.getStepDistance());
        } // move on the selected link from source to destination

        // After stopping at an elevator link, the position is connected to it. With no link found,
        // the position is left where the last step put it.
        if (selected != null) {
            this.networkMap.connect(netPos, selected);
        }
    }

    public static final class Companion {
        public Companion(ConstructorMarker marker) {
            this();
        }

        private Companion() {
        }
    }
}
