/*
 * Binds the views of the fragment_show layout into typed fields. Callers either use an inflate
 * overload, which always ends in bind, or call bind on a view they already inflated. bind looks up
 * each child by id. appToolbar, showHeaderFragment and showTabsFragment are required, and the
 * first one missing stops binding with a NullPointerException that names it. appBarLayout,
 * collapsingToolbarLayout and showPageGuideline are optional and are stored as null when absent.
 * The included toolbar view is wrapped in its own ToolbarAppBinding.
 */
package com.garberia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.garberia.R;

public final class FragmentShowBinding implements ViewBinding {
  /**
   * Returned by getRoot. bind casts the passed view to ConstraintLayout, so a root of any other
   * type fails there with ClassCastException.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Optional views like this one are looked up without a null check, so they stay null when the id
   * is not under the root.
   */
  @Nullable
  public final AppBarLayout appBarLayout;

  @NonNull
  public final ToolbarAppBinding appToolbar;

  @Nullable
  public final CollapsingToolbarLayout collapsingToolbarLayout;

  @NonNull
  public final FrameLayout showHeaderFragment;

  @Nullable
  public final Guideline showPageGuideline;

  @NonNull
  public final View showTabsFragment;

  private FragmentShowBinding(@NonNull ConstraintLayout rootView, @Nullable AppBarLayout appBarLayout,
      @NonNull ToolbarAppBinding appToolbar, @Nullable CollapsingToolbarLayout collapsingToolbarLayout,
      @NonNull FrameLayout showHeaderFragment, @Nullable Guideline showPageGuideline,
      @NonNull View showTabsFragment) {
    this.rootView = rootView;
    this.appBarLayout = appBarLayout;
    this.appToolbar = appToolbar;
    this.collapsingToolbarLayout = collapsingToolbarLayout;
    this.showHeaderFragment = showHeaderFragment;
    this.showPageGuideline = showPageGuideline;
    this.showTabsFragment = showTabsFragment;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentShowBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root is not attached and gets no layout params derived from
    // a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentShowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach false lets the inflater build layout params from it without
    // adding the view. Attaching happens next, which needs a non-null parent whenever
    // attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_show, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentShowBinding bind(@NonNull View rootView) {
    // Set to the id of each required view before its lookup, so a break out of the block reports
    // that id. Optional lookups leave it unchanged.
    int id;
    missingId: {
      AppBarLayout appBarLayout = ViewBindings.findChildViewById(rootView, R.id.appBarLayout);
      id = R.id.appToolbar;
      View appToolbar = ViewBindings.findChildViewById(rootView, R.id.appToolbar);
      if (appToolbar == null) {
        break missingId;
      }
      // The found view is handed to ToolbarAppBinding.bind, and the result becomes the appToolbar
      // field.
      ToolbarAppBinding binding_appToolbar = ToolbarAppBinding.bind(appToolbar);
      CollapsingToolbarLayout collapsingToolbarLayout = ViewBindings.findChildViewById(rootView, R.id.collapsingToolbarLayout);
      id = R.id.showHeaderFragment;
      FrameLayout showHeaderFragment = ViewBindings.findChildViewById(rootView, R.id.showHeaderFragment);
      if (showHeaderFragment == null) {
        break missingId;
      }
      Guideline showPageGuideline = ViewBindings.findChildViewById(rootView, R.id.showPageGuideline);
      id = R.id.showTabsFragment;
      View showTabsFragment = ViewBindings.findChildViewById(rootView, R.id.showTabsFragment);
      if (showTabsFragment == null) {
        break missingId;
      }
      return new FragmentShowBinding((ConstraintLayout) rootView, appBarLayout, binding_appToolbar,
          collapsingToolbarLayout, showHeaderFragment, showPageGuideline, showTabsFragment);
    }
    // Reached only through a break. For example, if showHeaderFragment is absent, id still holds
    // R.id.showHeaderFragment and the message carries its full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
