package com.brabevel.core.map.models;

import static org.junit.Assert.assertEquals;

import com.brabevel.core.management.models.PTRParams;
import com.brabevel.core.map.models.error.ErrorCause;
import com.brabevel.core.map.models.error.ErrorIntent;
import com.brabevel.core.pathfinding.PathFindingMode;
import com.brabevel.core.pathfinding.session.PathSessionState;
import org.junit.Test;

/** The rules the error causes, the path finding modes and the deep-link parameters carry. */
public class ErrorRulesTest {
  @Test
  public void errorCodeIsCategoryCauseAndIntentAndTheMessageTakesItsValue() {
    ErrorCause cause = ErrorCause.BluetoothNotEnabled;
    String base = cause.getCategory().getCategoryCode() + "." + cause.getErrorCode();
    assertEquals(base, cause.getErrorCode(null));
    assertEquals(base + ".8", cause.getErrorCode(ErrorIntent.NAVIGATE));

    assertEquals("Couldn't fetch site: site-42",
        ErrorCause.CouldntFetchSite.getMessageWithPlaceholder(new Object[] {"site-42"}));
    // no value: the description as it is, no MissingFormatArgumentException
    assertEquals("Couldn't fetch POI: %s", ErrorCause.CouldntFetchPoi.getMessageWithPlaceholder(new Object[0]));
  }

  @Test
  public void pathFindingModesKeepTheCodesTheNativeCoreReadsBack() {
    // PathManagerImpl sends the ordinal and reads 1 as EASY and 2 as ACCESSIBLE
    assertEquals(1, PathFindingMode.EASY.ordinal());
    assertEquals(2, PathFindingMode.ACCESSIBLE.ordinal());
  }

  @Test
  public void pathSessionStatesComeBackFromTheNumbersTheNativeCoreSends() {
    // a session's first report is Init (0)
    for (PathSessionState state : PathSessionState.values()) {
      assertEquals(state, PathSessionState.getStateFromOrdinal(state.getState()));
    }
  }

  @Test
  public void aDeepLinkSetsTheTokenItCarries() {
    PTRParams params = new PTRParams("https://maps.example.com/open?site=3&token=a%2Bb");
    assertEquals("a+b", params.getToken());
    params.setDeepLinkUrl("https://maps.example.com/open?site=3");
    assertEquals("", params.getToken());
  }
}
