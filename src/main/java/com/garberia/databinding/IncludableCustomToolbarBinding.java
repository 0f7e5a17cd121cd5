/*
 * Binds the includable_custom_toolbar layout, whose ConstraintLayout root holds six required
 * views: back, down and logo images, a live text button, a settings container and a title. bind
 * searches for each by id in a fixed order and stops at the first one missing, so a layout must
 * provide all six for a binding to be created. inflate builds the tree and hands it to bind. The
 * result exposes the views as public final fields that do not change after construction.
 */
package com.garberia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garberia.R;

public final class IncludableCustomToolbarBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView appToolbarBackButton;

  @NonNull
  public final ImageView appToolbarDownButton;

  @NonNull
  public final TextView appToolbarLiveButton;

  @NonNull
  public final ImageView appToolbarLogo;

  /**
   * Found by id among the descendants, so this is a nested ConstraintLayout distinct from
   * rootView, which is reachable only through getRoot.
   */
  @NonNull
  public final ConstraintLayout appToolbarSettings;

  @NonNull
  public final TextView appToolbarTitle;

  private IncludableCustomToolbarBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView appToolbarBackButton, @NonNull ImageView appToolbarDownButton,
      @NonNull TextView appToolbarLiveButton, @NonNull ImageView appToolbarLogo,
      @NonNull ConstraintLayout appToolbarSettings, @NonNull TextView appToolbarTitle) {
    this.rootView = rootView;
    this.appToolbarBackButton = appToolbarBackButton;
    this.appToolbarDownButton = appToolbarDownButton;
    this.appToolbarLiveButton = appToolbarLiveButton;
    this.appToolbarLogo = appToolbarLogo;
    this.appToolbarSettings = appToolbarSettings;
    this.appToolbarTitle = appToolbarTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IncludableCustomToolbarBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses the no-parent overload, so the toolbar gets no layout params from a container until it
    // is added somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IncludableCustomToolbarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps inflate returning the toolbar root itself; attachment to the parent happens
    // afterwards through addView.
    View root = inflater.inflate(R.layout.includable_custom_toolbar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IncludableCustomToolbarBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // Each lookup is typed by the variable it is assigned to. A view with this id but of another
      // class fails with ClassCastException rather than the missing-view error.
      id = R.id.appToolbarBackButton;
      ImageView appToolbarBackButton = ViewBindings.findChildViewById(rootView, R.id.appToolbarBackButton);
      if (appToolbarBackButton == null) {
        break missingId;
      }

      id = R.id.appToolbarDownButton;
      ImageView appToolbarDownButton = ViewBindings.findChildViewById(rootView, R.id.appToolbarDownButton);
      if (appToolbarDownButton == null) {
        break missingId;
      }

      id = R.id.appToolbarLiveButton;
      TextView appToolbarLiveButton = ViewBindings.findChildViewById(rootView, R.id.appToolbarLiveButton);
      if (appToolbarLiveButton == null) {
        break missingId;
      }

      id = R.id.appToolbarLogo;
      ImageView appToolbarLogo = ViewBindings.findChildViewById(rootView, R.id.appToolbarLogo);
      if (appToolbarLogo == null) {
        break missingId;
      }

      id = R.id.appToolbarSettings;
      ConstraintLayout appToolbarSettings = ViewBindings.findChildViewById(rootView, R.id.appToolbarSettings);
      if (appToolbarSettings == null) {
        break missingId;
      }

      id = R.id.appToolbarTitle;
      TextView appToolbarTitle = ViewBindings.findChildViewById(rootView, R.id.appToolbarTitle);
      if (appToolbarTitle == null) {
        break missingId;
      }

      return new IncludableCustomToolbarBinding((ConstraintLayout) rootView, appToolbarBackButton,
          appToolbarDownButton, appToolbarLiveButton, appToolbarLogo, appToolbarSettings,
          appToolbarTitle);
    }
    // With several views absent, only the first in check order is reported; for example, missing
    // logo and title gives appToolbarLogo.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
