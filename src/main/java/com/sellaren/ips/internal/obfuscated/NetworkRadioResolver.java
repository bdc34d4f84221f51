/*
 * Answers position queries by combining a navigation network, which knows links, nodes and floors,
 * with a radio map, which knows which links radios are heard on and the points of each link. Most
 * queries first find link ids, from the radio map, from input points or from floors, and then look
 * up each link's points in the radio map, gathering one point list per link for
 * CollectionUtils.toReadOnlyList. Enablement depends on the network being loaded, and data
 * availability depends on the radio map having radio links.
 */
package com.sellaren.ips.internal.obfuscated;

import kotlin.Pair;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

public final class NetworkRadioResolver implements PositionEngine {
   private final NavigationNetwork networkMap;
   private final RadioMapSource radioMap;

   @Override
   public TransportType matchRecord(NetworkPosition newRecord) {
      return this.getDetector().forSource(newRecord);
   }

   @Override
   public Quantities getStore() {
      return this.getHistory().getRadioInformation();
   }

   @Override
   public NavigationNetwork getDetector() {
      return this.networkMap;
   }

   @Override
   public RadioMapSource getHistory() {
      return this.radioMap;
   }

   @Override
   public List<NetworkPosition> getRecords() {
      // Every link the radio map knows contributes its point list.
      Iterable linkIds = this.getHistory().getLinkIds();
      Collection pointLists = new ArrayList<>(CollectionUtils.sizeHint(linkIds, 10));
      for (LinkId it : (Iterable<LinkId>) linkIds) {
         pointLists.add(this.getHistory().getPointsForLink(it));
      }

      return CollectionUtils.toReadOnlyList((Iterable) pointLists);
   }

   public final List<LinkId> filterLinkIds(List<LinkId> linkIds) {
      Preconditions.checkNotNull(linkIds, "linkIds");
      // What getConnectedNodes returns for each input link is subtracted from the input, and
      // duplicates are then removed, so ids reported as connected to an input link drop out.
      Collection connectedNodes = new ArrayList<>(CollectionUtils.sizeHint((Iterable) linkIds, 10));
      for (LinkId it : linkIds) {
         connectedNodes.add(this.getDetector().getConnectedNodes(it));
      }

      return CollectionUtils.toList(CollectionUtils.distinct((Iterable) CollectionUtils.subtract(linkIds, CollectionUtils.toReadOnlyList((Iterable) connectedNodes))));
   }

   private final List<NetworkPosition> linksToPoints(Collection<LinkId> linkIds) {
      Collection pointLists = new ArrayList<>(CollectionUtils.sizeHint(linkIds, 10));
      for (LinkId it : linkIds) {
         pointLists.add(this.getHistory().getPointsForLink(it));
      }

      return CollectionUtils.toReadOnlyList((Iterable) pointLists);
   }

   @Override
   public List<NetworkPosition> matchRecords(Collection<? extends RadioId> radioIds) {
      Preconditions.checkNotNull(radioIds, "radioIds");
      // A null threshold is passed here, while matchRecordsWithThreshold passes its threshold.
      return this.linksToPoints(this.getHistory().getLinkIdsForRadios(radioIds, null));
   }

   public final List<FloorNumber> getFloorNumbers(List<? extends NetworkPosition> points) {
      Preconditions.checkNotNull(points, "points");
      Collection floorNumbers = new ArrayList<>();
      for (NetworkPosition it : points) {
         NavigationNetwork detector = this.getDetector();
         LinkId linkId = it.getLinkId();
         Preconditions.checkExpressionValueIsNotNull(linkId, "it.linkId");
         // getNodeLinks must return at least two entries, and a link counts only when its first
         // two are equal: [2, 2] yields floor 2, while [2, 3] is skipped.
         List<FloorNumber> list = detector.getNodeLinks(linkId);
         FloorNumber floorNumber;
         if (Preconditions.areEqual(list.get(0), list.get(1))) {
            floorNumber = list.get(0);
         } else {
            floorNumber = null;
         }
         if (floorNumber == null) {
            continue;
         }
         floorNumbers.add(floorNumber);
      }

      // Repeated floors are collapsed before the result is frozen.
      return CollectionUtils.toImmutableList(CollectionUtils.distinct(floorNumbers));
   }

   public final List<NetworkPosition> getPointsOnFloors(List<? extends FloorNumber> floorNrs) {
      Preconditions.checkNotNull(floorNrs, "floorNrs");
      // Scans every link in the radio map, not only links from the caller.
      Iterable linkIds = this.getHistory().getLinkIds();
      Collection pointLists = new ArrayList<>(CollectionUtils.sizeHint(linkIds, 10));
      for (LinkId l : (Iterable<LinkId>) linkIds) {
         Collection floorPointLists = new ArrayList<>();
         for (FloorNumber it : floorNrs) {
            List<NetworkPosition> points;
            // A link attached to several requested floors adds its points once per floor, and a
            // link on none of them adds an empty list.
            if (this.getDetector().isAttachedTo(l, it)) {
               points = this.getHistory().getPointsForLink(l);
            } else {
               points = null;
            }
            if (points == null) {
               continue;
            }
            floorPointLists.add(points);
         }
         pointLists.add(CollectionUtils.toReadOnlyList((Iterable) floorPointLists));
      }

      return CollectionUtils.toReadOnlyList((Iterable) pointLists);
   }

   public final List<NetworkPosition> getPointsForLinks(List<LinkId> linkIds) {
      Preconditions.checkNotNull(linkIds, "linkIds");
      Collection pointLists = new ArrayList<>(CollectionUtils.sizeHint((Iterable) linkIds, 10));
      for (LinkId it : linkIds) {
         pointLists.add(this.getHistory().getPointsForLink(it));
      }

      return CollectionUtils.toReadOnlyList((Iterable) pointLists);
   }

   @Override
   public boolean hasData() {
      return this.getHistory().hasRadioLinks();
   }

   @Override
   public List<NetworkPosition> matchRecordsWithThreshold(Collection<? extends RadioId> radioIds, double threshold) {
      Preconditions.checkNotNull(radioIds, "radioIds");
      // The threshold is used twice: once by the radio map when it picks links, and again for each
      // point below.
      Iterable linkIds = this.getHistory().getLinkIdsForRadios(radioIds, Double.valueOf(threshold));
      Collection pointLists = new ArrayList<>(CollectionUtils.sizeHint(linkIds, 10));
      for (LinkId linkId : (Iterable<LinkId>) linkIds) {
         List<NetworkPosition> points = this.getHistory().getPointsForLink(linkId);
         RadioLink radioLink = this.getHistory().getRadioLink(linkId);
         Preconditions.checkNotNull(radioLink);
         // One maximum level per point of the link over the given radios; a count that differs
         // from the number of points throws.
         double[] maxLevels = radioLink.getMaxLevels(radioIds);
         Preconditions.checkExpressionValueIsNotNull(maxLevels, "radioMap.getRadioLink(li\u2026!!.getMaxLevels(radioIds)");
         List levels = ArrayUtils.asList(maxLevels);
         if (points.size() != levels.size()) {
            throw new RuntimeException("size mismatch error");
         }
         Iterable pairs = CollectionUtils.zip(points, levels);
         ArrayList aboveThreshold = new ArrayList<>();
         for (Object it : pairs) {
            // The cut is strict: threshold -80 with levels [-70, -80, -90] keeps only the first
            // point.
            if (((Number) ((Pair) it).getSecond()).doubleValue() > threshold) {
               aboveThreshold.add(it);
            }
         }
         Collection matched = new ArrayList<>(CollectionUtils.sizeHint((Iterable) aboveThreshold, 10));
         Iterator iterator = aboveThreshold.iterator();
         while (iterator.hasNext()) {
            matched.add((NetworkPosition) ((Pair) iterator.next()).getFirst());
         }
         pointLists.add(matched);
      }

      return CollectionUtils.toReadOnlyList((Iterable) pointLists);
   }

   @Override
   public List<NetworkPosition> filterRecords(List<? extends NetworkPosition> points) {
      Preconditions.checkNotNull(points, "points");
      // The floors of the given points are found first, then every radio-map point on those floors
      // is returned.
      return this.getPointsOnFloors(this.getFloorNumbers(points));
   }

   @Override
   public List<NetworkPosition> matchRecordList(List<? extends NetworkPosition> points) {
      Preconditions.checkNotNull(points, "points");
      // Input points become distinct link ids, which filterLinkIds prunes before they are expanded
      // back into points.
      return this.getPointsForLinks(this.filterLinkIds(this.collectLinkIds(points)));
   }

   @Override
   public boolean isEnabled() {
      return this.getDetector().isLoaded();
   }

   public NetworkRadioResolver(NavigationNetwork networkMap, RadioMapSource radioMap) {
      Preconditions.checkNotNull(networkMap, "networkMap");
      Preconditions.checkNotNull(radioMap, "radioMap");
      this.networkMap = networkMap;
      this.radioMap = radioMap;
   }

   public final List<LinkId> collectLinkIds(List<? extends NetworkPosition> points) {
      Preconditions.checkNotNull(points, "points");
      Collection linkIds = new ArrayList<>(CollectionUtils.sizeHint((Iterable) points, 10));
      Iterator<? extends NetworkPosition> iterator = points.iterator();
      while (iterator.hasNext()) {
         linkIds.add(iterator.next().getLinkId());
      }

      // Each link appears once even when several input points lie on it.
      return CollectionUtils.distinct(linkIds);
   }


}
