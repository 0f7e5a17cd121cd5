/*
 * Binds the fragment_toolbar layout: a ConstraintLayout root holding an included toolbar and a
 * FrameLayout named fragmentContainer. The toolbar view is wrapped in its own ToolbarAppBinding.
 * Both views are required. bind checks the toolbar first and throws a NullPointerException naming
 * whichever is missing first.
 */
package com.garberia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garberia.R;

public final class FragmentToolbarBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ToolbarAppBinding appToolbar;

  @NonNull
  public final FrameLayout fragmentContainer;

  private FragmentToolbarBinding(@NonNull ConstraintLayout rootView,
      @NonNull ToolbarAppBinding appToolbar, @NonNull FrameLayout fragmentContainer) {
    this.rootView = rootView;
    this.appToolbar = appToolbar;
    this.fragmentContainer = fragmentContainer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentToolbarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentToolbarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent is used for layout params only. It must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_toolbar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentToolbarBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Set before the toolbar lookup, but inside the failing branch for fragmentContainer. Either
      // way it holds the failing id when the block is left.
      id = R.id.appToolbar;
      View appToolbar = ViewBindings.findChildViewById(rootView, R.id.appToolbar);
      if (appToolbar == null) {
        break missingId;
      }
      // The nested binding is created before fragmentContainer is checked, so it is dropped if
      // that view is missing.
      ToolbarAppBinding binding_appToolbar = ToolbarAppBinding.bind(appToolbar);
      FrameLayout fragmentContainer = ViewBindings.findChildViewById(rootView, R.id.fragmentContainer);
      if (fragmentContainer == null) {
        id = R.id.fragmentContainer;
        break missingId;
      }
      return new FragmentToolbarBinding((ConstraintLayout) rootView, binding_appToolbar,
          fragmentContainer);
    }
    // For example, a missing fragmentContainer leaves id at R.id.fragmentContainer, and the
    // message ends with its full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
