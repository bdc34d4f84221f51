/*
 * Inflates the full-screen web view dialog layout and binds it, requiring four child views to
 * exist but keeping only the close button and progress bar as fields. A labeled block checks the
 * views in order, and the first missing one ends in a NullPointerException that names its
 * resource.
 */
package com.brabevel;

import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.brabevel.core.R;

public final class FullScreenWebViewBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ImageView closeButton;

    @NonNull
    public final ProgressBar webViewProgress;

    private FullScreenWebViewBinding(@NonNull ConstraintLayout rootView,
                                     @NonNull ImageView closeButton,
                                     @NonNull ProgressBar webViewProgress) {
        this.rootView = rootView;
        this.closeButton = closeButton;
        this.webViewProgress = webViewProgress;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FullScreenWebViewBinding inflate(@NonNull LayoutInflater inflater) {
        // A null parent with attachToRoot false returns a detached root with no parent-based
        // layout params; the caller must add it to a window or container itself.
        View rootView = inflater.inflate(R.layout.dialog_full_screen_web_view, null, false);
        int id;
        missingId: {
            id = R.id.close_button;
            ImageView closeButton = ViewBindings.findChildViewById(rootView, id);
            if (closeButton == null) {
                break missingId;
            }

            // The container and the WebView are only checked for presence; the binding exposes
            // neither, so callers needing the WebView must look it up again.
            id = R.id.web_content_container;
            ConstraintLayout webContentContainer = ViewBindings.findChildViewById(rootView, id);
            if (webContentContainer == null) {
                break missingId;
            }

            id = R.id.webView;
            WebView webView = ViewBindings.findChildViewById(rootView, id);
            if (webView == null) {
                break missingId;
            }

            id = R.id.webView_progress;
            ProgressBar webViewProgress = ViewBindings.findChildViewById(rootView, id);
            if (webViewProgress == null) {
                break missingId;
            }

            // The cast assumes the layout's root element is a ConstraintLayout and throws
            // ClassCastException otherwise.
            return new FullScreenWebViewBinding((ConstraintLayout) rootView, closeButton,
                webViewProgress);
        }
        // id still holds the ID of the first lookup that failed, which gives the message its
        // resource name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
