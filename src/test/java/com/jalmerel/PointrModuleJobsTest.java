/*
 * Calls PTRNativePointrLibrary methods through the JS host after initialize and checks the results
 * two ways. Callback lines are read from the host output, while state and permission flags are
 * read directly from Pointr's singleton and its permission manager. The licence in INIT fails
 * validation, so both start and the listener path end in FAILED_VALIDATION instead of a running
 * Pointr.
 */
package com.jalmerel;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import com.brabevel.core.management.Pointr;
import com.welvarel.start.JsHost;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The jobs of PTRNativePointrLibrary, called as JS does through the registered PointrPackage. */
@RunWith(RobolectricTestRunner.class)
public class PointrModuleJobsTest {
  private static final String INIT = "[\"some-licence-key\", \"http://localhost:9/\", \"client\", \"PROD\", 2]";

  /**
   * Returns the last output line, which is the answer to the most recent call; it throws if there
   * is no output yet.
   */
  private static String last(JsHost host) {
    List<String> out = host.output();
    return out.get(out.size() - 1);
  }

  @Test
  public void startAnswersWithTheStateTheLicenceCheckLeavesAndStopTurnsItOff() {
    JsHost host = JsHost.boot();
    host.call("PTRNativePointrLibrary", "initialize", INIT);
    host.call("PTRNativePointrLibrary", "start", "[]");
    // The callback carries the state the licence check left as its only argument.
    assertEquals("callback start#0 [\"FAILED_VALIDATION\"]", last(host));

    host.call("PTRNativePointrLibrary", "stop", "[]");
    assertEquals(Pointr.State.OFF, Pointr.getPointr().getState());
  }

  @Test
  public void listenersStartPointrAndNoPositionArrivesWithoutRunning() {
    JsHost host = JsHost.boot();
    host.call("PTRNativePointrLibrary", "initialize", INIT);
    // Adding a location listener is expected to start Pointr, and the idle gives that start time
    // to finish.
    host.call("PTRNativePointrLibrary", "addListener", "[\"OnPositionManagerCalculatedLocation\"]");
    host.idle(500);
    assertEquals(Pointr.State.FAILED_VALIDATION, Pointr.getPointr().getState());
    assertTrue(host.events("OnPositionManagerCalculatedLocation").isEmpty());
    // Removes the one listener added, so the module is left without listeners.
    host.call("PTRNativePointrLibrary", "removeListeners", "[1]");
  }

  @Test
  public void locationAndCarAnswerFromTheState() {
    JsHost host = JsHost.boot();
    host.call("PTRNativePointrLibrary", "initialize", INIT);
    host.call("PTRNativePointrLibrary", "getCurrentLocation", "[]");
    // With no position known, the callback gets null rather than an error.
    assertEquals("callback getCurrentLocation#0 [null]", last(host));
    host.call("PTRNativePointrLibrary", "isMyCarMarked", "[]");
    // The car query needs a running Pointr, so it answers with that message instead.
    assertEquals("callback isMyCarMarked#0 [\"Pointr is not running\"]", last(host));
  }

  @Test
  public void permissionsAreRequestedFromTheActivityAndTheStartupFlagReachesTheManager() {
    JsHost host = JsHost.boot();
    host.call("PTRNativePointrLibrary", "initialize", INIT);
    host.call("PTRNativePointrLibrary", "requestPermissions", "[]");
    // Location and both Bluetooth permissions are requested together, and they must appear in this
    // order.
    assertArrayEquals(
        new String[] {Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.BLUETOOTH_SCAN,
            Manifest.permission.BLUETOOTH_CONNECT},
        shadowOf(host.activity()).getLastRequestedPermission().requestedPermissions);

    host.call("PTRNativePointrLibrary", "shouldRequestPermissionsAtStartup", "[false]");
    assertFalse(Pointr.getPointr().getPermissionManager().getShouldRequestBluetoothPermission());
    assertFalse(Pointr.getPointr().getPermissionManager().getShouldRequestLocationPermissionForWhileInUse());
    // Sets the flag back to true, since the permission manager belongs to the shared Pointr
    // instance that other tests also read.
    host.call("PTRNativePointrLibrary", "shouldRequestPermissionsAtStartup", "[true]");
  }
}
