package com.brabevel.core.pathfinding.model;

import static org.junit.Assert.assertTrue;

import com.brabevel.core.util.CppSharedPtr;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/** The direction types a path direction counts as portals. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = PathDirectionTest.ShadowPortalDirection.class)
public class PathDirectionTest {
  /** The native core's answer for a direction through a portal of no more specific kind. */
  @Implements(PathDirection.class)
  public static class ShadowPortalDirection {
    @Implementation
    protected PathDirectionType getDirectionType0(CppSharedPtr cppSharedPtr) {
      return PathDirectionType.Portal;
    }
  }

  @Test
  public void theGenericPortalIsAPortalType() {
    assertTrue(new PathDirection(CppSharedPtr.create(0)).isPortalType());
  }
}
