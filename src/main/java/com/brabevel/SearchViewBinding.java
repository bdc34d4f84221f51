/*
 * Gives typed access to the search layout's views. inflate builds the layout against an optional
 * parent without attaching it, then resolves fifteen views by ID in a fixed nested order and takes
 * the root itself as searchLayout. The binding is built only when every lookup succeeded; the
 * first missing view ends inflation with a NullPointerException naming its ID. Callers must attach
 * the returned root themselves.
 */
package com.brabevel;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.brabevel.core.R;
import com.brabevel.core.map.views.helper_views.PTRLoader;
import com.brabevel.core.map.views.poi.PoiDetailsCarouselView;

public final class SearchViewBinding implements ViewBinding {
    /**
     * The inflated root; searchLayout refers to the same LinearLayout, and both getRoot and
     * getRootLayout return it.
     */
    @NonNull
    private final LinearLayout rootView;

    /**
     * Looked up first, so if the layout lacks it, the error names categories_grid even when later
     * views are missing too.
     */
    @NonNull
    public final RecyclerView categoriesGrid;

    @NonNull
    public final FrameLayout collapsePoiGroup;

    @NonNull
    public final ImageView collapseSearchViewImg;

    /**
     * PoiDetailsCarouselView is a project class; the layout must declare that class or a subclass
     * at this ID, or the assignment after the lookup throws ClassCastException.
     */
    @NonNull
    public final PoiDetailsCarouselView poiDetailsCarouselView;

    @NonNull
    public final HorizontalScrollView searchFiltersHorizontalScrollView;

    @NonNull
    public final LinearLayout searchFiltersLayout;

    /**
     * Not found by ID: inflate casts the root itself, so this is the same object as rootView.
     */
    @NonNull
    public final LinearLayout searchLayout;

    @NonNull
    public final View searchFragmentHandle;

    @NonNull
    public final LinearLayout searchLayoutContainer;

    @NonNull
    public final FrameLayout searchListParent;

    /**
     * Bound as an ExpandableListView, so it takes an ExpandableListAdapter rather than a
     * RecyclerView adapter.
     */
    @NonNull
    public final ExpandableListView searchRecyclerView;

    @NonNull
    public final ConstraintLayout searchViewBarLayout;

    @NonNull
    public final EditText searchViewEt;

    @NonNull
    public final PTRLoader searchViewLoader;

    @NonNull
    public final TextView searchViewMessageTv;

    @NonNull
    public final ImageView searchViewRightImg;

    /**
     * Private so that only inflate creates bindings, after it has checked every argument for null.
     */
    private SearchViewBinding(@NonNull LinearLayout rootView,
                              @NonNull RecyclerView categoriesGrid,
                              @NonNull FrameLayout collapsePoiGroup,
                              @NonNull ImageView collapseSearchViewImg,
                              @NonNull PoiDetailsCarouselView poiDetailsCarouselView,
                              @NonNull HorizontalScrollView searchFiltersHorizontalScrollView,
                              @NonNull LinearLayout searchFiltersLayout,
                              @NonNull LinearLayout searchLayout,
                              @NonNull View searchFragmentHandle,
                              @NonNull LinearLayout searchLayoutContainer,
                              @NonNull FrameLayout searchListParent,
                              @NonNull ExpandableListView searchRecyclerView,
                              @NonNull ConstraintLayout searchViewBarLayout,
                              @NonNull EditText searchViewEt,
                              @NonNull PTRLoader searchViewLoader,
                              @NonNull TextView searchViewMessageTv,
                              @NonNull ImageView searchViewRightImg) {
        this.rootView = rootView;
        this.categoriesGrid = categoriesGrid;
        this.collapsePoiGroup = collapsePoiGroup;
        this.collapseSearchViewImg = collapseSearchViewImg;
        this.poiDetailsCarouselView = poiDetailsCarouselView;
        this.searchFiltersHorizontalScrollView = searchFiltersHorizontalScrollView;
        this.searchFiltersLayout = searchFiltersLayout;
        this.searchLayout = searchLayout;
        this.searchFragmentHandle = searchFragmentHandle;
        this.searchLayoutContainer = searchLayoutContainer;
        this.searchListParent = searchListParent;
        this.searchRecyclerView = searchRecyclerView;
        this.searchViewBarLayout = searchViewBarLayout;
        this.searchViewEt = searchViewEt;
        this.searchViewLoader = searchViewLoader;
        this.searchViewMessageTv = searchViewMessageTv;
        this.searchViewRightImg = searchViewRightImg;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    /**
     * Same instance as getRoot, typed as LinearLayout to spare callers a cast.
     */
    @NonNull
    public LinearLayout getRootLayout() {
        return rootView;
    }

    /**
     * parent may be null; it serves only to derive the root's layout params, and with null those
     * layout_ attributes are dropped. The view is never attached here, so the caller adds
     * getRoot() to a container.
     */
    @NonNull
    public static SearchViewBinding inflate(@NonNull LayoutInflater inflater,
                                            @Nullable ViewGroup parent) {
        // attachToRoot is false and there is no addView, so unlike the banner, branding and footer
        // bindings, this one leaves attaching to the caller.
        View rootView = inflater.inflate(R.layout.search_view, parent, false);
        // id is reassigned before every lookup and read only on failure, so the exception names
        // the first ID, in the order below, that was searched and not found.
        int id = R.id.categories_grid;

        RecyclerView categoriesGrid = ViewBindings.findChildViewById(rootView, id);
        // Each success nests one level deeper, and any null falls out of all enclosing blocks to
        // the single throw at the end.
        if (categoriesGrid != null) {

            id = R.id.collapsePoiGroup;
            FrameLayout collapsePoiGroup = ViewBindings.findChildViewById(rootView, id);
            if (collapsePoiGroup != null) {

                id = R.id.collapseSearchViewImg;
                ImageView collapseSearchViewImg = ViewBindings.findChildViewById(rootView, id);
                if (collapseSearchViewImg != null) {

                    id = R.id.poiDetailsCarouselView;
                    PoiDetailsCarouselView poiDetailsCarouselView =
                            ViewBindings.findChildViewById(rootView, id);
                    if (poiDetailsCarouselView != null) {

                        id = R.id.searchFiltersHorizontalScrollView;
                        HorizontalScrollView searchFiltersHorizontalScrollView =
                                ViewBindings.findChildViewById(rootView, id);
                        if (searchFiltersHorizontalScrollView != null) {

                            id = R.id.searchFiltersLayout;
                            LinearLayout searchFiltersLayout = ViewBindings.findChildViewById(rootView, id);
                            if (searchFiltersLayout != null) {

                                // The cast happens in the middle of the chain, so a root that is
                                // not a LinearLayout throws ClassCastException only after the six
                                // views above were found.
                                LinearLayout searchLayout = (LinearLayout) rootView;

                                id = R.id.searchFragmentHandle;
                                View searchFragmentHandle = ViewBindings.findChildViewById(rootView, id);
                                if (searchFragmentHandle != null) {

                                    id = R.id.searchLayoutContainer;
                                    LinearLayout searchLayoutContainer =
                                            ViewBindings.findChildViewById(rootView, id);
                                    if (searchLayoutContainer != null) {

                                        // The ID uses the snake_case resource name
                                        // search_list_parent, while the field is camelCase; the
                                        // reference must match the layout's ID exactly.
                                        id = R.id.search_list_parent;
                                        FrameLayout searchListParent =
                                                ViewBindings.findChildViewById(rootView, id);
                                        if (searchListParent != null) {

                                            id = R.id.searchRecyclerView;
                                            ExpandableListView searchRecyclerView =
                                                    ViewBindings.findChildViewById(rootView, id);
                                            if (searchRecyclerView != null) {

                                                id = R.id.searchViewBarLayout;
                                                ConstraintLayout searchViewBarLayout =
                                                        ViewBindings.findChildViewById(rootView, id);
                                                if (searchViewBarLayout != null) {

                                                    id = R.id.searchViewEt;
                                                    EditText searchViewEt = ViewBindings.findChildViewById(rootView, id);
                                                    if (searchViewEt != null) {

                                                        // The declared type is PTRLoader, so a view of
                                                        // another class at this ID fails the cast on
                                                        // assignment rather than the null check.
                                                        id = R.id.searchViewLoader;
                                                        PTRLoader searchViewLoader =
                                                                ViewBindings.findChildViewById(rootView, id);
                                                        if (searchViewLoader != null) {

                                                            id = R.id.searchViewMessageTv;
                                                            TextView searchViewMessageTv =
                                                                    ViewBindings.findChildViewById(rootView, id);
                                                            if (searchViewMessageTv != null) {

                                                                id = R.id.searchViewRightImg;
                                                                ImageView searchViewRightImg =
                                                                        ViewBindings.findChildViewById(rootView, id);
                                                                if (searchViewRightImg != null) {

                                                                    // Casting rootView again cannot fail at this point,
                                                                    // because the same cast already succeeded for
                                                                    // searchLayout.
                                                                    return new SearchViewBinding(
                                                                            (LinearLayout) rootView,
                                                                            categoriesGrid,
                                                                            collapsePoiGroup,
                                                                            collapseSearchViewImg,
                                                                            poiDetailsCarouselView,
                                                                            searchFiltersHorizontalScrollView,
                                                                            searchFiltersLayout,
                                                                            searchLayout,
                                                                            searchFragmentHandle,
                                                                            searchLayoutContainer,
                                                                            searchListParent,
                                                                            searchRecyclerView,
                                                                            searchViewBarLayout,
                                                                            searchViewEt,
                                                                            searchViewLoader,
                                                                            searchViewMessageTv,
                                                                            searchViewRightImg);
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }

        // Reached whenever any check fails; for example, if every earlier view exists but
        // searchViewEt is absent, id equals R.id.searchViewEt and the message carries its
        // package:type/entry name.
        String resourceName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
