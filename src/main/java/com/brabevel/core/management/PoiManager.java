/*
 * Declares point-of-interest lookups scoped to a site, building or level. Each scope offers the
 * same ladder of overloads: all POIs, POIs filtered by type names, and that filter plus an
 * optional proximity sort. Queries returning a PoiContainer are @Nullable, so callers must handle
 * null. The list-returning queries for categories, per-category POIs and type names are @NonNull.
 * Name search, free-text search, identifier lookups and a farthest-POI query complete the set.
 */
package com.brabevel.core.management;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.brabevel.core.management.interfaces.Advertiser;
import com.brabevel.core.management.models.Building;
import com.brabevel.core.management.models.Level;
import com.brabevel.core.management.models.Site;
import com.brabevel.core.poi.models.Poi;
import com.brabevel.core.poi.models.PoiCategory;
import com.brabevel.core.poi.models.PoiContainer;
import com.brabevel.core.positioning.model.LocationAware;

import java.util.List;

/**
 * Looks up and searches the points of interest of a site, building or level. An empty type list
 * means all types.
 */
public interface PoiManager extends Advertiser<PoiManager.Listener> {

    interface Listener extends PTRListener {
    }

    @NonNull
    List<PoiCategory> getCategories();

    @NonNull
    List<PoiCategory> getCategories(@NonNull Building building);

    @Nullable
    PoiContainer getPois(@NonNull Site site);

    @Nullable
    PoiContainer getPois(@NonNull Site site, @NonNull List<String> types);

    @Nullable
    PoiContainer getPois(@NonNull Site site, @NonNull List<String> types, boolean shouldSortByProximity);

    /**
     * Unlike the other getPois overloads, this returns a plain list that is never null, and
     * buildingInFocus may be null.
     */
    @NonNull
    List<Poi> getPois(@NonNull Site site, @Nullable Building buildingInFocus, @NonNull PoiCategory poiCategory);

    @Nullable
    PoiContainer getPois(@NonNull Building building);

    @Nullable
    PoiContainer getPois(@NonNull Building building, @NonNull List<String> types);

    @Nullable
    PoiContainer getPois(@NonNull Building building, @NonNull List<String> types, boolean shouldSortByProximity);

    @Nullable
    PoiContainer getPois(@NonNull Level level);

    @Nullable
    PoiContainer getPois(@NonNull Level level, @NonNull List<String> types);

    @Nullable
    PoiContainer getPois(@NonNull Level level, @NonNull List<String> types, boolean shouldSortByProximity);

    /**
     * getPoisWithName takes no type filter. searchPois offers one only for a site or building, and
     * has no level variant.
     */
    @Nullable
    PoiContainer getPoisWithName(@NonNull Site site, @NonNull String name);

    @Nullable
    PoiContainer getPoisWithName(@NonNull Building building, @NonNull String name);

    @Nullable
    PoiContainer getPoisWithName(@NonNull Level level, @NonNull String name);

    @Nullable
    PoiContainer searchPois(@NonNull Site site, @NonNull String searchString);

    @Nullable
    PoiContainer searchPois(@NonNull Site site, @NonNull String searchString, @NonNull List<String> types);

    @Nullable
    PoiContainer searchPois(@NonNull Building building, @NonNull String searchString);

    @Nullable
    PoiContainer searchPois(@NonNull Building building, @NonNull String searchString, @NonNull List<String> types);

    @NonNull
    List<String> getAllPoiTypes(@NonNull Site site);

    /**
     * The only query not scoped by a Site, Building or Level argument; the result may be null.
     */
    @Nullable
    Poi getFarthestPoi(@NonNull LocationAware locationAware);

    /**
     * External identifiers and SDK identifiers are looked up by separate methods, each within one
     * site.
     */
    @Nullable
    Poi getPoiByExternalIdentifier(@NonNull Site site, @NonNull String poiExternalIdentifier);

    @Nullable
    Poi getPoiByIdentifier(@NonNull Site site, @NonNull String poiIdentifier);

    /**
     * The same question GraphManager asks about routing graphs, asked here about POI content.
     */
    boolean hasContentForSite(@NonNull Site site);
}
