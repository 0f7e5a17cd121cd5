/*
 * Binds the fragment_toolbar_article layout: a ConstraintLayout root holding an included toolbar
 * and a FrameLayout named mainFragment. The toolbar view is wrapped in its own ToolbarAppBinding.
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

public final class FragmentToolbarArticleBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ToolbarAppBinding appToolbar;

  @NonNull
  public final FrameLayout mainFragment;

  private FragmentToolbarArticleBinding(@NonNull ConstraintLayout rootView,
      @NonNull ToolbarAppBinding appToolbar, @NonNull FrameLayout mainFragment) {
    this.rootView = rootView;
    this.appToolbar = appToolbar;
    this.mainFragment = mainFragment;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentToolbarArticleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentToolbarArticleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent only supplies layout params. It must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_toolbar_article, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentToolbarArticleBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Set before the toolbar lookup, but inside the failing branch for mainFragment. Either way
      // it holds the failing id when the block is left.
      id = R.id.appToolbar;
      View appToolbar = ViewBindings.findChildViewById(rootView, R.id.appToolbar);
      if (appToolbar == null) {
        break missingId;
      }
      // The nested binding is built before mainFragment is checked, so it is discarded if that
      // check fails.
      ToolbarAppBinding binding_appToolbar = ToolbarAppBinding.bind(appToolbar);
      FrameLayout mainFragment = ViewBindings.findChildViewById(rootView, R.id.mainFragment);
      if (mainFragment == null) {
        id = R.id.mainFragment;
        break missingId;
      }
      return new FragmentToolbarArticleBinding((ConstraintLayout) rootView, binding_appToolbar,
          mainFragment);
    }
    // For example, a missing mainFragment leaves id at R.id.mainFragment, and the message ends
    // with its full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
