/*
 * Hides the soft keyboard for the view that currently has focus in an activity, through a shared
 * INSTANCE that holds no state.
 */
package com.tortavik.lens.helpers;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

public final class KeyboardUtils {
    private KeyboardUtils() { }

    public static final KeyboardUtils INSTANCE = new KeyboardUtils();

    public final void hideKeyboard(Activity activity) {
        // A null activity, no focused view, or a service that is not an InputMethodManager each
        // end the call without doing anything.
        if (activity != null) {
            View view = activity.getCurrentFocus();
            if (view != null) {
                Object systemService = activity.getSystemService(Context.INPUT_METHOD_SERVICE);
                InputMethodManager inputMethodManager = systemService instanceof InputMethodManager ? (InputMethodManager)systemService : null;
                if (inputMethodManager != null) {
                    // HIDE_NOT_ALWAYS hides the keyboard unless it was shown with SHOW_FORCED.
                    inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                }
            }
        }
    }
}
