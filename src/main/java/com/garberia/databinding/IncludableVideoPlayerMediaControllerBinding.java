/*
 * Holds direct references to the playback-control views of a media controller layout whose root is
 * a ConstraintLayout. inflate inflates the layout and hands the root to bind. bind looks up eight
 * required children in a fixed order and stops at the first one that is missing. The private
 * constructor then stores them in final fields. A caller that already has the inflated view can
 * call bind directly.
 */
package com.garberia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garberia.R;

public final class IncludableVideoPlayerMediaControllerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * A second ConstraintLayout nested inside the root. getRoot returns the outer one, so changes
   * meant only for the bar must go through this field.
   */
  @NonNull
  public final ConstraintLayout mediaControllerBottomBar;

  @NonNull
  public final FrameLayout mediaControllerClickablePlayPauseArea;

  @NonNull
  public final TextView mediaControllerCurrentTime;

  @NonNull
  public final TextView mediaControllerDurationTime;

  @NonNull
  public final ImageButton mediaControllerFullscreenBtn;

  @NonNull
  public final ImageButton mediaControllerMuteButton;

  /**
   * Typed as ImageView, unlike the mute and fullscreen fields, which are ImageButtons, so only
   * ImageView methods are available through it.
   */
  @NonNull
  public final ImageView mediaControllerPlayPauseBtn;

  @NonNull
  public final SeekBar mediaControllerSeekbar;

  /**
   * Private, so only bind creates instances, and every argument it passes has already been checked
   * against null.
   */
  private IncludableVideoPlayerMediaControllerBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout mediaControllerBottomBar,
      @NonNull FrameLayout mediaControllerClickablePlayPauseArea,
      @NonNull TextView mediaControllerCurrentTime, @NonNull TextView mediaControllerDurationTime,
      @NonNull ImageButton mediaControllerFullscreenBtn,
      @NonNull ImageButton mediaControllerMuteButton,
      @NonNull ImageView mediaControllerPlayPauseBtn, @NonNull SeekBar mediaControllerSeekbar) {
    this.rootView = rootView;
    this.mediaControllerBottomBar = mediaControllerBottomBar;
    this.mediaControllerClickablePlayPauseArea = mediaControllerClickablePlayPauseArea;
    this.mediaControllerCurrentTime = mediaControllerCurrentTime;
    this.mediaControllerDurationTime = mediaControllerDurationTime;
    this.mediaControllerFullscreenBtn = mediaControllerFullscreenBtn;
    this.mediaControllerMuteButton = mediaControllerMuteButton;
    this.mediaControllerPlayPauseBtn = mediaControllerPlayPauseBtn;
    this.mediaControllerSeekbar = mediaControllerSeekbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IncludableVideoPlayerMediaControllerBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root is neither attached nor given layout params by a
    // parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IncludableVideoPlayerMediaControllerBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only to build layout params here. Attaching happens below, and only when
    // attachToParent is true, in which case parent must be non-null.
    View root = inflater.inflate(R.layout.includable_video_player_media_controller, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IncludableVideoPlayerMediaControllerBinding bind(@NonNull View rootView) {
    // Leaves the block with the ID of the first required child view that is missing.
    int id;
    missingId: {
      // Each step records the ID before the lookup, so a jump out of the block always leaves id
      // naming the view that failed.
      id = R.id.mediaControllerBottomBar;
      ConstraintLayout mediaControllerBottomBar = ViewBindings.findChildViewById(rootView, id);
      if (mediaControllerBottomBar == null) {
        break missingId;
      }

      id = R.id.mediaControllerClickablePlayPauseArea;
      // findChildViewById is generic, so the type check happens at this assignment. A view with
      // this ID but a different class throws ClassCastException instead of taking the missing-ID
      // path.
      FrameLayout mediaControllerClickablePlayPauseArea = ViewBindings.findChildViewById(rootView, id);
      if (mediaControllerClickablePlayPauseArea == null) {
        break missingId;
      }

      id = R.id.mediaControllerCurrentTime;
      TextView mediaControllerCurrentTime = ViewBindings.findChildViewById(rootView, id);
      if (mediaControllerCurrentTime == null) {
        break missingId;
      }

      id = R.id.mediaControllerDurationTime;
      TextView mediaControllerDurationTime = ViewBindings.findChildViewById(rootView, id);
      if (mediaControllerDurationTime == null) {
        break missingId;
      }

      id = R.id.mediaControllerFullscreenBtn;
      ImageButton mediaControllerFullscreenBtn = ViewBindings.findChildViewById(rootView, id);
      if (mediaControllerFullscreenBtn == null) {
        break missingId;
      }

      id = R.id.mediaControllerMuteButton;
      ImageButton mediaControllerMuteButton = ViewBindings.findChildViewById(rootView, id);
      if (mediaControllerMuteButton == null) {
        break missingId;
      }

      id = R.id.mediaControllerPlayPauseBtn;
      ImageView mediaControllerPlayPauseBtn = ViewBindings.findChildViewById(rootView, id);
      if (mediaControllerPlayPauseBtn == null) {
        break missingId;
      }

      id = R.id.mediaControllerSeekbar;
      SeekBar mediaControllerSeekbar = ViewBindings.findChildViewById(rootView, id);
      if (mediaControllerSeekbar == null) {
        break missingId;
      }

      // The root cast comes last, after every child lookup has passed.
      return new IncludableVideoPlayerMediaControllerBinding((ConstraintLayout) rootView,
          mediaControllerBottomBar, mediaControllerClickablePlayPauseArea,
          mediaControllerCurrentTime, mediaControllerDurationTime, mediaControllerFullscreenBtn,
          mediaControllerMuteButton, mediaControllerPlayPauseBtn, mediaControllerSeekbar);
    }
    // Example: if only the seek bar is absent, the seven earlier lookups succeed, id is left at
    // R.id.mediaControllerSeekbar, and the exception message names that resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
