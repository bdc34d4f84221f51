/*
 * Records one position fix: latitude, longitude, floor, uncertainty radius, source and time, all
 * held in final fields set once by the constructor. Distance work goes through
 * LocationCoordinates, so only the coordinate part of a fix takes part in it.
 */
package com.sellaren.ips;

import java.util.Date;

public class Location {
    private final double latitude;
    private final double longitude;
    private final FloorId floorId;
    private final double uncertaintyRadius;
    private final LocationSource source;
    private final Date time;

    public Location(double latitude, double longitude, FloorId floorId, double uncertaintyRadius, LocationSource source, Date time) {
        this.latitude = latitude;
        this.longitude = longitude;
        this.floorId = floorId;
        this.uncertaintyRadius = uncertaintyRadius;
        this.source = source;
        this.time = time;
    }

    /**
     * Builds a new coordinate object on every call from the stored latitude, longitude and floor,
     * dropping time, source and uncertainty.
     */
    public LocationCoordinates getCoordinates() {
        return new LocationCoordinates(latitude, longitude, floorId);
    }

    public FloorId getFloorId() {
        return floorId;
    }

    /**
     * Projects both locations to coordinates and lets LocationCoordinates do the calculation; a
     * null destination throws NullPointerException when its coordinates are read.
     */
    public double getHorizontalDistanceTo(Location destination) {
        return getCoordinates().getHorizontalDistanceTo(destination.getCoordinates());
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public LocationSource getSource() {
        return source;
    }

    public Date getTime() {
        return time;
    }

    /**
     * Estimated radius of uncertainty.
     *
     * @return radius of uncertainty
     */
    public double getUncertaintyRadius() {
        return uncertaintyRadius;
    }

    @Override
    public String toString() {
        return "Location{" +
                "time=" + time +
                ", latitude=" + latitude +
                ", longitude=" + longitude +
                ", floorId=" + floorId +
                ", uncertaintyRadius=" + uncertaintyRadius +
                ", source=" + source +
                '}';
    }
}
