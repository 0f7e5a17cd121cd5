/*
 * Binds the force-update layout: a button, an image and a text view under a ConstraintLayout root.
 * Callers inflate through one of the overloads or call bind on an existing root. Bind finds the
 * three views in order and throws naming the first one missing, so every returned holder has all
 * three set.
 */
package com.garberia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garberia.R;

public final class FragmentForceUpdateBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button forceUpdateButton;

  @NonNull
  public final ImageView forceUpdateImage;

  @NonNull
  public final TextView forceUpdateText;

  private FragmentForceUpdateBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button forceUpdateButton, @NonNull ImageView forceUpdateImage,
      @NonNull TextView forceUpdateText) {
    this.rootView = rootView;
    this.forceUpdateButton = forceUpdateButton;
    this.forceUpdateImage = forceUpdateImage;
    this.forceUpdateText = forceUpdateText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentForceUpdateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The inflater uses parent only for layout parameters, and the root is added to parent by hand
   * when attachToParent is true, where a null parent causes a NullPointerException.
   */
  @NonNull
  public static FragmentForceUpdateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_force_update, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The labeled block lets each failed check break to a single throw. Id always names the lookup
   * in progress, so with forceUpdateImage missing the message names that id even though
   * forceUpdateButton was found.
   */
  @NonNull
  public static FragmentForceUpdateBinding bind(@NonNull View rootView) {
    // A missing required view breaks out of the block with its id set.
    int id;
    missingId: {
      id = R.id.forceUpdateButton;
      Button forceUpdateButton = ViewBindings.findChildViewById(rootView, id);
      if (forceUpdateButton == null) {
        break missingId;
      }

      id = R.id.forceUpdateImage;
      ImageView forceUpdateImage = ViewBindings.findChildViewById(rootView, id);
      if (forceUpdateImage == null) {
        break missingId;
      }

      id = R.id.forceUpdateText;
      TextView forceUpdateText = ViewBindings.findChildViewById(rootView, id);
      if (forceUpdateText == null) {
        break missingId;
      }

      // The root is cast only here, once all children are present, and a root that is not a
      // ConstraintLayout throws ClassCastException.
      return new FragmentForceUpdateBinding((ConstraintLayout) rootView, forceUpdateButton,
          forceUpdateImage, forceUpdateText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
