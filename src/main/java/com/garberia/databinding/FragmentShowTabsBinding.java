/*
 * Binds the fragment_show_tabs layout, whose root must be a ConstraintLayout. The layout holds a
 * required ViewPager and an optional top view. The inflate overloads inflate the layout and end in
 * bind, which throws a NullPointerException naming showFragmentPager when that pager is absent.
 */
package com.garberia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.garberia.R;

public final class FragmentShowTabsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ViewPager showFragmentPager;

  /**
   * Not checked in bind, so it is null when the id is missing.
   */
  @Nullable
  public final View topRoundCornersView;

  private FragmentShowTabsBinding(@NonNull ConstraintLayout rootView,
      @NonNull ViewPager showFragmentPager, @Nullable View topRoundCornersView) {
    this.rootView = rootView;
    this.showFragmentPager = showFragmentPager;
    this.topRoundCornersView = topRoundCornersView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentShowTabsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentShowTabsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent only supplies layout params here. It must be non-null if attachToParent is true,
    // because addView is called on it.
    View root = inflater.inflate(R.layout.fragment_show_tabs, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentShowTabsBinding bind(@NonNull View rootView) {
    // Only one view is required, so id is assigned inside its failing branch instead of before the
    // lookup.
    int id;
    missingId: {
      ViewPager showFragmentPager = ViewBindings.findChildViewById(rootView, R.id.showFragmentPager);
      if (showFragmentPager == null) {
        id = R.id.showFragmentPager;
        break missingId;
      }
      View topRoundCornersView = ViewBindings.findChildViewById(rootView, R.id.topRoundCornersView);
      return new FragmentShowTabsBinding((ConstraintLayout) rootView, showFragmentPager,
          topRoundCornersView);
    }
    // Only the pager can lead here, so the message always names showFragmentPager's resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
