package com.welvarel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Rect;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.Settings;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import androidx.appcompat.app.AlertDialog;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.jalmerel.PointrMapWidgetActivity;
import com.tortavik.lens.TortavikLens;
import com.tortavik.lens.camera.views.CaptureActivity;
import com.tortavik.lens.helpers.DocumentType;
import com.tortavik.lens.helpers.TortavikLensCredentials;
import com.tortavik.lens.helpers.TortavikLensSettings;
import com.welvarel.start.JsHost;
import java.util.ArrayList;
import java.util.List;
import lens.ValidateClientService;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

/**
 * The screens reached from the program's start on a phone of 360 x 740 dp, walked by touch: every
 * control shown on the way is larger than 0 px, lies on the screen, and is the view that a touch at
 * its centre reaches.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h740dp")
public class ScreenWalkTest {
  @Test
  public void everyControlOnTheWayInIsOnScreenAndTakesATouch() throws Exception {
    JsHost host = JsHost.boot();

    // the map widget as JS shows it: the view, then a command that adds the widget to it; its
    // buttons are touched in turn
    View widget = host.createView("PTRMapWidget", "{}");
    host.command("PTRMapWidget", "[\"site\",\"s-1\"]");
    host.idle(1000); // the loader covers the map till its style has loaded, later on a busy machine
    View loader = widget.findViewById(com.brabevel.core.R.id.loader);
    for (long end = System.currentTimeMillis() + 10_000; loader.isShown() && System.currentTimeMillis() < end; ) {
      host.idle(50);
    }
    assertControlsUsable(widget);
    tap(widget.findViewById(com.brabevel.core.R.id.mark_my_car_btn));
    host.idle(1000);
    assertControlsUsable(widget);
    tap(widget.findViewById(com.brabevel.core.R.id.mapTrackingModeChangeFAB));
    host.idle(1000);
    assertControlsUsable(widget);

    // a show call's activity holds the widget in a container that fills it, until the licence refusal ends it
    host.call("PTRNativePointrLibrary", "initialize", "[\"licence\",\"http://127.0.0.1:9\",\"client\",\"QA\",0]");
    host.call("PTRNativePointrLibrary", "showSite", "[\"site-1\",0]");
    Activity map = host.launched().get(0);
    assertTrue(map instanceof PointrMapWidgetActivity);
    View container = map.findViewById(com.jalmerel.R.id.fragment_container);
    assertEquals(map.getWindow().getDecorView().getHeight(), container.getHeight());

    // the lens camera: its licence refusal shows over the screen, and the alert's button closes it
    Application app = host.application();
    shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.INTERNET,
        Manifest.permission.POST_NOTIFICATIONS);
    Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "0123456789abcdef");
    try (ValidateClientService service = new ValidateClientService()) {
      TortavikLensCredentials credentials = new TortavikLensCredentials();
      credentials.setClientId("client");
      credentials.setUrl(service.url());
      TortavikLensSettings settings = new TortavikLensSettings();
      settings.setDocumentTypes(new ArrayList<>(List.of(DocumentType.RECEIPT)));
      TortavikLens.configure(app, credentials, settings);
      TortavikLens.showCamera();
      Activity camera = Robolectric.buildActivity(CaptureActivity.class, shadowOf(app).getNextStartedActivity())
          .setup().get();
      long end = System.currentTimeMillis() + 10_000;
      Dialog dialog;
      while (((dialog = ShadowDialog.getLatestDialog()) == null || !dialog.isShowing())
          && System.currentTimeMillis() < end) {
        host.idle(50);
      }
      host.idle(300);
      assertControlsUsable(camera.getWindow().getDecorView());
      tap(((AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE));
      host.idle(300);
      assertTrue(camera.isFinishing());
    }
  }

  /** Each shown, enabled, clickable view under root: not 0 px, on the screen, reached by a touch. */
  private static void assertControlsUsable(View root) {
    for (View control : controls(root, new ArrayList<>())) {
      assertReachable(control);
    }
  }

  private static List<View> controls(View v, List<View> out) {
    if (!v.isShown() || isParked(v)) return out;
    if (v.isClickable() && v.isEnabled()) out.add(v);
    if (v instanceof ViewGroup) {
      ViewGroup g = (ViewGroup) v;
      for (int i = 0; i < g.getChildCount(); i++) controls(g.getChildAt(i), out);
    }
    return out;
  }

  /** A bottom sheet that its behaviour keeps below the screen till code raises it. */
  private static boolean isParked(View v) {
    if (!(v.getLayoutParams() instanceof CoordinatorLayout.LayoutParams)) return false;
    Object behavior = ((CoordinatorLayout.LayoutParams) v.getLayoutParams()).getBehavior();
    if (!(behavior instanceof BottomSheetBehavior)) return false;
    BottomSheetBehavior<?> sheet = (BottomSheetBehavior<?>) behavior;
    return sheet.getState() == BottomSheetBehavior.STATE_HIDDEN
        || sheet.getState() == BottomSheetBehavior.STATE_COLLAPSED && sheet.getPeekHeight() == 0;
  }

  private static String name(View v) {
    String id = "";
    if (v.getId() != View.NO_ID) {
      try {
        id = v.getResources().getResourceEntryName(v.getId());
      } catch (android.content.res.Resources.NotFoundException e) {
        id = "#" + v.getId();
      }
    }
    return v.getClass().getSimpleName() + " " + id;
  }

  private static void assertReachable(View control) {
    assertTrue(name(control) + " is 0 px", control.getWidth() > 0 && control.getHeight() > 0);
    View root = control.getRootView();
    Rect r = new Rect();
    assertTrue(name(control) + " is off the screen", control.getGlobalVisibleRect(r));
    assertTrue(name(control) + " lies off the screen at " + r,
        r.left >= 0 && r.top >= 0 && r.right <= root.getWidth() && r.bottom <= root.getHeight());
    List<View> reached = touched(root, r.exactCenterX(), r.exactCenterY());
    List<View> inside = new ArrayList<>();
    collect(control, inside);
    assertTrue(name(control) + " is covered: a touch at its centre reaches " + names(reached),
        reached.stream().anyMatch(inside::contains));
  }

  /**
   * The views that a touch at (x, y) of the window reaches, in the order they see it: each view
   * records the touch on its way to its own touch listener, which then runs as before.
   */
  private static List<View> touched(View root, float x, float y) {
    List<View> views = new ArrayList<>();
    collect(root, views);
    List<View.OnTouchListener> own = new ArrayList<>();
    List<View> reached = new ArrayList<>();
    for (View v : views) {
      Object info = ReflectionHelpers.callInstanceMethod(v, "getListenerInfo");
      View.OnTouchListener listener = ReflectionHelpers.getField(info, "mOnTouchListener");
      own.add(listener);
      v.setOnTouchListener((view, e) -> {
        if (e.getActionMasked() == MotionEvent.ACTION_DOWN) reached.add(view);
        return listener != null && listener.onTouch(view, e);
      });
    }
    press(root, x, y, MotionEvent.ACTION_DOWN);
    press(root, x, y, MotionEvent.ACTION_CANCEL);
    shadowOf(Looper.getMainLooper()).idle();
    for (int i = 0; i < views.size(); i++) views.get(i).setOnTouchListener(own.get(i));
    return reached;
  }

  private static List<String> names(List<View> views) {
    List<String> out = new ArrayList<>();
    for (View v : views) out.add(name(v));
    return out;
  }

  private static void collect(View v, List<View> out) {
    out.add(v);
    if (v instanceof ViewGroup) {
      ViewGroup g = (ViewGroup) v;
      for (int i = 0; i < g.getChildCount(); i++) collect(g.getChildAt(i), out);
    }
  }

  /** Touches the control at its centre, as a finger would, once it is seen to be reachable. */
  private static void tap(View control) {
    assertReachable(control);
    View root = control.getRootView();
    Rect r = new Rect();
    control.getGlobalVisibleRect(r);
    press(root, r.exactCenterX(), r.exactCenterY(), MotionEvent.ACTION_DOWN);
    press(root, r.exactCenterX(), r.exactCenterY(), MotionEvent.ACTION_UP);
    shadowOf(Looper.getMainLooper()).idle();
  }

  private static void press(View root, float x, float y, int action) {
    long now = SystemClock.uptimeMillis();
    MotionEvent e = MotionEvent.obtain(now, now, action, x, y, 0);
    root.dispatchTouchEvent(e);
    e.recycle();
  }
}
