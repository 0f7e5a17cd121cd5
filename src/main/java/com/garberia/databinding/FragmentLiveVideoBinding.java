/*
 * Binds the fragment_live_video layout, exposing two FrameLayout children and the root
 * ConstraintLayout. The inflate overloads create the tree and pass its root to bind. bind checks
 * the feed frame first, then the player frame. It throws with the resource name of the first frame
 * it cannot find.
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

public final class FragmentLiveVideoBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout liveVideoFeedFragment;

  /**
   * Same object as rootView; bind fills it from the root rather than from a child lookup.
   */
  @NonNull
  public final ConstraintLayout liveVideoFragment;

  @NonNull
  public final FrameLayout liveVideoPlayerFragment;

  private FragmentLiveVideoBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout liveVideoFeedFragment, @NonNull ConstraintLayout liveVideoFragment,
      @NonNull FrameLayout liveVideoPlayerFragment) {
    this.rootView = rootView;
    this.liveVideoFeedFragment = liveVideoFeedFragment;
    this.liveVideoFragment = liveVideoFragment;
    this.liveVideoPlayerFragment = liveVideoPlayerFragment;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentLiveVideoBinding inflate(@NonNull LayoutInflater inflater) {
    // Null parent and no attaching, so the caller must add getRoot() to a container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentLiveVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // addView needs a real parent, so a non-null parent must be given whenever attachToParent is
    // true.
    View root = inflater.inflate(R.layout.fragment_live_video, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentLiveVideoBinding bind(@NonNull View rootView) {
    int id;
    // Leaving this block by break means a lookup returned null. id still holds that lookup's id
    // for the message below.
    missingId: {
      id = R.id.liveVideoFeedFragment;
      FrameLayout liveVideoFeedFragment = ViewBindings.findChildViewById(rootView, id);
      if (liveVideoFeedFragment == null) {
        break missingId;
      }

      ConstraintLayout liveVideoFragment = (ConstraintLayout) rootView;

      id = R.id.liveVideoPlayerFragment;
      FrameLayout liveVideoPlayerFragment = ViewBindings.findChildViewById(rootView, id);
      if (liveVideoPlayerFragment == null) {
        break missingId;
      }

      return new FragmentLiveVideoBinding((ConstraintLayout) rootView, liveVideoFeedFragment,
          liveVideoFragment, liveVideoPlayerFragment);
    }
    // Example: if only the player frame is missing, id was last set to liveVideoPlayerFragment, so
    // that name is reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
