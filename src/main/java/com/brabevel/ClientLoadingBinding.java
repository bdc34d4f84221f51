/*
 * Binds an already inflated client loading screen by looking up seven child views by ID and
 * keeping five of them as public fields alongside the ConstraintLayout root. Lookups run in a
 * fixed order inside a labeled block, and the first one that returns null breaks out to a single
 * error path.
 */
package com.brabevel;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.brabevel.core.R;

public final class ClientLoadingBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ImageView clientLogo;

    @NonNull
    public final TextView clientName;

    @NonNull
    public final TextView loadingText;

    @NonNull
    public final ProgressBar progressBar;

    @NonNull
    public final TextView versionText;

    private ClientLoadingBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView clientLogo,
                                 @NonNull TextView clientName, @NonNull TextView loadingText,
                                 @NonNull ProgressBar progressBar, @NonNull TextView versionText) {
        this.rootView = rootView;
        this.clientLogo = clientLogo;
        this.clientName = clientName;
        this.loadingText = loadingText;
        this.progressBar = progressBar;
        this.versionText = versionText;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ClientLoadingBinding bind(@NonNull View rootView) {
        int id;
        // Each step stores its ID in id before the lookup, so after a break id holds exactly the
        // ID that was not found.
        missingId: {
            id = R.id.client_logo;
            ImageView clientLogo = ViewBindings.findChildViewById(rootView, id);
            if (clientLogo == null) {
                break missingId;
            }

            // The logo card must exist for binding to succeed, yet the binding keeps no field for
            // it; the same holds for progress_text_container below.
            id = R.id.client_logo_card;
            CardView clientLogoCard = ViewBindings.findChildViewById(rootView, id);
            if (clientLogoCard == null) {
                break missingId;
            }

            id = R.id.client_name;
            TextView clientName = ViewBindings.findChildViewById(rootView, id);
            if (clientName == null) {
                break missingId;
            }

            id = R.id.loading_text;
            TextView loadingText = ViewBindings.findChildViewById(rootView, id);
            if (loadingText == null) {
                break missingId;
            }

            id = R.id.progressBar;
            ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
            if (progressBar == null) {
                break missingId;
            }

            id = R.id.progress_text_container;
            ConstraintLayout progressTextContainer = ViewBindings.findChildViewById(rootView, id);
            if (progressTextContainer == null) {
                break missingId;
            }

            id = R.id.version_text;
            TextView versionText = ViewBindings.findChildViewById(rootView, id);
            if (versionText == null) {
                break missingId;
            }

            // Reached only when all seven lookups succeed; the cast throws ClassCastException if
            // the root passed in is not a ConstraintLayout.
            return new ClientLoadingBinding((ConstraintLayout) rootView, clientLogo, clientName,
                loadingText, progressBar, versionText);
        }
        // For example, if client_logo and client_logo_card exist but client_name does not, id
        // equals R.id.client_name and the message carries that resource's full name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
