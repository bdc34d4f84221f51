/*
 * Binds the ptr_welcome_view layout, whose children are a RecyclerView, title and body texts, a
 * logo, a start button and a close button. inflate builds the tree with no parent, checks seven
 * children by id in order and keeps each one. If one is missing, it throws a NullPointerException
 * naming that resource instead of returning.
 */
package com.brabevel;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.brabevel.core.R;

public final class WelcomeViewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * An ImageView under the shared close_button id; a Button under that id in this layout would
   * fail inflate's assignment.
   */
  @NonNull
  public final ImageView closeButton;

  @NonNull
  public final TextView exploreText;

  @NonNull
  public final Button getStartButton;

  @NonNull
  public final TextView startNavigatingTitle;

  @NonNull
  public final TextView startNavigationText;

  @NonNull
  public final ImageView welcomeLogo;

  /**
   * This class sets neither an adapter nor a layout manager on the list; it only hands over the
   * found view.
   */
  @NonNull
  public final RecyclerView welcomeRecyclerView;

  /**
   * Private, so bindings exist only after inflate has found all seven children.
   */
  private WelcomeViewBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView closeButton,
      @NonNull TextView exploreText, @NonNull Button getStartButton,
      @NonNull TextView startNavigatingTitle, @NonNull TextView startNavigationText,
      @NonNull ImageView welcomeLogo, @NonNull RecyclerView welcomeRecyclerView) {
    this.rootView = rootView;
    this.closeButton = closeButton;
    this.exploreText = exploreText;
    this.getStartButton = getStartButton;
    this.startNavigatingTitle = startNavigatingTitle;
    this.startNavigationText = startNavigationText;
    this.welcomeLogo = welcomeLogo;
    this.welcomeRecyclerView = welcomeRecyclerView;
  }

  @NonNull
  public final ConstraintLayout getRootLayout() {
    return rootView;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  /**
   * The root is inflated with no parent, so it is unattached and its layout_ attributes are not
   * turned into LayoutParams.
   */
  @NonNull
  public static WelcomeViewBinding inflate(@NonNull LayoutInflater inflater) {
    View rootView = inflater.inflate(R.layout.ptr_welcome_view, null, false);
    // Each required child is looked up in turn; the first missing one is reported below.
    int id;
    missingId: {
      id = R.id.close_button;
      ImageView closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.explore_text;
      TextView exploreText = ViewBindings.findChildViewById(rootView, id);
      if (exploreText == null) {
        break missingId;
      }

      id = R.id.get_start_button;
      Button getStartButton = ViewBindings.findChildViewById(rootView, id);
      if (getStartButton == null) {
        break missingId;
      }

      id = R.id.start_navigating_title;
      TextView startNavigatingTitle = ViewBindings.findChildViewById(rootView, id);
      if (startNavigatingTitle == null) {
        break missingId;
      }

      id = R.id.start_navigation_text;
      TextView startNavigationText = ViewBindings.findChildViewById(rootView, id);
      if (startNavigationText == null) {
        break missingId;
      }

      id = R.id.welcome_logo;
      ImageView welcomeLogo = ViewBindings.findChildViewById(rootView, id);
      if (welcomeLogo == null) {
        break missingId;
      }

      // Last required lookup; once it passes, every field can be filled.
      id = R.id.welcome_recycler_view;
      RecyclerView welcomeRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (welcomeRecyclerView == null) {
        break missingId;
      }

      return new WelcomeViewBinding((ConstraintLayout) rootView, closeButton, exploreText,
          getStartButton, startNavigatingTitle, startNavigationText, welcomeLogo,
          welcomeRecyclerView);
    }
    // id is left at the step that failed, and getResourceName turns it into a readable name for
    // the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
