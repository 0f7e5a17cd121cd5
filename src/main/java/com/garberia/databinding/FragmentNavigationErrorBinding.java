/*
 * Binds fragment_navigation_error, an error screen with title and message TextViews and a retry
 * Button. bind takes the root as errorFragment, then requires message, retryBtn and title in that
 * order. The first absent view is named in the thrown NullPointerException. No listeners are
 * attached here, so callers wire the retry action on retryBtn themselves.
 */
package com.garberia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garberia.R;

public final class FragmentNavigationErrorBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Same object as rootView; bind fills it by casting the root.
   */
  @NonNull
  public final ConstraintLayout errorFragment;

  @NonNull
  public final TextView message;

  @NonNull
  public final Button retryBtn;

  @NonNull
  public final TextView title;

  private FragmentNavigationErrorBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout errorFragment, @NonNull TextView message, @NonNull Button retryBtn,
      @NonNull TextView title) {
    this.rootView = rootView;
    this.errorFragment = errorFragment;
    this.message = message;
    this.retryBtn = retryBtn;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentNavigationErrorBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the root stays detached and gets no parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentNavigationErrorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params. Attaching is done below and requires a non-null
    // parent.
    View root = inflater.inflate(R.layout.fragment_navigation_error, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentNavigationErrorBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Cast before any lookup, so a root that is not a ConstraintLayout throws ClassCastException
      // first.
      ConstraintLayout errorFragment = (ConstraintLayout) rootView;

      id = R.id.message;
      TextView message = ViewBindings.findChildViewById(rootView, id);
      if (message == null) {
        break missingId;
      }

      id = R.id.retryBtn;
      Button retryBtn = ViewBindings.findChildViewById(rootView, id);
      if (retryBtn == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      return new FragmentNavigationErrorBinding((ConstraintLayout) rootView, errorFragment, message,
          retryBtn, title);
    }
    // Example: a layout missing both retryBtn and title reports retryBtn, since it is checked
    // earlier.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
