/*
 * Holds a table of named int values with no logic; callers read the public static fields directly.
 * Names run in alphabetical order, and the declared values rise strictly down the list, so no two
 * fields start with the same value. The fields are not final, so they are not compile-time
 * constants: each read fetches the current value, and an assignment anywhere changes what all
 * later readers see.
 */
package e9;

/**
 * Being abstract with no declared constructor, the class cannot be instantiated directly, so all
 * access goes through its static fields.
 */
public abstract class ColorIds {

    /**
     * Values rise in steps of one, so 2131099648 is followed by 2131099649 on the next field; the
     * step breaks after 2131099652, where the next field holds 2131099655 and no field in this
     * class holds 2131099653 or 2131099654.
     */
    public static int abc_background_cache_hint_selector_material_dark = 2131099648;
    public static int abc_background_cache_hint_selector_material_light = 2131099649;
    public static int abc_btn_colored_borderless_text_material = 2131099650;
    public static int abc_btn_colored_text_material = 2131099651;
    public static int abc_color_highlight_material = 2131099652;
    /**
     * Dark and light variants come in pairs with the dark entry first and one lower, here
     * 2131099655 and 2131099656, because _dark sorts before _light.
     */
    public static int abc_hint_foreground_material_dark = 2131099655;
    public static int abc_hint_foreground_material_light = 2131099656;
    public static int abc_primary_text_disable_only_material_dark = 2131099657;
    public static int abc_primary_text_disable_only_material_light = 2131099658;
    public static int abc_primary_text_material_dark = 2131099659;
    public static int abc_primary_text_material_light = 2131099660;
    /**
     * abc_search_url_text comes before its _normal, _pressed and _selected forms because a name
     * that is a prefix of another sorts first, which gives 2131099661 through 2131099664 in that
     * order.
     */
    public static int abc_search_url_text = 2131099661;
    public static int abc_search_url_text_normal = 2131099662;
    public static int abc_search_url_text_pressed = 2131099663;
    public static int abc_search_url_text_selected = 2131099664;
    public static int abc_secondary_text_material_dark = 2131099665;
    public static int abc_secondary_text_material_light = 2131099666;
    public static int abc_tint_btn_checkable = 2131099667;
    public static int abc_tint_default = 2131099668;
    public static int abc_tint_edittext = 2131099669;
    public static int abc_tint_seek_thumb = 2131099670;
    public static int abc_tint_spinner = 2131099671;
    public static int abc_tint_switch_track = 2131099672;
    public static int accent_material_dark = 2131099673;
    public static int accent_material_light = 2131099674;
    public static int background_floating_material_dark = 2131099684;
    public static int background_floating_material_light = 2131099685;
    public static int background_material_dark = 2131099686;
    public static int background_material_light = 2131099687;
    public static int bright_foreground_disabled_material_dark = 2131099696;
    public static int bright_foreground_disabled_material_light = 2131099697;
    public static int bright_foreground_inverse_material_dark = 2131099698;
    public static int bright_foreground_inverse_material_light = 2131099699;
    public static int bright_foreground_material_dark = 2131099700;
    public static int bright_foreground_material_light = 2131099701;
    public static int button_material_dark = 2131099704;
    public static int button_material_light = 2131099705;
    public static int dim_foreground_disabled_material_dark = 2131099798;
    public static int dim_foreground_disabled_material_light = 2131099799;
    public static int dim_foreground_material_dark = 2131099800;
    public static int dim_foreground_material_light = 2131099801;
    public static int error_color_material_dark = 2131099812;
    public static int error_color_material_light = 2131099813;
    public static int foreground_material_dark = 2131099824;
    public static int foreground_material_light = 2131099825;
    public static int highlighted_text_material_dark = 2131099836;
    public static int highlighted_text_material_light = 2131099837;
    /**
     * Only three blue_grey shades and two deep_teal shades appear, at 2131100315 to 2131100317 and
     * at 2131100319 to 2131100320, so 2131100318 has no name in this class.
     */
    public static int material_blue_grey_800 = 2131100315;
    public static int material_blue_grey_900 = 2131100316;
    public static int material_blue_grey_950 = 2131100317;
    public static int material_deep_teal_200 = 2131100319;
    public static int material_deep_teal_500 = 2131100320;
    public static int material_grey_100 = 2131100395;
    public static int material_grey_300 = 2131100396;
    /**
     * Numbered shades follow string order, not numeric order: material_grey_50 holds 2131100397,
     * after grey_300 at 2131100396 and before grey_600 at 2131100398, because '5' sorts after '3'
     * and before '6'.
     */
    public static int material_grey_50 = 2131100397;
    public static int material_grey_600 = 2131100398;
    public static int material_grey_800 = 2131100399;
    public static int material_grey_850 = 2131100400;
    public static int material_grey_900 = 2131100401;
    /**
     * The notification entries sit at 2131100552 and 2131100553, 151 and more above
     * material_grey_900 at 2131100401, so a lookup of any value between those finds no field here.
     */
    public static int notification_action_color_filter = 2131100552;
    public static int notification_icon_bg_color = 2131100553;
    public static int primary_dark_material_dark = 2131100586;
    public static int primary_dark_material_light = 2131100587;
    public static int primary_material_dark = 2131100588;
    public static int primary_material_light = 2131100589;
    public static int primary_text_default_material_dark = 2131100590;
    public static int primary_text_default_material_light = 2131100591;
    public static int primary_text_disabled_material_dark = 2131100592;
    public static int primary_text_disabled_material_light = 2131100593;
    public static int ripple_material_dark = 2131100596;
    public static int ripple_material_light = 2131100597;
    public static int secondary_text_default_material_dark = 2131100606;
    public static int secondary_text_default_material_light = 2131100607;
    public static int secondary_text_disabled_material_dark = 2131100608;
    public static int secondary_text_disabled_material_light = 2131100609;
    /**
     * Six switch_thumb fields fill 2131100624 to 2131100629 as three dark-and-light pairs,
     * disabled, material and normal, in string order.
     */
    public static int switch_thumb_disabled_material_dark = 2131100624;
    public static int switch_thumb_disabled_material_light = 2131100625;
    public static int switch_thumb_material_dark = 2131100626;
    public static int switch_thumb_material_light = 2131100627;
    public static int switch_thumb_normal_material_dark = 2131100628;
    public static int switch_thumb_normal_material_light = 2131100629;
    public static int tooltip_background_dark = 2131100634;
    public static int tooltip_background_light = 2131100635;
    /**
     * The ucrop_ group is the longest gap-free run, 25 values from 2131100648 to 2131100672, and
     * its last field holds the largest declared value in the class.
     */
    public static int ucrop_color_active_aspect_ratio = 2131100648;
    public static int ucrop_color_active_controls_color = 2131100649;
    public static int ucrop_color_black = 2131100650;
    public static int ucrop_color_blaze_orange = 2131100651;
    public static int ucrop_color_crop_background = 2131100652;
    public static int ucrop_color_default_crop_frame = 2131100653;
    public static int ucrop_color_default_crop_grid = 2131100654;
    public static int ucrop_color_default_dimmed = 2131100655;
    public static int ucrop_color_default_logo = 2131100656;
    public static int ucrop_color_ebony_clay = 2131100657;
    public static int ucrop_color_heather = 2131100658;
    public static int ucrop_color_inactive_aspect_ratio = 2131100659;
    public static int ucrop_color_inactive_controls_color = 2131100660;
    public static int ucrop_color_progress_wheel_line = 2131100661;
    public static int ucrop_color_statusbar = 2131100662;
    public static int ucrop_color_toolbar = 2131100663;
    public static int ucrop_color_toolbar_widget = 2131100664;
    public static int ucrop_color_white = 2131100665;
    public static int ucrop_color_widget = 2131100666;
    public static int ucrop_color_widget_active = 2131100667;
    public static int ucrop_color_widget_background = 2131100668;
    public static int ucrop_color_widget_rotate_angle = 2131100669;
    public static int ucrop_color_widget_rotate_mid_line = 2131100670;
    public static int ucrop_color_widget_text = 2131100671;
    /**
     * ucrop_scale_text_view_selector comes last because 'scale' sorts after 'color'; it holds
     * 2131100672, one above ucrop_color_widget_text.
     */
    public static int ucrop_scale_text_view_selector = 2131100672;

}
