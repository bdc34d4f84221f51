package com.tortavik.lens;

/**
 * Holds R menu resource ids of the library's toolbars. Used like AnimResources, without importing R.
 */
public abstract class MenuRes {
    public static int menu_confirm = R.menu.menu_confirm;
    public static int menu_crop = R.menu.menu_crop;
    public static int menu_save_check = R.menu.menu_save_check;
}
