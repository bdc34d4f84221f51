/*
 * Wraps an already inflated loading layout, whose root must be a ConstraintLayout, and exposes its
 * progress bar and text. bind finds the progress bar first, then the text, and throws naming the
 * first one missing.
 */
package com.brabevel;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.brabevel.core.R;

public final class LoadingBinding implements ViewBinding {
    private final ConstraintLayout rootView;

    public final ProgressBar loadingProgress;

    public final TextView loadingText;

    private LoadingBinding(ConstraintLayout rootView,
            ProgressBar loadingProgress,
            TextView loadingText) {
        this.rootView = rootView;
        this.loadingProgress = loadingProgress;
        this.loadingText = loadingText;
    }

    /**
     * Returns the same object as getRoot, typed as ConstraintLayout so callers can use
     * layout-specific methods without a cast.
     */
    public final ConstraintLayout getRootLayout() {
        return rootView;
    }

    @Override
    public final View getRoot() {
        return rootView;
    }

    public static LoadingBinding bind(View rootView) {
        int id;
        missingId:
        {
            id = R.id.loading_progress;
            ProgressBar loadingProgress = ViewBindings.findChildViewById(rootView, id);
            if (loadingProgress == null) {
                break missingId;
            }

            id = R.id.loading_text;
            TextView loadingText = ViewBindings.findChildViewById(rootView, id);
            if (loadingText == null) {
                break missingId;
            }

            // The root is cast only after both children are found, so a wrong root type surfaces
            // as ClassCastException rather than the missing-view error.
            return new LoadingBinding((ConstraintLayout) rootView, loadingProgress, loadingText);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
