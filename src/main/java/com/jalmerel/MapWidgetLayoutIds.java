/*
 * Holds one public static int that is not final, so any code can read or reassign it.
 */
package com.jalmerel;

public abstract class MapWidgetLayoutIds {
   public static int pointr_map_widget_activity_layout = 2131558606;
}
