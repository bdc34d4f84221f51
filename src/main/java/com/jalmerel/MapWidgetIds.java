/*
 * Holds two public static int ids that are not final, so any code can read or reassign them.
 */
package com.jalmerel;

public abstract class MapWidgetIds {
   public static int fragment_container = 2131362230;
   public static int pointr_map_widget_activity_layout = 2131362607;
}
