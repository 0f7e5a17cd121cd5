/*
 * Binds the home layout: a nested toolbar binding, a bottom navigation view of the app's
 * ExtendedBottomNavigationView type and a frame container, all under a ConstraintLayout root. The
 * inflate overloads inflate the layout and call bind. Bind finds each id in order, wraps the
 * toolbar view in ToolbarAppBinding and throws naming the first missing id.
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
import com.garberia.app.legacy.view.ExtendedBottomNavigationView;

public final class FragmentHomeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Holds the nested binding built from the appToolbar view, so the toolbar's own views are
   * reached through it rather than looked up again.
   */
  @NonNull
  public final ToolbarAppBinding appToolbar;

  @NonNull
  public final ExtendedBottomNavigationView bottomNavigationView;

  @NonNull
  public final FrameLayout homeInnerFragment;

  private FragmentHomeBinding(@NonNull ConstraintLayout rootView,
      @NonNull ToolbarAppBinding appToolbar,
      @NonNull ExtendedBottomNavigationView bottomNavigationView,
      @NonNull FrameLayout homeInnerFragment) {
    this.rootView = rootView;
    this.appToolbar = appToolbar;
    this.bottomNavigationView = bottomNavigationView;
    this.homeInnerFragment = homeInnerFragment;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_home, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentHomeBinding bind(@NonNull View rootView) {
    // A missing required view breaks out of the block with its id set.
    int id;
    missingId: {
      id = R.id.appToolbar;
      View appToolbar = ViewBindings.findChildViewById(rootView, id);
      if (appToolbar == null) {
        break missingId;
      }
      ToolbarAppBinding binding_appToolbar = ToolbarAppBinding.bind(appToolbar);

      id = R.id.bottomNavigationView;
      // The lookup's generic result takes its type from this declaration, so a view with this id
      // but another class throws ClassCastException rather than the missing-view exception.
      ExtendedBottomNavigationView bottomNavigationView = ViewBindings.findChildViewById(rootView, id);
      if (bottomNavigationView == null) {
        break missingId;
      }

      id = R.id.homeInnerFragment;
      FrameLayout homeInnerFragment = ViewBindings.findChildViewById(rootView, id);
      if (homeInnerFragment == null) {
        break missingId;
      }

      // Reached only when the toolbar, the navigation view and the frame were all found, and the
      // root cast requires a ConstraintLayout.
      return new FragmentHomeBinding((ConstraintLayout) rootView, binding_appToolbar,
          bottomNavigationView, homeInnerFragment);
    }
    // Id holds the value set just before the break, which is the id of the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
