/*
 * Converts location fixes and polygon geometry into PolygonDTO form for serialization.
 */
package com.sellaren.ips.internal.lib.dto;

import com.sellaren.ips.internal.obfuscated.CollectionUtils;
import com.sellaren.ips.internal.obfuscated.LocationFix;
import com.sellaren.ips.internal.obfuscated.PolygonGeometry;
import com.sellaren.ips.internal.obfuscated.Preconditions;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

public final class PolygonDTOKt {

    public static final PolygonDTO.CoordinateDTO toDTO(LocationFix locationFix) {
        Preconditions.checkParameterIsNotNull(locationFix, "<this>");
        return new PolygonDTO.CoordinateDTO(locationFix.getLatitude(), locationFix.getLongitude());
    }

    public static final PolygonDTO toDTO(PolygonGeometry polygon) {
        Preconditions.checkParameterIsNotNull(polygon, "<this>");
        // The floor comes from the first point only and is written as a decimal string, so floor 3
        // becomes "3"; points on other floors keep their coordinates but lose their floor.
        String floorId = String.valueOf(CollectionUtils.first(polygon.getPoints()).getFloor().toInt());
        Iterable points = polygon.getPoints();
        Collection coordinates = new ArrayList(CollectionUtils.sizeOrDefault(points, 10));
        Iterator iterator = points.iterator();

        while(iterator.hasNext()) {
            LocationFix point = (LocationFix)iterator.next();
            // Each point keeps only its latitude and longitude, in the polygon's own point order.
            coordinates.add(toDTO(point));

        }

        return new PolygonDTO(floorId, (List) coordinates);
    }
}
