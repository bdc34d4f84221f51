/*
 * Smooths a stream of map position estimates by blending each new estimate with the last stored
 * one, using a weight chosen by motion type. The first estimate, a floor change, or a planar jump
 * beyond the configured threshold replaces the stored estimate outright, and the latter two start
 * a hold count during which the next estimates also replace it unblended. reset clears both fields
 * so the next update starts over; each update returns the stored estimate.
 */
package com.sellaren.ips.internal.obfuscated;

public final class PositionSmoother {
	private final Parameters para;
	private MapPosEstimate lastEstimate;
	/**
	 * Number of upcoming updates still taken as they come after a floor change or jump.
	 */
	private int holdCount;

	public MapPosEstimate update(MapPosEstimate newPos, MovementType motionType) {
		double k;
		Preconditions.checkNotNull(newPos, "newPos");
		Preconditions.checkNotNull(motionType, "motionType");
		if (this.lastEstimate == null) {
			this.lastEstimate = newPos;
			return this.current();
		}
		if (this.holdCount > 0) {
			--this.holdCount;
			this.lastEstimate = newPos;
			return this.current();
		}
		Preconditions.checkNotNull(this.lastEstimate);
		if (!Preconditions.equal(this.lastEstimate.getFloor(), newPos.getFloor())) {
			this.lastEstimate = newPos;
			this.holdCount = this.para.getHoldCount();
			return this.current();
		}
		MapPosEstimate mapPosEstimate = this.lastEstimate;
		Preconditions.checkNotNull(mapPosEstimate);
		XyfMetricPoint position2D = mapPosEstimate.getPosType().toXyfPoint();
		// Only the planar distance is tested; a move within the threshold falls through to
		// blending.
		if (position2D.planarDistanceTo(newPos.getPosType().toXyfPoint()) > this.para.getJumpThreshold()) {
			this.lastEstimate = newPos;
			this.holdCount = this.para.getHoldCount();
			return this.current();
		}
		// k is the share of the new estimate: 1.0 takes it unchanged, and any motion type not
		// listed uses 1.0.
		switch (motionType) {
		case STANDING: {
			k = this.para.getStandingWeight();
			break;
		}
		case WALKING:
		case STAIR:
		case ESCALATOR: {
			k = this.para.getMovingWeight();
			break;
		}
		default: {
			k = 1.0;
		}
		}
		// Example: k = 0.25 with old value 4.0 and new value 8.0 gives 0.75 * 4.0 + 0.25 * 8.0 =
		// 5.0.
		this.lastEstimate = this.blend(newPos, k);
		return this.current();
	}

	/**
	 * Only the four blended values mix old and new; floor, position deviation and floor
	 * probability come from newPos alone.
	 */
	private final MapPosEstimate blend(MapPosEstimate newPos, double k) {
		MapPosEstimate mapPosEstimate = this.lastEstimate;
		Preconditions.checkNotNull(mapPosEstimate);
		double s = 1 - k;
		double sx = s * mapPosEstimate.getX() + k * newPos.getX();
		mapPosEstimate = this.lastEstimate;
		Preconditions.checkNotNull(mapPosEstimate);
		double sy = s * mapPosEstimate.getY() + k * newPos.getY();
		mapPosEstimate = this.lastEstimate;
		Preconditions.checkNotNull(mapPosEstimate);
		double sxStdDev = s * mapPosEstimate.getXStdDev() + k * newPos.getXStdDev();
		mapPosEstimate = this.lastEstimate;
		Preconditions.checkNotNull(mapPosEstimate);
		double syStdDev = s * mapPosEstimate.getYStdDev() + k * newPos.getYStdDev();
		// MapPosEstimate's getters read x as the heading, y as x, xStdDev as y and yStdDev as z, and
		// its constructor takes (x, y, z, floor, heading, posStdDev, floorNrProbability) in MapPos's
		// order, so each blended value goes back to the field it was read from.
		return new MapPosEstimate(sy, sxStdDev, syStdDev, newPos.getFloor(), sx, newPos.getPosStdDev(),
				newPos.getFloorNrProbability());
	}

	private final MapPosEstimate current() {
		MapPosEstimate mapPosEstimate = this.lastEstimate;
		Preconditions.checkNotNull(mapPosEstimate);
		return mapPosEstimate;
	}

	public void reset() {
		this.lastEstimate = null;
		this.holdCount = 0;
	}

	public PositionSmoother(Parameters para) {
		Preconditions.checkNotNull(para, "para");
		this.para = para;
	}
}
