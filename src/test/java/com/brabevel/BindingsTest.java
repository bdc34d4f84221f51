/*
 * Checks that each generated view binding can be built against its layout, and that ids the code
 * stores as plain numbers still equal the R values. The first test inflates every binding through
 * one LayoutInflater under an AppCompat light theme and asserts each has a root. A binding looks
 * up its views when it is built, so the real failure shows up while the array is filled: a missing
 * id or a view of the wrong type throws there. The second test compares constants in MapWidgetIds,
 * MapWidgetLayoutIds and the e9 classes with the matching R.id, R.layout, R.color and R.drawable
 * fields. If resource ids are renumbered, those stored numbers would point at the wrong resources.
 */
package com.brabevel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import com.brabevel.core.R;
import com.jalmerel.MapWidgetIds;
import com.jalmerel.MapWidgetLayoutIds;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The bindings in the build find every view they require, of its type, in the layouts they inflate. */
@RunWith(RobolectricTestRunner.class)
public class BindingsTest {
  @Test
  public void everyBindingInflatesItsLayoutAndFindsItsViews() {
    // The ContextThemeWrapper gives the inflater an AppCompat theme, so attributes the layouts
    // take from that theme resolve during inflation.
    LayoutInflater inflater = LayoutInflater.from(
        new ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.Theme_AppCompat_Light));
    // This is the parent for the two-argument inflate calls, which ViewBinding generates for
    // layouts whose root is a merge tag. Those layouts inflate their children straight into the
    // given parent.
    FrameLayout parent = new FrameLayout(inflater.getContext());
    // a missing id throws NullPointerException, a view of another type ClassCastException
    ViewBinding[] bindings = {
        BrandingViewBinding.inflate(inflater, parent),
        CategoryHorizontalItemBinding.inflate(inflater, parent),
        CategoryItemBinding.inflate(inflater),
        FacilityItemBinding.inflate(inflater),
        FullScreenWebViewBinding.inflate(inflater),
        ImageFrameBinding.bind(inflater.inflate(R.layout.dots_image_view, null, false)),
        LoadingBinding.bind(inflater.inflate(R.layout.progress_fragment, null, false)),
        NavigationFooterBinding.inflate(inflater, parent),
        NavigationHeaderBinding.inflate(inflater, new ConstraintLayout(inflater.getContext())),
        PoiDetailInformationBinding.inflate(inflater, parent),
        PoiDetailTagBinding.inflate(inflater, parent),
        PoiGroupBinding.inflate(inflater, parent),
        PoiOpeningTagBinding.inflate(inflater, parent),
        PoiReviewBinding.inflate(inflater, parent),
        PtrDialogBinding.inflate(inflater),
        PtrOnboardingBinding.inflate(inflater),
        RateExperienceDialogBinding.inflate(inflater),
        RateFeedbackLayoutBinding.inflate(inflater),
        RateThankDialogBinding.inflate(inflater),
        RouteStepItemBinding.inflate(inflater),
        RouteSummaryViewBinding.inflate(inflater, new ConstraintLayout(inflater.getContext())),
        SearchPoiChildItemBinding.inflate(inflater),
        SearchPoiItemBinding.inflate(inflater),
        SteppedWarningDialogBinding.inflate(inflater),
        WelcomeViewBinding.inflate(inflater),
    };
    // The message names the binding class, so a failing entry can be identified without a stack
    // trace.
    for (ViewBinding binding : bindings) {
      assertNotNull(binding.getClass().getSimpleName(), binding.getRoot());
    }
  }

  @Test
  public void idsTheCodeHoldsAsNumbersKeepTheirValues() {
    // Each pair compares a number the code holds apart from R with the generated value it must
    // match.
    assertEquals(MapWidgetIds.fragment_container, R.id.fragment_container);
    assertEquals(MapWidgetIds.pointr_map_widget_activity_layout, R.id.pointr_map_widget_activity_layout);
    assertEquals(MapWidgetLayoutIds.pointr_map_widget_activity_layout, R.layout.pointr_map_widget_activity_layout);
    // This is the same check for a color id and a drawable id held in the e9 classes.
    assertEquals(e9.ColorIds.material_grey_50, R.color.material_grey_50);
    assertEquals(e9.DrawableIds.abc_vector_test, R.drawable.abc_vector_test);
  }
}
