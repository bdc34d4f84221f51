/*
 * Copies the ids of R.color entries into public static int fields that keep the same names, so
 * callers can use ColorResources.x wherever R.color.x would appear. Each field is assigned once,
 * during class initialization, in the order declared. Two blocks of 27 md_theme entries follow,
 * first dark and then light, and each dark suffix has a light twin. The class holds one id per
 * name and does no theme selection of its own; everything after the light block is sorted by name.
 */
package com.tortavik.lens;

/**
 * This class is used to easy access Colors without importing R class.
 */
public abstract class ColorResources {
    /**
     * The field holds a resource id, not an ARGB color. Resolve it through a Context or Resources
     * before passing it to a method that takes a color int, or the id's bits would be drawn as the
     * color.
     */
    static public int color_tortavik_lens_selector_ripple = R.color.color_tortavik_lens_selector_ripple;
    /**
     * The error and seed names carry no tortavik_lens prefix, unlike the rest. A resource of the
     * same name in the host app can take their place when resources are merged.
     */
    static public int error = R.color.error;
    /**
     * Paired with tortavik_lens_gray_counter_icon_light_mode further down; only the dark_mode and
     * light_mode suffix differs. Each of the two sits just before an md_theme block rather than
     * inside one.
     */
    static public int tortavik_lens_gray_counter_icon_dark_mode = R.color.tortavik_lens_gray_counter_icon_dark_mode;
    static public int seed = R.color.seed;
    /**
     * Start of the 27 dark md_theme entries, from background to tertiaryContainer. Every suffix
     * here reappears in the light block below, so adding or renaming a role in one block needs the
     * matching field in the other to keep the two aligned.
     */
    static public int tortavik_lens_md_theme_dark_background = R.color.tortavik_lens_md_theme_dark_background;
    /**
     * This is a separate resource from the unprefixed error field above; nothing in this class
     * links the two ids.
     */
    static public int tortavik_lens_md_theme_dark_error = R.color.tortavik_lens_md_theme_dark_error;
    static public int tortavik_lens_md_theme_dark_errorContainer = R.color.tortavik_lens_md_theme_dark_errorContainer;
    static public int tortavik_lens_md_theme_dark_inverseOnSurface = R.color.tortavik_lens_md_theme_dark_inverseOnSurface;
    static public int tortavik_lens_md_theme_dark_inversePrimary = R.color.tortavik_lens_md_theme_dark_inversePrimary;
    static public int tortavik_lens_md_theme_dark_inverseSurface = R.color.tortavik_lens_md_theme_dark_inverseSurface;
    /**
     * The on-prefixed roles are sorted by name among the others, so onBackground follows
     * inverseSurface instead of sitting next to background.
     */
    static public int tortavik_lens_md_theme_dark_onBackground = R.color.tortavik_lens_md_theme_dark_onBackground;
    static public int tortavik_lens_md_theme_dark_onError = R.color.tortavik_lens_md_theme_dark_onError;
    static public int tortavik_lens_md_theme_dark_onErrorContainer = R.color.tortavik_lens_md_theme_dark_onErrorContainer;
    static public int tortavik_lens_md_theme_dark_onPrimary = R.color.tortavik_lens_md_theme_dark_onPrimary;
    static public int tortavik_lens_md_theme_dark_onPrimaryContainer = R.color.tortavik_lens_md_theme_dark_onPrimaryContainer;
    static public int tortavik_lens_md_theme_dark_onSecondary = R.color.tortavik_lens_md_theme_dark_onSecondary;
    static public int tortavik_lens_md_theme_dark_onSecondaryContainer = R.color.tortavik_lens_md_theme_dark_onSecondaryContainer;
    static public int tortavik_lens_md_theme_dark_onSurface = R.color.tortavik_lens_md_theme_dark_onSurface;
    static public int tortavik_lens_md_theme_dark_onSurfaceVariant = R.color.tortavik_lens_md_theme_dark_onSurfaceVariant;
    static public int tortavik_lens_md_theme_dark_onTertiary = R.color.tortavik_lens_md_theme_dark_onTertiary;
    static public int tortavik_lens_md_theme_dark_onTertiaryContainer = R.color.tortavik_lens_md_theme_dark_onTertiaryContainer;
    static public int tortavik_lens_md_theme_dark_outline = R.color.tortavik_lens_md_theme_dark_outline;
    static public int tortavik_lens_md_theme_dark_primary = R.color.tortavik_lens_md_theme_dark_primary;
    static public int tortavik_lens_md_theme_dark_primaryContainer = R.color.tortavik_lens_md_theme_dark_primaryContainer;
    static public int tortavik_lens_md_theme_dark_secondary = R.color.tortavik_lens_md_theme_dark_secondary;
    static public int tortavik_lens_md_theme_dark_secondaryContainer = R.color.tortavik_lens_md_theme_dark_secondaryContainer;
    static public int tortavik_lens_md_theme_dark_shadow = R.color.tortavik_lens_md_theme_dark_shadow;
    static public int tortavik_lens_md_theme_dark_surface = R.color.tortavik_lens_md_theme_dark_surface;
    static public int tortavik_lens_md_theme_dark_surfaceVariant = R.color.tortavik_lens_md_theme_dark_surfaceVariant;
    static public int tortavik_lens_md_theme_dark_tertiary = R.color.tortavik_lens_md_theme_dark_tertiary;
    static public int tortavik_lens_md_theme_dark_tertiaryContainer = R.color.tortavik_lens_md_theme_dark_tertiaryContainer;
    static public int tortavik_lens_gray_counter_icon_light_mode = R.color.tortavik_lens_gray_counter_icon_light_mode;
    /**
     * Start of the light md_theme block, in the same order as the dark block. Comparing the two
     * blocks entry by entry shows a missing or extra role at once.
     */
    static public int tortavik_lens_md_theme_light_background = R.color.tortavik_lens_md_theme_light_background;
    static public int tortavik_lens_md_theme_light_error = R.color.tortavik_lens_md_theme_light_error;
    static public int tortavik_lens_md_theme_light_errorContainer = R.color.tortavik_lens_md_theme_light_errorContainer;
    static public int tortavik_lens_md_theme_light_inverseOnSurface = R.color.tortavik_lens_md_theme_light_inverseOnSurface;
    static public int tortavik_lens_md_theme_light_inversePrimary = R.color.tortavik_lens_md_theme_light_inversePrimary;
    static public int tortavik_lens_md_theme_light_inverseSurface = R.color.tortavik_lens_md_theme_light_inverseSurface;
    static public int tortavik_lens_md_theme_light_onBackground = R.color.tortavik_lens_md_theme_light_onBackground;
    static public int tortavik_lens_md_theme_light_onError = R.color.tortavik_lens_md_theme_light_onError;
    static public int tortavik_lens_md_theme_light_onErrorContainer = R.color.tortavik_lens_md_theme_light_onErrorContainer;
    static public int tortavik_lens_md_theme_light_onPrimary = R.color.tortavik_lens_md_theme_light_onPrimary;
    static public int tortavik_lens_md_theme_light_onPrimaryContainer = R.color.tortavik_lens_md_theme_light_onPrimaryContainer;
    static public int tortavik_lens_md_theme_light_onSecondary = R.color.tortavik_lens_md_theme_light_onSecondary;
    static public int tortavik_lens_md_theme_light_onSecondaryContainer = R.color.tortavik_lens_md_theme_light_onSecondaryContainer;
    static public int tortavik_lens_md_theme_light_onSurface = R.color.tortavik_lens_md_theme_light_onSurface;
    static public int tortavik_lens_md_theme_light_onSurfaceVariant = R.color.tortavik_lens_md_theme_light_onSurfaceVariant;
    static public int tortavik_lens_md_theme_light_onTertiary = R.color.tortavik_lens_md_theme_light_onTertiary;
    static public int tortavik_lens_md_theme_light_onTertiaryContainer = R.color.tortavik_lens_md_theme_light_onTertiaryContainer;
    static public int tortavik_lens_md_theme_light_outline = R.color.tortavik_lens_md_theme_light_outline;
    static public int tortavik_lens_md_theme_light_primary = R.color.tortavik_lens_md_theme_light_primary;
    static public int tortavik_lens_md_theme_light_primaryContainer = R.color.tortavik_lens_md_theme_light_primaryContainer;
    static public int tortavik_lens_md_theme_light_secondary = R.color.tortavik_lens_md_theme_light_secondary;
    static public int tortavik_lens_md_theme_light_secondaryContainer = R.color.tortavik_lens_md_theme_light_secondaryContainer;
    static public int tortavik_lens_md_theme_light_shadow = R.color.tortavik_lens_md_theme_light_shadow;
    static public int tortavik_lens_md_theme_light_surface = R.color.tortavik_lens_md_theme_light_surface;
    static public int tortavik_lens_md_theme_light_surfaceVariant = R.color.tortavik_lens_md_theme_light_surfaceVariant;
    static public int tortavik_lens_md_theme_light_tertiary = R.color.tortavik_lens_md_theme_light_tertiary;
    static public int tortavik_lens_md_theme_light_tertiaryContainer = R.color.tortavik_lens_md_theme_light_tertiaryContainer;
    /**
     * From here on, the entries are sorted by name and belong to neither md_theme block.
     */
    static public int tortavik_lens_black_25_transparent = R.color.tortavik_lens_black_25_transparent;
    static public int tortavik_lens_black_50_transparent = R.color.tortavik_lens_black_50_transparent;
    static public int tortavik_lens_black_70_transparent = R.color.tortavik_lens_black_70_transparent;
    static public int tortavik_lens_black_alpha = R.color.tortavik_lens_black_alpha;
    /**
     * black_alpha and black_transparent are two distinct resources; this class says nothing about
     * how their values differ.
     */
    static public int tortavik_lens_black_transparent = R.color.tortavik_lens_black_transparent;
    static public int tortavik_lens_color_blue_email = R.color.tortavik_lens_color_blue_email;
    /**
     * The three crop area entries are independent ids; crop_area2 and crop_area_border are not
     * computed from crop_area.
     */
    static public int tortavik_lens_color_crop_area = R.color.tortavik_lens_color_crop_area;
    static public int tortavik_lens_color_crop_area2 = R.color.tortavik_lens_color_crop_area2;
    static public int tortavik_lens_color_crop_area_border = R.color.tortavik_lens_color_crop_area_border;
    static public int tortavik_lens_color_dialog_button = R.color.tortavik_lens_color_dialog_button;
    static public int tortavik_lens_color_light_grey_back = R.color.tortavik_lens_color_light_grey_back;
    static public int tortavik_lens_color_list_item_subtitle = R.color.tortavik_lens_color_list_item_subtitle;
    static public int tortavik_lens_color_list_item_title_scanner = R.color.tortavik_lens_color_list_item_title_scanner;
    static public int tortavik_lens_color_main_text = R.color.tortavik_lens_color_main_text;
    /**
     * These two are distinct from the md_theme primary and secondary roles above. Changing one
     * resource leaves the others as they were.
     */
    static public int tortavik_lens_color_primary = R.color.tortavik_lens_color_primary;
    static public int tortavik_lens_color_secondary = R.color.tortavik_lens_color_secondary;
    static public int tortavik_lens_color_sub_text = R.color.tortavik_lens_color_sub_text;
    static public int tortavik_lens_control_background = R.color.tortavik_lens_control_background;
    static public int tortavik_lens_control_background_2 = R.color.tortavik_lens_control_background_2;
    static public int tortavik_lens_divider = R.color.tortavik_lens_divider;
    static public int tortavik_lens_gray_icon = R.color.tortavik_lens_gray_icon;
    static public int tortavik_lens_hint_color = R.color.tortavik_lens_hint_color;
    static public int tortavik_lens_md_black_1000 = R.color.tortavik_lens_md_black_1000;
    static public int tortavik_lens_md_grey_300 = R.color.tortavik_lens_md_grey_300;
    static public int tortavik_lens_search_bar_color_places = R.color.tortavik_lens_search_bar_color_places;
    /**
     * Four numbered shield item ids, one each for 1 to 4. They are separate fields, not an array,
     * so code that picks one by number has to map the number to a field itself.
     */
    static public int tortavik_lens_shield_item1 = R.color.tortavik_lens_shield_item1;
    static public int tortavik_lens_shield_item2 = R.color.tortavik_lens_shield_item2;
    static public int tortavik_lens_shield_item3 = R.color.tortavik_lens_shield_item3;
    static public int tortavik_lens_shield_item4 = R.color.tortavik_lens_shield_item4;
    static public int tortavik_lens_stitch_crop_lines = R.color.tortavik_lens_stitch_crop_lines;
    static public int tortavik_lens_text_secondary = R.color.tortavik_lens_text_secondary;
    static public int tortavik_lens_white = R.color.tortavik_lens_white;
    static public int tortavik_lens_white_alpha = R.color.tortavik_lens_white_alpha;
}
