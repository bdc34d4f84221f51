/*
 * Fetches the zones of a map as JSON over HTTP and turns them into a map keyed by ZoneId.
 * fetchZones reports any exception from the request, or a null zone list, as
 * FAILED_SERVER_COMMUNICATION. Otherwise toZoneMap builds a circle, rectangle or polygon geometry
 * for each DTO subtype and wraps it with the zone's metadata. Exceptions raised in toZoneMap are
 * not caught by fetchZones and reach its caller.
 */
package com.sellaren.ips.internal.obfuscated;

import com.sellaren.ips.FloorId;
import com.sellaren.ips.internal.lib.dto.CoordinateDTO;
import com.sellaren.ips.internal.lib.dto.ZoneDTO;
import com.sellaren.ips.internal.lib.dto.ZoneListDTO;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;

import kotlin.Pair;

public final class ZoneRepository implements GeometryHandler {
   private final HttpJsonClient httpClient;

   @Override
   public LoadResult<ErrorCode, Map<ZoneId, ZoneInternal>> fetchZones(String mapId) {
      Preconditions.checkParameterIsNotNull(mapId, "mapId");
      // mapId is appended to the path as given, with no encoding.
      String path = "/api/v1/zones/" + mapId;

      ZoneListDTO dto;
      try {
         dto = this.httpClient.getJson(path, ZoneListDTO.class);
      } catch (Exception e) {
         // Every failure of the request, including parsing, collapses into this one error code.
         return new LoadResult.Failure<>(ErrorCode.FAILED_SERVER_COMMUNICATION);
      }

      List zoneDTOs = dto.getZones();
      // An empty list still counts as success and yields an empty map.
      return zoneDTOs == null ? new LoadResult.Failure<>(ErrorCode.FAILED_SERVER_COMMUNICATION) : new LoadResult.Success<>(this.toZoneMap(zoneDTOs));
   }

   private final Map<ZoneId, ZoneInternal> toZoneMap(List<? extends ZoneDTO> zoneDTOs) {
      Collection<Pair<ZoneId, ZoneInternal>> pairs = new ArrayList<>();

      for (ZoneDTO zoneDTO : zoneDTOs) {
         // The id is built here for the map key and again further down for the zone from the same
         // value, so the key and the zone's own id match.
         String sellarenId = zoneDTO.getSellarenId().toString();
         Preconditions.checkExpressionValueIsNotNull(sellarenId, "it.sellarenId.toString()");
         ZoneId zoneId = new ZoneId(sellarenId);
         // The floor is converted once per zone and shared by every point of its geometry.
         FloorNumber floorNumber = LocationMappers.toInternalFloorId(new FloorId(zoneDTO.getFloorId()));
         // Zones whose geometry cannot be built are skipped.
         ZoneGeometry geometry;
         if (zoneDTO instanceof ZoneDTO.Circle) {
            try {
               geometry = new CircularRegion(zoneId, new LocationFix(((ZoneDTO.Circle)zoneDTO).getLatitude(), ((ZoneDTO.Circle)zoneDTO).getLongitude(), floorNumber), ((ZoneDTO.Circle)zoneDTO).getRadius());
            } catch (Exception e) {
               geometry = null;
            }
         } else if (zoneDTO instanceof ZoneDTO.Rectangle) {
            try {
               // A rectangle is given as a base point and two edge points, all on the zone's
               // floor.
               geometry = new EdgeSegment(zoneId, new LocationFix(((ZoneDTO.Rectangle)zoneDTO).getBaseLatitude(), ((ZoneDTO.Rectangle)zoneDTO).getBaseLongitude(), floorNumber), new LocationFix(((ZoneDTO.Rectangle)zoneDTO).getEdge1Latitude(), ((ZoneDTO.Rectangle)zoneDTO).getEdge1Longitude(), floorNumber), new LocationFix(((ZoneDTO.Rectangle)zoneDTO).getEdge2Latitude(), ((ZoneDTO.Rectangle)zoneDTO).getEdge2Longitude(), floorNumber));
            } catch (Exception e) {
               geometry = null;
            }
         } else {
            if (!(zoneDTO instanceof ZoneDTO.Polygon)) {
               // A subtype other than the three handled ones throws outside any catch, which
               // aborts the whole conversion rather than skipping that zone.
               throw new InternalRuntimeException();
            }

            try {
               Iterable coordinates = ((ZoneDTO.Polygon)zoneDTO).getCoordinates();
               // Null coordinates throw inside this try, so that zone is dropped like any other
               // zone whose geometry fails.
               Preconditions.checkNotNull(coordinates);
               // The list is presized to the collection's size, or to 10 when the coordinates are
               // not a Collection.
               List<LocationFix> points = new ArrayList<>(IterableUtils.collectionSizeOrDefault(coordinates, 10));

               for (CoordinateDTO coordinate : (Iterable<CoordinateDTO>)coordinates) {
                  double latitude = coordinate.getLatitude();
                  double longitude = coordinate.getLongitude();
                  points.add(new LocationFix(latitude, longitude, floorNumber));
               }

               geometry = new PolygonGeometry(zoneId, points, 0.0D, 0.0D, 12, null);
            } catch (Exception e) {
               geometry = null;
            }
         }

         Pair pair;
         if (geometry != null) {
            String zoneSellarenId = zoneDTO.getSellarenId().toString();
            Preconditions.checkExpressionValueIsNotNull(zoneSellarenId, "it.sellarenId.toString()");
            ZoneId internalZoneId = new ZoneId(zoneSellarenId);
            String externalId = String.valueOf(zoneDTO.getExternalId());
            // A null building, floor or version value throws here, outside the geometry try
            // blocks, and aborts the whole call.
            String buildingId = zoneDTO.getBuildingId().toString();
            Preconditions.checkExpressionValueIsNotNull(buildingId, "it.buildingId.toString()");
            FloorId floorId = new FloorId(zoneDTO.getFloorId());
            String sliVersionId = zoneDTO.getSliVersionId().toString();
            Preconditions.checkExpressionValueIsNotNull(sliVersionId, "it.sliVersionId.toString()");
            String slnrVersionId = zoneDTO.getSlnrVersionId().toString();
            Preconditions.checkExpressionValueIsNotNull(slnrVersionId, "it.slnrVersionId.toString()");
            boolean active = zoneDTO.isActive();
            ZoneInternal zone = new ZoneInternal(internalZoneId, externalId, buildingId, floorId, sliVersionId, slnrVersionId, active, geometry);
            pair = new Pair<>(zoneId, zone);
         } else {
            pair = null;
         }

         if (pair != null) {
            pairs.add(pair);
         }
      }

      // When two zones share an id, the later pair replaces the earlier one.
      return MapsKt.toMap(pairs);
   }

   public ZoneRepository(HttpJsonClient httpClient) {
      Preconditions.checkParameterIsNotNull(httpClient, "httpClient");
      this.httpClient = httpClient;
   }
}
