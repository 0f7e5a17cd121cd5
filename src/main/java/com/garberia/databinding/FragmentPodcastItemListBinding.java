/*
 * Binds the podcast item list layout, which has the same toolbar shell as the channel list binding
 * but holds an item list container instead of a channel list container. Callers either inflate the
 * layout or pass an existing root to bind. bind finds the four optional children and the three
 * required ones by ID and wraps the toolbar view in a ToolbarAppBinding. If a required child is
 * absent, bind throws instead of returning a partial binding.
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

public final class FragmentPodcastItemListBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * May be null: bind stores whatever the lookup returns for this ID and does not treat absence as
   * an error. The same applies to collapsingToolbarLayout, podcastPageGuideline and
   * topRoundCornersView.
   */
  @Nullable
  public final AppBarLayout appBarLayout;

  /**
   * Never null on a returned binding, since bind breaks out before construction when the toolbar
   * view is absent.
   */
  @NonNull
  public final ToolbarAppBinding appToolbar;

  @Nullable
  public final CollapsingToolbarLayout collapsingToolbarLayout;

  @NonNull
  public final FrameLayout podcastHeaderFragment;

  @NonNull
  public final FrameLayout podcastItemListFragment;

  @Nullable
  public final Guideline podcastPageGuideline;

  @Nullable
  public final View topRoundCornersView;

  private FragmentPodcastItemListBinding(@NonNull ConstraintLayout rootView,
      @Nullable AppBarLayout appBarLayout, @NonNull ToolbarAppBinding appToolbar,
      @Nullable CollapsingToolbarLayout collapsingToolbarLayout,
      @NonNull FrameLayout podcastHeaderFragment, @NonNull FrameLayout podcastItemListFragment,
      @Nullable Guideline podcastPageGuideline, @Nullable View topRoundCornersView) {
    this.rootView = rootView;
    this.appBarLayout = appBarLayout;
    this.appToolbar = appToolbar;
    this.collapsingToolbarLayout = collapsingToolbarLayout;
    this.podcastHeaderFragment = podcastHeaderFragment;
    this.podcastItemListFragment = podcastItemListFragment;
    this.podcastPageGuideline = podcastPageGuideline;
    this.topRoundCornersView = topRoundCornersView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPodcastItemListBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience form that neither uses nor attaches to a parent.
    return inflate(inflater, null, false);
  }

  /**
   * The root is always inflated detached and then added explicitly, so attachToParent true with a
   * null parent fails at addView.
   */
  @NonNull
  public static FragmentPodcastItemListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_podcast_item_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPodcastItemListBinding bind(@NonNull View rootView) {
    int id;
    // Every required step writes id just before its lookup, so the break target knows which view
    // was not found. Example: with podcastItemListFragment absent, the header frame check passes,
    // id becomes R.id.podcastItemListFragment, and the message names that resource.
    missingId: {
      AppBarLayout appBarLayout = ViewBindings.findChildViewById(rootView, R.id.appBarLayout);
      id = R.id.appToolbar;
      View appToolbar = ViewBindings.findChildViewById(rootView, id);
      if (appToolbar == null) {
        break missingId;
      }
      // The nested toolbar binding is built only after the null check above succeeds.
      ToolbarAppBinding binding_appToolbar = ToolbarAppBinding.bind(appToolbar);
      CollapsingToolbarLayout collapsingToolbarLayout = ViewBindings.findChildViewById(rootView, R.id.collapsingToolbarLayout);
      id = R.id.podcastHeaderFragment;
      FrameLayout podcastHeaderFragment = ViewBindings.findChildViewById(rootView, id);
      if (podcastHeaderFragment == null) {
        break missingId;
      }
      id = R.id.podcastItemListFragment;
      FrameLayout podcastItemListFragment = ViewBindings.findChildViewById(rootView, id);
      if (podcastItemListFragment == null) {
        break missingId;
      }
      Guideline podcastPageGuideline = ViewBindings.findChildViewById(rootView, R.id.podcastPageGuideline);
      View topRoundCornersView = ViewBindings.findChildViewById(rootView, R.id.topRoundCornersView);

      // The root must be a ConstraintLayout, or this cast throws ClassCastException.
      return new FragmentPodcastItemListBinding((ConstraintLayout) rootView, appBarLayout,
          binding_appToolbar, collapsingToolbarLayout, podcastHeaderFragment,
          podcastItemListFragment, podcastPageGuideline, topRoundCornersView);
    }
    // Reports the full resource name rather than the raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
