/*
 * Binds the podcast channel list toolbar layout by keeping typed references to its child views
 * under a ConstraintLayout root. Either inflate overload builds the view tree and passes it to
 * bind. bind resolves each child by ID, wraps the toolbar view in a nested ToolbarAppBinding, and
 * builds the instance through the private constructor. Required views that are absent make bind
 * throw, while optional ones are stored as null.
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

public final class FragmentPodcastChannelListToolbarBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @Nullable
  public final AppBarLayout appBarLayout;

  /**
   * Nested binding for the toolbar view, created inside this class's bind.
   */
  @NonNull
  public final ToolbarAppBinding appToolbar;

  @Nullable
  public final CollapsingToolbarLayout collapsingToolbarLayout;

  @NonNull
  public final FrameLayout podcastChannelListFragment;

  @NonNull
  public final FrameLayout podcastHeaderFragment;

  @Nullable
  public final Guideline podcastPageGuideline;

  @Nullable
  public final View topRoundCornersView;

  private FragmentPodcastChannelListToolbarBinding(@NonNull ConstraintLayout rootView,
      @Nullable AppBarLayout appBarLayout, @NonNull ToolbarAppBinding appToolbar,
      @Nullable CollapsingToolbarLayout collapsingToolbarLayout,
      @NonNull FrameLayout podcastChannelListFragment,
      @NonNull FrameLayout podcastHeaderFragment, @Nullable Guideline podcastPageGuideline,
      @Nullable View topRoundCornersView) {
    this.rootView = rootView;
    this.appBarLayout = appBarLayout;
    this.appToolbar = appToolbar;
    this.collapsingToolbarLayout = collapsingToolbarLayout;
    this.podcastChannelListFragment = podcastChannelListFragment;
    this.podcastHeaderFragment = podcastHeaderFragment;
    this.podcastPageGuideline = podcastPageGuideline;
    this.topRoundCornersView = topRoundCornersView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * With a null parent, the inflater has no parent to build layout params from, so the root's
   * layout_ attributes are not applied.
   */
  @NonNull
  public static FragmentPodcastChannelListToolbarBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates with attachToRoot false, so the parent only supplies layout params, then adds the
   * root by hand when asked. A true attachToParent therefore needs a non-null parent, because
   * addView is called on it.
   */
  @NonNull
  public static FragmentPodcastChannelListToolbarBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_podcast_channel_list_toolbar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPodcastChannelListToolbarBinding bind(@NonNull View rootView) {
    int id;
    // Each required lookup stores its ID in id before searching, and optional lookups never change
    // it, so a break out of this labeled block leaves id naming the missing view. Example: if
    // podcastHeaderFragment is absent, id equals R.id.podcastHeaderFragment when control reaches
    // the throw.
    missingId: {
      AppBarLayout appBarLayout = ViewBindings.findChildViewById(rootView, R.id.appBarLayout);
      id = R.id.appToolbar;
      View appToolbar = ViewBindings.findChildViewById(rootView, id);
      if (appToolbar == null) {
        break missingId;
      }
      // Reached only after the toolbar view is known to exist, so ToolbarAppBinding.bind never
      // receives null.
      ToolbarAppBinding binding_appToolbar = ToolbarAppBinding.bind(appToolbar);
      CollapsingToolbarLayout collapsingToolbarLayout = ViewBindings.findChildViewById(rootView, R.id.collapsingToolbarLayout);
      id = R.id.podcastChannelListFragment;
      FrameLayout podcastChannelListFragment = ViewBindings.findChildViewById(rootView, id);
      if (podcastChannelListFragment == null) {
        break missingId;
      }
      id = R.id.podcastHeaderFragment;
      FrameLayout podcastHeaderFragment = ViewBindings.findChildViewById(rootView, id);
      if (podcastHeaderFragment == null) {
        break missingId;
      }
      Guideline podcastPageGuideline = ViewBindings.findChildViewById(rootView, R.id.podcastPageGuideline);
      View topRoundCornersView = ViewBindings.findChildViewById(rootView, R.id.topRoundCornersView);

      // The cast requires the root to be a ConstraintLayout; any other root type raises
      // ClassCastException here.
      return new FragmentPodcastChannelListToolbarBinding((ConstraintLayout) rootView, appBarLayout,
          binding_appToolbar, collapsingToolbarLayout, podcastChannelListFragment,
          podcastHeaderFragment, podcastPageGuideline, topRoundCornersView);
    }
    // getResourceName turns the numeric ID into its package:type/entry name, so the exception
    // message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
