/*
 * Holds typed references to the views of a live video player layout: a guideline, a wrapper
 * ConstraintLayout, an AspectRatioRelativeLayout media wrapper, a NextVideoPlayer, vertical live
 * button views, and a nested binding for the program title. inflate builds the layout and passes
 * its root to bind, which finds each child by id in a fixed order and throws on the first missing
 * one. The nested title binding is created inside bind, so its own children are checked as part of
 * the same call.
 */
package com.garberia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garberia.R;
import com.garberia.app.legacy.video.NextVideoPlayer;
import com.garberia.app.legacy.view.AspectRatioRelativeLayout;

public final class LiveVideoPlayerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * A Guideline is a view in ConstraintLayout, so it is found and null-checked like any other
   * child.
   */
  @NonNull
  public final Guideline backgroundHorizontalConstraint;

  @NonNull
  public final ConstraintLayout livePlayerWrapper;

  /**
   * Nested binding over the included title layout; its bullet and title views are reached through
   * this object.
   */
  @NonNull
  public final LivePlayerProgramTitleBinding liveProgramTitleContainer;

  /**
   * Custom view types are found like platform views; findChildViewById infers the type from the
   * local variable.
   */
  @NonNull
  public final AspectRatioRelativeLayout mediaWrapper;

  @NonNull
  public final ConstraintLayout verticalLiveButton;

  @NonNull
  public final ImageView verticalLiveImage;

  @NonNull
  public final TextView verticalLiveText;

  /**
   * The player view is found by id, not created, so its lifecycle follows the inflated layout.
   */
  @NonNull
  public final NextVideoPlayer videoPlayer;

  private LiveVideoPlayerBinding(@NonNull ConstraintLayout rootView,
      @NonNull Guideline backgroundHorizontalConstraint,
      @NonNull ConstraintLayout livePlayerWrapper,
      @NonNull LivePlayerProgramTitleBinding liveProgramTitleContainer,
      @NonNull AspectRatioRelativeLayout mediaWrapper,
      @NonNull ConstraintLayout verticalLiveButton, @NonNull ImageView verticalLiveImage,
      @NonNull TextView verticalLiveText, @NonNull NextVideoPlayer videoPlayer) {
    this.rootView = rootView;
    this.backgroundHorizontalConstraint = backgroundHorizontalConstraint;
    this.livePlayerWrapper = livePlayerWrapper;
    this.liveProgramTitleContainer = liveProgramTitleContainer;
    this.mediaWrapper = mediaWrapper;
    this.verticalLiveButton = verticalLiveButton;
    this.verticalLiveImage = verticalLiveImage;
    this.verticalLiveText = verticalLiveText;
    this.videoPlayer = videoPlayer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LiveVideoPlayerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * attachToParent true requires a non-null parent, since addView is called on it without a check.
   */
  @NonNull
  public static LiveVideoPlayerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches, so the returned View is always the layout root; the parent only
    // supplies layout params.
    View root = inflater.inflate(R.layout.live_video_player, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after addView, so a missing view throws after the root may already be attached to
    // parent.
    return bind(root);
  }

  /**
   * Throws NullPointerException naming the first missing id, or ClassCastException if the root is
   * not a ConstraintLayout.
   */
  @NonNull
  public static LiveVideoPlayerBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each id is set before its lookup, so on a break it names the view that was not found.
    missingId: {
      id = R.id.backgroundHorizontalConstraint;
      Guideline backgroundHorizontalConstraint = ViewBindings.findChildViewById(rootView, id);
      if (backgroundHorizontalConstraint == null) {
        break missingId;
      }

      id = R.id.livePlayerWrapper;
      ConstraintLayout livePlayerWrapper = ViewBindings.findChildViewById(rootView, id);
      if (livePlayerWrapper == null) {
        break missingId;
      }

      id = R.id.liveProgramTitleContainer;
      View liveProgramTitleContainer = ViewBindings.findChildViewById(rootView, id);
      if (liveProgramTitleContainer == null) {
        break missingId;
      }
      // Binding the included title now means a missing bullet or title throws from the nested
      // bind, naming that inner id, before mediaWrapper and later ids are looked up.
      LivePlayerProgramTitleBinding binding_liveProgramTitleContainer = LivePlayerProgramTitleBinding.bind(liveProgramTitleContainer);

      id = R.id.mediaWrapper;
      AspectRatioRelativeLayout mediaWrapper = ViewBindings.findChildViewById(rootView, id);
      if (mediaWrapper == null) {
        break missingId;
      }

      id = R.id.verticalLiveButton;
      ConstraintLayout verticalLiveButton = ViewBindings.findChildViewById(rootView, id);
      if (verticalLiveButton == null) {
        break missingId;
      }

      id = R.id.verticalLiveImage;
      ImageView verticalLiveImage = ViewBindings.findChildViewById(rootView, id);
      if (verticalLiveImage == null) {
        break missingId;
      }

      id = R.id.verticalLiveText;
      TextView verticalLiveText = ViewBindings.findChildViewById(rootView, id);
      if (verticalLiveText == null) {
        break missingId;
      }

      id = R.id.videoPlayer;
      NextVideoPlayer videoPlayer = ViewBindings.findChildViewById(rootView, id);
      if (videoPlayer == null) {
        break missingId;
      }

      // Only reached when all seven lookups succeed; the root cast is the last check.
      return new LiveVideoPlayerBinding((ConstraintLayout) rootView, backgroundHorizontalConstraint,
          livePlayerWrapper, binding_liveProgramTitleContainer, mediaWrapper, verticalLiveButton,
          verticalLiveImage, verticalLiveText, videoPlayer);
    }
    // Reached only through a break; getResourceName gives the readable name of the id left in id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
