/*
 * Holds typed references to the views of a video player layout: an ad frame with its own
 * VideoView, a BrightcoveMediaView for content, overlay, status and preview views, and nested
 * bindings for two unmute buttons and a media controller. Callers get an instance from either
 * inflate method, which inflates the layout and hands the root to bind, or they call bind on a
 * root they already have. bind looks up each child by id in a fixed order and throws on the first
 * one absent, so a constructed binding never holds a null view.
 */
package com.garberia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garberia.R;
import com.garberia.app.legacy.video.vendor.brightcove.BrightcoveMediaView;

/**
 * Final, with a private constructor, so bind is the only path that creates an instance, and every
 * inflate call ends there.
 */
public final class LayoutBrightcoveFreewheelVideoPlayerBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final FrameLayout adFrame;

  /**
   * Nested binding for an included unmute layout; the button itself is reached through this
   * object's unmuteButton, not through a field here.
   */
  @NonNull
  public final LayoutUnmuteButtonBinding adUnMuteButtonContainer;

  @NonNull
  public final VideoView adVideoView;

  @NonNull
  public final RelativeLayout adVideoViewContainer;

  @NonNull
  public final View clickOverlayLayout;

  @NonNull
  public final TextView closeAdButton;

  /**
   * A second instance of the same nested binding type, bound to a different included view, so the
   * ad and content unmute buttons are separate views.
   */
  @NonNull
  public final LayoutUnmuteButtonBinding contentUnmuteButtonContainer;

  @NonNull
  public final BrightcoveMediaView contentVideoView;

  @NonNull
  public final TextView playerErrorMessage;

  @NonNull
  public final TextView remainingAdText;

  @NonNull
  public final FrameLayout videoContainerView;

  @NonNull
  public final IncludableVideoPlayerMediaControllerBinding videoMediaController;

  /**
   * Not looked up by id: bind assigns the root itself, so this is the same object that getRoot
   * returns.
   */
  @NonNull
  public final RelativeLayout videoPlayerContainer;

  @NonNull
  public final ImageView videoPreviewImage;

  @NonNull
  public final ProgressBar videoProgressBar;

  /**
   * Only stores its arguments; bind has already null-checked each view, so no validation happens
   * here.
   */
  private LayoutBrightcoveFreewheelVideoPlayerBinding(@NonNull RelativeLayout rootView,
      @NonNull FrameLayout adFrame, @NonNull LayoutUnmuteButtonBinding adUnMuteButtonContainer,
      @NonNull VideoView adVideoView, @NonNull RelativeLayout adVideoViewContainer,
      @NonNull View clickOverlayLayout, @NonNull TextView closeAdButton,
      @NonNull LayoutUnmuteButtonBinding contentUnmuteButtonContainer,
      @NonNull BrightcoveMediaView contentVideoView, @NonNull TextView playerErrorMessage,
      @NonNull TextView remainingAdText, @NonNull FrameLayout videoContainerView,
      @NonNull IncludableVideoPlayerMediaControllerBinding videoMediaController,
      @NonNull RelativeLayout videoPlayerContainer, @NonNull ImageView videoPreviewImage,
      @NonNull ProgressBar videoProgressBar) {
    this.rootView = rootView;
    this.adFrame = adFrame;
    this.adUnMuteButtonContainer = adUnMuteButtonContainer;
    this.adVideoView = adVideoView;
    this.adVideoViewContainer = adVideoViewContainer;
    this.clickOverlayLayout = clickOverlayLayout;
    this.closeAdButton = closeAdButton;
    this.contentUnmuteButtonContainer = contentUnmuteButtonContainer;
    this.contentVideoView = contentVideoView;
    this.playerErrorMessage = playerErrorMessage;
    this.remainingAdText = remainingAdText;
    this.videoContainerView = videoContainerView;
    this.videoMediaController = videoMediaController;
    this.videoPlayerContainer = videoPlayerContainer;
    this.videoPreviewImage = videoPreviewImage;
    this.videoProgressBar = videoProgressBar;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no layout params and stays detached until the caller
   * adds getRoot() to a hierarchy.
   */
  @NonNull
  public static LayoutBrightcoveFreewheelVideoPlayerBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Precondition: parent must be non-null when attachToParent is true, because addView is then
   * called on it directly.
   */
  @NonNull
  public static LayoutBrightcoveFreewheelVideoPlayerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false while still giving the parent lets the parent supply layout params without
    // attaching, and makes the inflater return the layout root rather than the parent.
    View root = inflater.inflate(R.layout.layout_brightcove_freewheel_video_player, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any attachment, so if a view is missing the exception is thrown while the
    // root may already sit inside parent.
    return bind(root);
  }

  /**
   * Throws NullPointerException naming the first missing id, or ClassCastException if every lookup
   * before videoPlayerContainer succeeds but the root is not a RelativeLayout.
   */
  @NonNull
  public static LayoutBrightcoveFreewheelVideoPlayerBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each step stores its id before the lookup, so a break leaves id holding exactly the view
    // that was not found; success returns from inside the block and never reaches the throw.
    missingId: {
      id = R.id.adFrame;
      FrameLayout adFrame = ViewBindings.findChildViewById(rootView, id);
      if (adFrame == null) {
        break missingId;
      }

      id = R.id.adUnMuteButtonContainer;
      View adUnMuteButtonContainer = ViewBindings.findChildViewById(rootView, id);
      if (adUnMuteButtonContainer == null) {
        break missingId;
      }
      // The nested bind runs at once, so a view missing inside the included unmute layout throws
      // from there, naming the inner id, before later outer ids are checked.
      LayoutUnmuteButtonBinding binding_adUnMuteButtonContainer = LayoutUnmuteButtonBinding.bind(adUnMuteButtonContainer);

      id = R.id.adVideoView;
      VideoView adVideoView = ViewBindings.findChildViewById(rootView, id);
      if (adVideoView == null) {
        break missingId;
      }

      id = R.id.adVideoViewContainer;
      RelativeLayout adVideoViewContainer = ViewBindings.findChildViewById(rootView, id);
      if (adVideoViewContainer == null) {
        break missingId;
      }

      id = R.id.clickOverlayLayout;
      View clickOverlayLayout = ViewBindings.findChildViewById(rootView, id);
      if (clickOverlayLayout == null) {
        break missingId;
      }

      id = R.id.closeAdButton;
      TextView closeAdButton = ViewBindings.findChildViewById(rootView, id);
      if (closeAdButton == null) {
        break missingId;
      }

      id = R.id.contentUnmuteButtonContainer;
      View contentUnmuteButtonContainer = ViewBindings.findChildViewById(rootView, id);
      if (contentUnmuteButtonContainer == null) {
        break missingId;
      }
      LayoutUnmuteButtonBinding binding_contentUnmuteButtonContainer = LayoutUnmuteButtonBinding.bind(contentUnmuteButtonContainer);

      id = R.id.contentVideoView;
      BrightcoveMediaView contentVideoView = ViewBindings.findChildViewById(rootView, id);
      if (contentVideoView == null) {
        break missingId;
      }

      id = R.id.playerErrorMessage;
      TextView playerErrorMessage = ViewBindings.findChildViewById(rootView, id);
      if (playerErrorMessage == null) {
        break missingId;
      }

      id = R.id.remainingAdText;
      TextView remainingAdText = ViewBindings.findChildViewById(rootView, id);
      if (remainingAdText == null) {
        break missingId;
      }

      id = R.id.videoContainerView;
      FrameLayout videoContainerView = ViewBindings.findChildViewById(rootView, id);
      if (videoContainerView == null) {
        break missingId;
      }

      id = R.id.videoMediaController;
      View videoMediaController = ViewBindings.findChildViewById(rootView, id);
      if (videoMediaController == null) {
        break missingId;
      }
      // Same pattern for the included media controller: outer id checked first, then the
      // controller's own children through its bind.
      IncludableVideoPlayerMediaControllerBinding binding_videoMediaController = IncludableVideoPlayerMediaControllerBinding.bind(videoMediaController);

      // The root doubles as this container, so no lookup or null check is needed; the cast fails
      // if the layout root is some other type.
      RelativeLayout videoPlayerContainer = (RelativeLayout) rootView;

      id = R.id.videoPreviewImage;
      ImageView videoPreviewImage = ViewBindings.findChildViewById(rootView, id);
      if (videoPreviewImage == null) {
        break missingId;
      }

      id = R.id.videoProgressBar;
      ProgressBar videoProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (videoProgressBar == null) {
        break missingId;
      }

      return new LayoutBrightcoveFreewheelVideoPlayerBinding((RelativeLayout) rootView, adFrame,
          binding_adUnMuteButtonContainer, adVideoView, adVideoViewContainer, clickOverlayLayout,
          closeAdButton, binding_contentUnmuteButtonContainer, contentVideoView, playerErrorMessage,
          remainingAdText, videoContainerView, binding_videoMediaController, videoPlayerContainer,
          videoPreviewImage, videoProgressBar);
    }
    // Reached only through a break; getResourceName turns the numeric id into its
    // package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
