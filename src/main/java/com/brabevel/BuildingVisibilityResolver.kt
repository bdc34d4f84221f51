package com.brabevel

import com.brabevel.core.management.Pointr
import com.brabevel.core.management.models.Building
import com.brabevel.core.management.models.Site
import com.brabevel.core.map.models.PTRDetection
import com.brabevel.core.map.models.PTRDetectionStrength
import com.brabevel.core.map.models.PTRMapViewBounds

/**
 * Determines which buildings are visible and which should be focused on in the map view.
 *
 * For every site whose bounds intersect the viewport, each building is scored by how much of the
 * viewport it fills and by how much of the building falls inside the viewport; detections with a
 * negligible screen coverage are discarded. The strongest detections drive the `onFocused`
 * callback, and `onVisible` receives every visible site and building.
 */
class BuildingVisibilityResolver(
  private val geometryManager: SiteBuildingGeometryManager,
) {
  fun dispatchVisibility(
    onVisible: (List<Site>, List<Building>) -> Unit,
    onFocused: (Site?, List<Building>) -> Unit,
  ) {
    // Without viewport bounds neither callback is invoked.
    val viewArea = geometryManager.mapViewBounds() ?: return

    val buildingDetections = arrayListOf<PTRDetection>()
    val siteDetections = arrayListOf<Site>()

    Pointr.pointr?.siteManager?.sites?.forEach { site ->
      val siteArea = PTRMapViewBounds.ofSite(site) ?: return@forEach
      // A site is visible on any overlap; only then are its buildings scored.
      if (viewArea.intersect(siteArea) != null) {
        siteDetections += site
        site.buildings.forEach { building ->
          val buildingArea = PTRMapViewBounds.ofBuilding(building) ?: return@forEach
          // How much of the viewport the building fills, and how much of the building is in view.
          val viewSize = viewArea.longitudeSpan * viewArea.latitudeSpan
          val screenPercentage = viewArea.intersect(buildingArea)?.let {
            (it.longitudeSpan * it.latitudeSpan / viewSize).toFloat()
          } ?: 0f
          // Example: a 0.01 by 0.01 viewport has area 0.0001; a 0.001 by 0.002 overlap covers 0.02
          // of it and is discarded, since only shares strictly above the threshold pass.
          if (screenPercentage <= VisibleAreaPercentage) return@forEach
          val buildingSize = buildingArea.longitudeSpan * buildingArea.latitudeSpan
          // Share of the building inside the view: 1.0 when the building lies wholly within the
          // viewport.
          val boundsPercentage = buildingArea.intersect(viewArea)?.let {
            (it.longitudeSpan * it.latitudeSpan / buildingSize).toFloat()
          } ?: 0f
          buildingDetections += PTRDetection(
            building,
            screenPercentage,
            boundsPercentage,
          )
        }
      }
    }

    // onVisible always runs before any focus decision, with buildings deduplicated by
    // internalIdentifier.
    onVisible(
      siteDetections,
      buildingDetections.map { it.building }.distinctByIdentifier(),
    )
    // A single detection is focused directly, even when it is the current building.
    if (buildingDetections.size == 1) {
      onFocused(buildingDetections.first().site, listOf(buildingDetections.first().building))
      return
    }

    // Leaving out the current building lets another High or Medium building take focus; the Low
    // tier adds it back.
    val detectionsWithoutCurrent = geometryManager.currentBuilding()?.let { current ->
      buildingDetections.filter { it.building != current }
    } ?: buildingDetections

    // Highest-strength detections first, in priority order.
    detectionsWithoutCurrent.filter { it.strength == PTRDetectionStrength.High }
      .takeIf { it.isNotEmpty() }?.let { detections ->
        onFocused(detections.map { it.site }.distinctByIdentifier().first(),
          detections.map { it.building }.distinct())
        return
      }

    detectionsWithoutCurrent.filter { it.strength == PTRDetectionStrength.Medium }
      .takeIf { it.isNotEmpty() }?.let { detections ->
        onFocused(detections.map { it.site }.distinctByIdentifier().first(),
          detections.map { it.building }.distinct())
        return
      }

    detectionsWithoutCurrent.filter { it.strength == PTRDetectionStrength.Low }.let { detections ->
      val focusedBuildings =
        detections.map { it.building }.toMutableList().apply {
          // The current building is appended only if it is among this pass's detections.
          geometryManager.currentBuilding()?.let { current ->
            buildingDetections.firstOrNull { it.building == current }
              ?.let { detection -> add(detection.building) }
          }
        }
      if (detections.isNotEmpty()) {
        onFocused(detections.map { it.site }.distinctByIdentifier().first(), focusedBuildings)
      } else if (siteDetections.size > 0) {
        onFocused(siteDetections.first(), emptyList())
      } else {
        onFocused(null, emptyList())
      }
    }
  }

  private fun List<Building>.distinctByIdentifier(): List<Building> =
    distinctBy { it.internalIdentifier }

  @JvmName("distinctSitesByIdentifier")
  private fun List<Site>.distinctByIdentifier(): List<Site> =
    distinctBy { it.internalIdentifier }

  private companion object {
    /** Detections covering at most this share of the viewport are discarded. */
    const val VisibleAreaPercentage = 0.02
  }
}
