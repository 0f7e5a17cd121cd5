/*
 * Binds the fragment_splash_screen layout into typed fields. Every field is required. bind looks
 * up each child by id in field order and stops at the first absent one with a NullPointerException
 * carrying its resource name. The root view itself is stored twice, as rootView and as
 * splashScreenRoot, both typed ConstraintLayout. Callers use an inflate overload, which ends in
 * bind, or call bind on an already inflated view.
 */
package com.garberia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garberia.R;

public final class FragmentSplashScreenBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Guideline leftGuideline;

  @NonNull
  public final ImageView logo;

  @NonNull
  public final ProgressBar progressIndeterminate;

  @NonNull
  public final Guideline rightGuideline;

  /**
   * The same object as rootView: bind assigns the root itself rather than a looked-up child.
   */
  @NonNull
  public final ConstraintLayout splashScreenRoot;

  @NonNull
  public final TextView splashscreenPunchline;

  @NonNull
  public final TextView version;

  private FragmentSplashScreenBinding(@NonNull ConstraintLayout rootView,
      @NonNull Guideline leftGuideline, @NonNull ImageView logo,
      @NonNull ProgressBar progressIndeterminate, @NonNull Guideline rightGuideline,
      @NonNull ConstraintLayout splashScreenRoot, @NonNull TextView splashscreenPunchline,
      @NonNull TextView version) {
    this.rootView = rootView;
    this.leftGuideline = leftGuideline;
    this.logo = logo;
    this.progressIndeterminate = progressIndeterminate;
    this.rightGuideline = rightGuideline;
    this.splashScreenRoot = splashScreenRoot;
    this.splashscreenPunchline = splashscreenPunchline;
    this.version = version;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSplashScreenBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSplashScreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent only shapes the layout params. It must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_splash_screen, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSplashScreenBinding bind(@NonNull View rootView) {
    // Assigned inside each failing branch to the id whose lookup just returned null, then read
    // after the block.
    int id;
    missingId: {
      Guideline leftGuideline = ViewBindings.findChildViewById(rootView, R.id.leftGuideline);
      if (leftGuideline == null) {
        id = R.id.leftGuideline;
        break missingId;
      }
      ImageView logo = ViewBindings.findChildViewById(rootView, R.id.logo);
      if (logo == null) {
        id = R.id.logo;
        break missingId;
      }
      ProgressBar progressIndeterminate = ViewBindings.findChildViewById(rootView, R.id.progressIndeterminate);
      if (progressIndeterminate == null) {
        id = R.id.progressIndeterminate;
        break missingId;
      }
      Guideline rightGuideline = ViewBindings.findChildViewById(rootView, R.id.rightGuideline);
      if (rightGuideline == null) {
        id = R.id.rightGuideline;
        break missingId;
      }
      // No lookup happens here. The root is reused, so this step can fail only with
      // ClassCastException when the root is not a ConstraintLayout.
      ConstraintLayout splashScreenRoot = (ConstraintLayout) rootView;
      TextView splashscreenPunchline = ViewBindings.findChildViewById(rootView, R.id.splashscreen_punchline);
      if (splashscreenPunchline == null) {
        id = R.id.splashscreen_punchline;
        break missingId;
      }
      TextView version = ViewBindings.findChildViewById(rootView, R.id.version);
      if (version == null) {
        id = R.id.version;
        break missingId;
      }
      // Reached only when all six lookups found a view.
      return new FragmentSplashScreenBinding((ConstraintLayout) rootView, leftGuideline, logo,
          progressIndeterminate, rightGuideline, splashScreenRoot, splashscreenPunchline, version);
    }
    // For example, a missing logo leaves id at R.id.logo, and the message ends with that id's full
    // resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
