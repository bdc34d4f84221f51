/*
 * Creates CKCameraManager views from JSON props through the JS host, as the bridge would. It then
 * inspects the resulting view tree, the camera permission the activity asks for, how a JS capture
 * call is rejected, and how UIManagerModule finds views by tag.
 */
package com.calterio;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.view.View;
import android.view.ViewGroup;
import com.facebook.react.uimanager.UIManagerModule;
import com.rncamerakit.CKCamera;
import com.rncamerakit.barcode.BarcodeFrame;
import com.welvarel.start.JsHost;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** react-native-camera-kit as CameraKitPackage registers it, driven through the start's JS host. */
@RunWith(RobolectricTestRunner.class)
public class CameraKitPackageTest {
  @Test
  public void viewManagerCreatesTheCameraViewTakesItsPropsAndAsksForTheCamera() {
    JsHost host = JsHost.boot();
    ViewGroup view = (ViewGroup) host.createView("CKCameraManager",
        "{\"cameraType\":\"front\",\"showFrame\":true,\"frameColor\":-16711936,\"laserColor\":-65536}");

    assertTrue(view instanceof CKCamera);
    boolean frame = false;
    // Scans every direct child, so the frame is found wherever it sits among them.
    for (int i = 0; i < view.getChildCount(); i++) frame |= view.getChildAt(i) instanceof BarcodeFrame;
    assertTrue("showFrame adds the barcode frame", frame);
    // the frame's margin is the pinned dimen
    assertEquals(CameraKitDimens.border_length, com.rncamerakit.R.dimen.border_length);
    // no camera permission on the device yet: joining the window asks for it
    assertArrayEquals(new String[] {Manifest.permission.CAMERA},
        shadowOf(host.activity()).getLastRequestedPermission().requestedPermissions);
  }

  @Test
  public void captureFromJsRejectsWhenTheDeviceHasNoCamera() {
    JsHost host = JsHost.boot();
    // Granting the camera permission first lets the capture call get past the permission step, so
    // it fails on the camera binding instead.
    shadowOf(host.application()).grantPermissions(Manifest.permission.CAMERA);
    // no shutter flash: the library's flash animation re-arms its own end listener forever
    host.createView("CKCameraManager", "{\"shutterAnimationDuration\":0}");

    // The arguments are an options object and tag 11, the tag the first created view gets, as the
    // tag test below shows.
    host.call("RNCameraKitModule", "capture", "[{}, 11]");

    // Only the last recorded output line is checked, which is the answer to this capture call.
    String last = host.output().get(host.output().size() - 1);
    assertTrue(last, last.startsWith("reject E_CAPTURE_FAILED takePicture failed: Not bound to a valid Camera"));
  }

  @Test
  public void eachCameraViewIsFoundByItsOwnTag() {
    JsHost host = JsHost.boot();
    View first = host.createView("CKCameraManager", "{\"shutterAnimationDuration\":0}");
    View second = host.createView("CKCameraManager", "{\"shutterAnimationDuration\":0}");
    View third = host.createView("CKCameraManager", "{\"shutterAnimationDuration\":0}");

    // Tags go out in creation order, two apart from 11, so each view must resolve to itself and
    // not to another camera view.
    UIManagerModule uiManager = host.context().getNativeModule(UIManagerModule.class);
    assertSame(first, uiManager.resolveView(11));
    assertSame(second, uiManager.resolveView(13));
    assertSame(third, uiManager.resolveView(15));
  }
}
