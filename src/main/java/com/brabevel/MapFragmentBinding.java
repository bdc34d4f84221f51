/*
 * Inflates the map fragment layout and binds its single required MapView under a CoordinatorLayout
 * root, throwing a NullPointerException naming the resource when the map view is absent.
 */
package com.brabevel;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.brabevel.core.R;

import org.maplibre.android.maps.MapView;

public final class MapFragmentBinding implements ViewBinding {
    @NonNull
    private final CoordinatorLayout rootView;

    @NonNull
    public final MapView mapView;

    private MapFragmentBinding(@NonNull CoordinatorLayout rootView, @NonNull MapView mapView) {
        this.rootView = rootView;
        this.mapView = mapView;
    }

    @Override
    @NonNull
    public CoordinatorLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static MapFragmentBinding inflate(@NonNull LayoutInflater inflater,
                                             @Nullable ViewGroup parent) {
        // Passing parent with attachToRoot false lets the root take layout params from parent
        // while leaving the actual attaching to the fragment; parent may be null.
        View rootView = inflater.inflate(R.layout.fragment_map, parent, false);
        int id;
        missingId: {
            // Only one view is required, yet the labeled block is kept so the error path is
            // shared.
            id = R.id.pointrMapView;
            MapView mapView = ViewBindings.findChildViewById(rootView, id);
            if (mapView == null) {
                break missingId;
            }

            // The layout's root element must be a CoordinatorLayout or this cast throws
            // ClassCastException.
            return new MapFragmentBinding((CoordinatorLayout) rootView, mapView);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
