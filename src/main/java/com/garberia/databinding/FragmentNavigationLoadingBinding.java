/*
 * Binds fragment_navigation_loading, which holds a ProgressBar under a ConstraintLayout root. bind
 * uses the root as loadingFragment and requires progressBar. The only missing-view error it can
 * raise therefore names that id.
 */
package com.garberia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garberia.R;

public final class FragmentNavigationLoadingBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Same object as rootView and as getRoot().
   */
  @NonNull
  public final ConstraintLayout loadingFragment;

  @NonNull
  public final ProgressBar progressBar;

  private FragmentNavigationLoadingBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout loadingFragment, @NonNull ProgressBar progressBar) {
    this.rootView = rootView;
    this.loadingFragment = loadingFragment;
    this.progressBar = progressBar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentNavigationLoadingBinding inflate(@NonNull LayoutInflater inflater) {
    // Null parent and no attaching, so the root is left for the caller to place.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentNavigationLoadingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params. Attaching happens below and needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_navigation_loading, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentNavigationLoadingBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Cast before the lookup, so a wrong root type fails with ClassCastException before a
      // missing progressBar could be reported.
      ConstraintLayout loadingFragment = (ConstraintLayout) rootView;

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      return new FragmentNavigationLoadingBinding((ConstraintLayout) rootView, loadingFragment,
          progressBar);
    }
    // Reached only when progressBar was not found; id still holds its value.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
