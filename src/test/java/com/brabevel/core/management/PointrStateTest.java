/*
 * Tests the Pointr.State values and a refused start. The first two tests check the mapping from
 * numbers to states and their ordering: failure states sit below OFF, and every other state lies
 * above OFF, up to RUNNING. The third builds a Pointr instance with a licence key that validation
 * refuses, records each state reported to a listener, and runs start then stop. It checks the
 * final state, the recorded states, the stored value and the managers that stay unset.
 */
package com.brabevel.core.management;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.brabevel.core.management.models.PTRParams;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PointrStateTest {
  @Test
  public void valueOfFindsEachStateByItsValueAndNullOtherwise() {
    for (Pointr.State state : Pointr.State.values()) {
      // Round trip: each state's number leads back to the same state through valueOf.
      assertEquals(state, Pointr.State.valueOf(state.getVal()));
    }
    assertNull(Pointr.State.valueOf(Integer.MIN_VALUE));
    // The ordering test shows RUNNING has the highest number, so one above it matches no state and
    // gives null.
    assertNull(Pointr.State.valueOf(Pointr.State.RUNNING.getVal() + 1));
  }

  @Test
  public void failureStatesLieBelowOffAndStartStepsBetweenOffAndRunning() {
    Pointr.State[] failures = {
      Pointr.State.FAILED_VALIDATION, Pointr.State.FAILED_REGISTRATION,
      Pointr.State.NO_INTERNET, Pointr.State.FAILED_INVALID_DEEPLINK_URL
    };
    for (Pointr.State failure : failures) {
      assertTrue(failure + " below OFF", failure.getVal() < Pointr.State.OFF.getVal());
    }
    for (Pointr.State state : Pointr.State.values()) {
      boolean failure = java.util.Arrays.asList(failures).contains(state);
      // OFF is skipped because it is the point both bounds are measured from.
      if (!failure && state != Pointr.State.OFF) {
        assertTrue(state + " above OFF", state.getVal() > Pointr.State.OFF.getVal());
        assertTrue(state + " not above RUNNING", state.getVal() <= Pointr.State.RUNNING.getVal());
      }
    }
  }

  @Test
  public void startIsRefusedByTheLicenceCheckAndReportedToListeners() throws Exception {
    Pointr pointr = Pointr.with(RuntimeEnvironment.getApplication(),
        new PTRParams("client", "some-licence-key", "http://localhost:9/"));
    List<Pointr.State> seen = new ArrayList<>();
    // seen receives every state change in the order it is reported.
    pointr.addListener(seen::add);

    // The checks follow straight after start with no idling, so the refusal and its reports must
    // happen before start returns.
    pointr.start();

    assertEquals(Pointr.State.FAILED_VALIDATION, pointr.getState());
    assertEquals(Pointr.State.FAILED_VALIDATION, seen.get(seen.size() - 1));
    assertTrue(seen.contains(Pointr.State.VALIDATING));
    // The final state's number is also stored as a long under "POINTR_STATE".
    assertEquals(Pointr.State.FAILED_VALIDATION.getVal(), pointr.getKeyValueStore().getLong("POINTR_STATE"));
    // After a refused start, neither the position manager nor the site manager is created.
    assertNull(pointr.getPositionManager());
    assertNull(pointr.getSiteManager());

    pointr.stop();
    // stop moves even a failed instance to OFF.
    assertEquals(Pointr.State.OFF, pointr.getState());
  }
}
