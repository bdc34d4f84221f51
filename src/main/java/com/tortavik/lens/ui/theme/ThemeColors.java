/*
 * Holds the light and dark sets of theme color roles as private static long constants and exposes
 * them through static getters, one per role. Each constant is created once, at class
 * initialization, by passing a packed 32-bit color literal to the Compose ColorKt.Color factory.
 * The long that comes back is the Compose Color's internal representation, not the literal itself.
 * The class is abstract and has only static members, so callers never hold an instance and read
 * every value through the getters, which return the stored long unchanged.
 */
package com.tortavik.lens.ui.theme;

import androidx.compose.ui.graphics.ColorKt;

/**
 * Abstract only to block direct instantiation; it declares no abstract methods, and every member
 * is static.
 */
public abstract class ThemeColors {
    /**
     * Light scheme roles start here. Each role is a separate literal, so roles that share a value
     * today, such as this one and light surfaceTint, must be edited together to stay equal.
     */
    private static final long md_theme_light_primary = ColorKt.Color(4282736017L);
    /**
     * Same literal as light onSecondary, onTertiary and onError, so content on those four roles
     * currently renders in one color.
     */
    private static final long md_theme_light_onPrimary = ColorKt.Color(4294967295L);
    /**
     * Matches the dark onPrimaryContainer literal. The two are independent constants even though
     * their values are equal.
     */
    private static final long md_theme_light_primaryContainer = ColorKt.Color(4292469503L);
    private static final long md_theme_light_onPrimaryContainer = ColorKt.Color(4278196803L);
    private static final long md_theme_light_secondary = ColorKt.Color(4284112492L);
    private static final long md_theme_light_onSecondary = ColorKt.Color(4294967295L);
    /**
     * Matches dark onSecondaryContainer, mirroring the primary pair; changing one literal leaves
     * the other untouched.
     */
    private static final long md_theme_light_secondaryContainer = ColorKt.Color(4292797170L);
    private static final long md_theme_light_onSecondaryContainer = ColorKt.Color(4279704359L);
    private static final long md_theme_light_tertiary = ColorKt.Color(4285356141L);
    private static final long md_theme_light_onTertiary = ColorKt.Color(4294967295L);
    /**
     * Matches dark onTertiaryContainer by value, the third light-container to dark-on-container
     * pairing.
     */
    private static final long md_theme_light_tertiaryContainer = ColorKt.Color(4294367988L);
    private static final long md_theme_light_onTertiaryContainer = ColorKt.Color(4280686120L);
    /**
     * The light error roles (error, onError, errorContainer, onErrorContainer) follow the same
     * role and content pattern as the primary group.
     */
    private static final long md_theme_light_error = ColorKt.Color(4290386458L);
    private static final long md_theme_light_onError = ColorKt.Color(4294967295L);
    private static final long md_theme_light_errorContainer = ColorKt.Color(4294957782L);
    private static final long md_theme_light_onErrorContainer = ColorKt.Color(4282449922L);
    /**
     * In the light scheme, background and surface use the same literal, as do onBackground and
     * onSurface just below.
     */
    private static final long md_theme_light_background = ColorKt.Color(4294900734L);
    /**
     * Also the literal used for dark background and dark surface.
     */
    private static final long md_theme_light_onBackground = ColorKt.Color(4279966494L);
    private static final long md_theme_light_surface = ColorKt.Color(4294900734L);
    private static final long md_theme_light_onSurface = ColorKt.Color(4279966494L);
    private static final long md_theme_light_surfaceVariant = ColorKt.Color(4293059305L);
    /**
     * Shares its literal with dark surfaceVariant.
     */
    private static final long md_theme_light_onSurfaceVariant = ColorKt.Color(4282730060L);
    private static final long md_theme_light_outline = ColorKt.Color(4285953917L);
    /**
     * Scrim holds the same literal in both schemes.
     */
    private static final long md_theme_light_scrim = ColorKt.Color(4278190080L);
    /**
     * Equal to dark inverseOnSurface, so the light inverse surface matches the dark inverse
     * content color.
     */
    private static final long md_theme_light_inverseSurface = ColorKt.Color(4281348147L);
    private static final long md_theme_light_inverseOnSurface = ColorKt.Color(4294111475L);
    /**
     * Same literal as dark primary and dark surfaceTint; the two schemes swap their primary and
     * inversePrimary values.
     */
    private static final long md_theme_light_inversePrimary = ColorKt.Color(4289709823L);
    /**
     * Repeats the light primary literal, so surface tinting follows the primary color.
     */
    private static final long md_theme_light_surfaceTint = ColorKt.Color(4282736017L);
    /**
     * Dark scheme roles start here and are built the same way. Several of them reuse light
     * literals in swapped roles rather than adding new values.
     */
    private static final long md_theme_dark_primary = ColorKt.Color(4289709823L);
    private static final long md_theme_dark_onPrimary = ColorKt.Color(4279447392L);
    private static final long md_theme_dark_primaryContainer = ColorKt.Color(4281157240L);
    private static final long md_theme_dark_onPrimaryContainer = ColorKt.Color(4292469503L);
    private static final long md_theme_dark_secondary = ColorKt.Color(4290954966L);
    private static final long md_theme_dark_onSecondary = ColorKt.Color(4281086013L);
    private static final long md_theme_dark_secondaryContainer = ColorKt.Color(4282533716L);
    private static final long md_theme_dark_onSecondaryContainer = ColorKt.Color(4292797170L);
    private static final long md_theme_dark_tertiary = ColorKt.Color(4292460247L);
    private static final long md_theme_dark_onTertiary = ColorKt.Color(4282133053L);
    private static final long md_theme_dark_tertiaryContainer = ColorKt.Color(4283711573L);
    private static final long md_theme_dark_onTertiaryContainer = ColorKt.Color(4294367988L);
    /**
     * Dark error and dark onErrorContainer share one literal.
     */
    private static final long md_theme_dark_error = ColorKt.Color(4294948011L);
    private static final long md_theme_dark_onError = ColorKt.Color(4285071365L);
    private static final long md_theme_dark_errorContainer = ColorKt.Color(4287823882L);
    private static final long md_theme_dark_onErrorContainer = ColorKt.Color(4294948011L);
    /**
     * Dark background and dark surface share the light onBackground literal.
     */
    private static final long md_theme_dark_background = ColorKt.Color(4279966494L);
    /**
     * Dark onBackground, onSurface and inverseSurface share one literal.
     */
    private static final long md_theme_dark_onBackground = ColorKt.Color(4293190373L);
    private static final long md_theme_dark_surface = ColorKt.Color(4279966494L);
    private static final long md_theme_dark_onSurface = ColorKt.Color(4293190373L);
    private static final long md_theme_dark_surfaceVariant = ColorKt.Color(4282730060L);
    private static final long md_theme_dark_onSurfaceVariant = ColorKt.Color(4291217101L);
    private static final long md_theme_dark_outline = ColorKt.Color(4287664279L);
    private static final long md_theme_dark_scrim = ColorKt.Color(4278190080L);
    private static final long md_theme_dark_inverseSurface = ColorKt.Color(4293190373L);
    private static final long md_theme_dark_inverseOnSurface = ColorKt.Color(4281348147L);
    /**
     * Takes the light primary literal, completing the swap with light inversePrimary.
     */
    private static final long md_theme_dark_inversePrimary = ColorKt.Color(4282736017L);
    /**
     * Equals dark primary, just as light surfaceTint equals light primary.
     */
    private static final long md_theme_dark_surfaceTint = ColorKt.Color(4289709823L);
    private static final long md_theme_dark_shadow = ColorKt.Color(4287802083L);

    /**
     * Getters are grouped dark first, then light, each group alphabetical by role. Each getter
     * returns the stored long without conversion, and because the fields are final static
     * primitives, every call for a role yields the same value.
     */
    public static final long getMd_theme_dark_background() {
        return ThemeColors.md_theme_dark_background;
    }

    /**
     * The returned value is the packed Compose color long, not the 32-bit literal that was passed
     * to ColorKt.Color.
     */
    public static final long getMd_theme_dark_error() {
        return ThemeColors.md_theme_dark_error;
    }

    /**
     * Pair this with getMd_theme_dark_onErrorContainer for content placed on this role.
     */
    public static final long getMd_theme_dark_errorContainer() {
        return ThemeColors.md_theme_dark_errorContainer;
    }

    public static final long getMd_theme_dark_inverseOnSurface() {
        return ThemeColors.md_theme_dark_inverseOnSurface;
    }

    public static final long getMd_theme_dark_inversePrimary() {
        return ThemeColors.md_theme_dark_inversePrimary;
    }

    /**
     * Returns the same value as getMd_theme_dark_onSurface and getMd_theme_dark_onBackground.
     */
    public static final long getMd_theme_dark_inverseSurface() {
        return ThemeColors.md_theme_dark_inverseSurface;
    }

    public static final long getMd_theme_dark_onBackground() {
        return ThemeColors.md_theme_dark_onBackground;
    }

    public static final long getMd_theme_dark_onError() {
        return ThemeColors.md_theme_dark_onError;
    }

    public static final long getMd_theme_dark_onErrorContainer() {
        return ThemeColors.md_theme_dark_onErrorContainer;
    }

    public static final long getMd_theme_dark_onPrimary() {
        return ThemeColors.md_theme_dark_onPrimary;
    }

    public static final long getMd_theme_dark_onPrimaryContainer() {
        return ThemeColors.md_theme_dark_onPrimaryContainer;
    }

    public static final long getMd_theme_dark_onSecondary() {
        return ThemeColors.md_theme_dark_onSecondary;
    }

    public static final long getMd_theme_dark_onSecondaryContainer() {
        return ThemeColors.md_theme_dark_onSecondaryContainer;
    }

    public static final long getMd_theme_dark_onSurface() {
        return ThemeColors.md_theme_dark_onSurface;
    }

    public static final long getMd_theme_dark_onSurfaceVariant() {
        return ThemeColors.md_theme_dark_onSurfaceVariant;
    }

    public static final long getMd_theme_dark_onTertiary() {
        return ThemeColors.md_theme_dark_onTertiary;
    }

    public static final long getMd_theme_dark_onTertiaryContainer() {
        return ThemeColors.md_theme_dark_onTertiaryContainer;
    }

    public static final long getMd_theme_dark_outline() {
        return ThemeColors.md_theme_dark_outline;
    }

    /**
     * Same value as getMd_theme_light_inversePrimary and getMd_theme_dark_surfaceTint.
     */
    public static final long getMd_theme_dark_primary() {
        return ThemeColors.md_theme_dark_primary;
    }

    public static final long getMd_theme_dark_primaryContainer() {
        return ThemeColors.md_theme_dark_primaryContainer;
    }

    public static final long getMd_theme_dark_secondary() {
        return ThemeColors.md_theme_dark_secondary;
    }

    public static final long getMd_theme_dark_secondaryContainer() {
        return ThemeColors.md_theme_dark_secondaryContainer;
    }

    public static final long getMd_theme_dark_surface() {
        return ThemeColors.md_theme_dark_surface;
    }

    /**
     * Same value as getMd_theme_dark_primary.
     */
    public static final long getMd_theme_dark_surfaceTint() {
        return ThemeColors.md_theme_dark_surfaceTint;
    }

    public static final long getMd_theme_dark_surfaceVariant() {
        return ThemeColors.md_theme_dark_surfaceVariant;
    }

    public static final long getMd_theme_dark_tertiary() {
        return ThemeColors.md_theme_dark_tertiary;
    }

    public static final long getMd_theme_dark_tertiaryContainer() {
        return ThemeColors.md_theme_dark_tertiaryContainer;
    }

    /**
     * Light getters begin here; getMd_theme_light_background and getMd_theme_light_surface return
     * equal values.
     */
    public static final long getMd_theme_light_background() {
        return ThemeColors.md_theme_light_background;
    }

    public static final long getMd_theme_light_error() {
        return ThemeColors.md_theme_light_error;
    }

    public static final long getMd_theme_light_errorContainer() {
        return ThemeColors.md_theme_light_errorContainer;
    }

    public static final long getMd_theme_light_inverseOnSurface() {
        return ThemeColors.md_theme_light_inverseOnSurface;
    }

    public static final long getMd_theme_light_inversePrimary() {
        return ThemeColors.md_theme_light_inversePrimary;
    }

    public static final long getMd_theme_light_inverseSurface() {
        return ThemeColors.md_theme_light_inverseSurface;
    }

    public static final long getMd_theme_light_onBackground() {
        return ThemeColors.md_theme_light_onBackground;
    }

    public static final long getMd_theme_light_onError() {
        return ThemeColors.md_theme_light_onError;
    }

    public static final long getMd_theme_light_onErrorContainer() {
        return ThemeColors.md_theme_light_onErrorContainer;
    }

    /**
     * Equal to the results of the light onSecondary, onTertiary and onError getters.
     */
    public static final long getMd_theme_light_onPrimary() {
        return ThemeColors.md_theme_light_onPrimary;
    }

    public static final long getMd_theme_light_onPrimaryContainer() {
        return ThemeColors.md_theme_light_onPrimaryContainer;
    }

    public static final long getMd_theme_light_onSecondary() {
        return ThemeColors.md_theme_light_onSecondary;
    }

    public static final long getMd_theme_light_onSecondaryContainer() {
        return ThemeColors.md_theme_light_onSecondaryContainer;
    }

    public static final long getMd_theme_light_onSurface() {
        return ThemeColors.md_theme_light_onSurface;
    }

    public static final long getMd_theme_light_onSurfaceVariant() {
        return ThemeColors.md_theme_light_onSurfaceVariant;
    }

    public static final long getMd_theme_light_onTertiary() {
        return ThemeColors.md_theme_light_onTertiary;
    }

    public static final long getMd_theme_light_onTertiaryContainer() {
        return ThemeColors.md_theme_light_onTertiaryContainer;
    }

    public static final long getMd_theme_light_outline() {
        return ThemeColors.md_theme_light_outline;
    }

    /**
     * Equal to getMd_theme_light_surfaceTint and getMd_theme_dark_inversePrimary.
     */
    public static final long getMd_theme_light_primary() {
        return ThemeColors.md_theme_light_primary;
    }

    public static final long getMd_theme_light_primaryContainer() {
        return ThemeColors.md_theme_light_primaryContainer;
    }

    public static final long getMd_theme_light_secondary() {
        return ThemeColors.md_theme_light_secondary;
    }

    public static final long getMd_theme_light_secondaryContainer() {
        return ThemeColors.md_theme_light_secondaryContainer;
    }

    /**
     * Same value as getMd_theme_light_background.
     */
    public static final long getMd_theme_light_surface() {
        return ThemeColors.md_theme_light_surface;
    }

    public static final long getMd_theme_light_surfaceTint() {
        return ThemeColors.md_theme_light_surfaceTint;
    }

    public static final long getMd_theme_light_surfaceVariant() {
        return ThemeColors.md_theme_light_surfaceVariant;
    }

    public static final long getMd_theme_light_tertiary() {
        return ThemeColors.md_theme_light_tertiary;
    }

    public static final long getMd_theme_light_tertiaryContainer() {
        return ThemeColors.md_theme_light_tertiaryContainer;
    }
}
