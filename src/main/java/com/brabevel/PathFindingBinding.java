package com.brabevel;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.brabevel.core.R;
import com.brabevel.core.map.views.pathfinding.NavigationFooterView;
import com.brabevel.core.map.views.pathfinding.NavigationHeaderView;

/**
 * Binds path_finding_view, inflated straight into the view that shows it (a <merge> layout): the
 * parent becomes the binding root. It holds the path finding view: the navigation header above and
 * the navigation footer below.
 */
public final class PathFindingBinding implements ViewBinding {
    @NonNull
    private final View rootView;

    @NonNull
    public final NavigationHeaderView navigationHeader;

    @NonNull
    public final NavigationFooterView navigationFooter;

    private PathFindingBinding(@NonNull View rootView,
            @NonNull NavigationHeaderView navigationHeader,
            @NonNull NavigationFooterView navigationFooter) {
        this.rootView = rootView;
        this.navigationHeader = navigationHeader;
        this.navigationFooter = navigationFooter;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static PathFindingBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        inflater.inflate(R.layout.path_finding_view, parent);
        return bind(parent);
    }

    /**
     * Throws NullPointerException naming the first view that parent does not hold.
     */
    @NonNull
    public static PathFindingBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.navigationHeader;
            NavigationHeaderView navigationHeader = ViewBindings.findChildViewById(rootView, id);
            if (navigationHeader == null) {
                break missingId;
            }

            id = R.id.navigationFooter;
            NavigationFooterView navigationFooter = ViewBindings.findChildViewById(rootView, id);
            if (navigationFooter == null) {
                break missingId;
            }

            return new PathFindingBinding(rootView, navigationHeader, navigationFooter);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
