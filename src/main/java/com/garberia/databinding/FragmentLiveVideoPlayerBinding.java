/*
 * Binds fragment_live_video_player, whose only tracked child is an included player container held
 * as a nested LiveVideoPlayerBinding. bind finds that container under the root and wraps it. If
 * the container is absent, bind throws a NullPointerException naming the missing id.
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

import com.garberia.R;

public final class FragmentLiveVideoPlayerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Nested binding of the included player view; its children are reached through this object.
   */
  @NonNull
  public final LiveVideoPlayerBinding liveVideoPlayerContainer;

  private FragmentLiveVideoPlayerBinding(@NonNull ConstraintLayout rootView,
      @NonNull LiveVideoPlayerBinding liveVideoPlayerContainer) {
    this.rootView = rootView;
    this.liveVideoPlayerContainer = liveVideoPlayerContainer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentLiveVideoPlayerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentLiveVideoPlayerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params; attaching happens below and requires a non-null
    // parent.
    View root = inflater.inflate(R.layout.fragment_live_video_player, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentLiveVideoPlayerBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // There is a single required view, so the id reported on failure can only be this one.
      id = R.id.liveVideoPlayerContainer;
      View liveVideoPlayerContainer = ViewBindings.findChildViewById(rootView, id);
      if (liveVideoPlayerContainer == null) {
        break missingId;
      }
      // The found view goes to LiveVideoPlayerBinding.bind, so this binding is built only if that
      // call returns.
      LiveVideoPlayerBinding binding_liveVideoPlayerContainer = LiveVideoPlayerBinding.bind(liveVideoPlayerContainer);

      // The root is cast only here, after the lookup, so a missing container is reported before a
      // wrong root type would be.
      return new FragmentLiveVideoPlayerBinding((ConstraintLayout) rootView,
          binding_liveVideoPlayerContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
