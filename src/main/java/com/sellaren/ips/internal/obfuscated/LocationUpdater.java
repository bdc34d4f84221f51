package com.sellaren.ips.internal.obfuscated;

public final class LocationUpdater extends PositionTracker{

    public LocationUpdater(NavigationNetwork networkMap, Parameters parameters) {
        super(networkMap, parameters);

        Preconditions.checkNotNull(networkMap);
        Preconditions.checkNotNull(parameters);
    }

    @Override
    public void removeWeight(NetworkPosition netPos, double stdEst) {
        Preconditions.checkNotNullParameter(netPos, "netPos");

        double linkLength = getNetworkMap().getLinkLength(netPos);
        // The direction sign depends only on this link's length and stdEst, not on where netPos
        // lies along the link.
        int linkCoord = NetworkMap.directionSign(linkLength, stdEst);
        shiftPosition(netPos, stdEst, linkCoord, true);
    }
}
