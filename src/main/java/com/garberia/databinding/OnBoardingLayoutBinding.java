/*
 * Binds the on_boarding_layout tree and exposes six child views plus the root ConstraintLayout.
 * Either inflate overload builds the tree and passes it to bind. bind looks the children up by id
 * in a fixed order and throws a NullPointerException naming the first id that is missing.
 * closeButton and container are ConstraintLayouts found among the root's children, so neither is
 * the same object as getRoot.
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

public final class OnBoardingLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout closeButton;

  @NonNull
  public final ImageView closeImage;

  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final TextView description;

  @NonNull
  public final TextView discoverButton;

  @NonNull
  public final TextView title;

  /**
   * Private, so every instance is built by bind after all six lookups succeed, and no field is
   * null.
   */
  private OnBoardingLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout closeButton, @NonNull ImageView closeImage,
      @NonNull ConstraintLayout container, @NonNull TextView description,
      @NonNull TextView discoverButton, @NonNull TextView title) {
    this.rootView = rootView;
    this.closeButton = closeButton;
    this.closeImage = closeImage;
    this.container = container;
    this.description = description;
    this.discoverButton = discoverButton;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OnBoardingLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OnBoardingLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params. Attaching is done below so the view is added at most
    // once.
    View root = inflater.inflate(R.layout.on_boarding_layout, parent, false);
    // attachToParent set to true with a null parent makes addView throw.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OnBoardingLayoutBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the failure below can name the missing view.
    int id;
    missingId: {
      id = R.id.closeButton;
      ConstraintLayout closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.closeImage;
      ImageView closeImage = ViewBindings.findChildViewById(rootView, id);
      if (closeImage == null) {
        break missingId;
      }

      // findChildViewById searches only below rootView, so this container is a separate view from
      // the root.
      id = R.id.container;
      ConstraintLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.description;
      TextView description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      id = R.id.discoverButton;
      TextView discoverButton = ViewBindings.findChildViewById(rootView, id);
      if (discoverButton == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The root is cast after all lookups, so a missing child is reported before a wrong root
      // type would raise ClassCastException.
      return new OnBoardingLayoutBinding((ConstraintLayout) rootView, closeButton, closeImage,
          container, description, discoverButton, title);
    }
    // For example, if only title is absent, id holds R.id.title when the block exits, and the
    // message ends with that resource's name, id/title.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
