/*
 * Binds the mini audio player layout: close and playback image views, an image, a guideline and
 * the text views liveProgram, liveTitle and podcastTitle. inflate reads the layout, optionally
 * adds it to a parent, and passes the root to bind. bind resolves each child in a fixed order and
 * throws on the first one missing. The controls field is the root view itself, so it and getRoot()
 * refer to the same object.
 */
package com.garberia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garberia.R;

public final class AudioMiniPlayerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView close;

  @NonNull
  public final ConstraintLayout controls;

  @NonNull
  public final Guideline horizontalConstraint;

  @NonNull
  public final ImageView image;

  @NonNull
  public final AppCompatTextView liveProgram;

  @NonNull
  public final AppCompatTextView liveTitle;

  @NonNull
  public final ImageView playbackControls;

  @NonNull
  public final ImageView playbackControlsBackground;

  @NonNull
  public final AppCompatTextView podcastTitle;

  private AudioMiniPlayerBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView close,
      @NonNull ConstraintLayout controls, @NonNull Guideline horizontalConstraint,
      @NonNull ImageView image, @NonNull AppCompatTextView liveProgram,
      @NonNull AppCompatTextView liveTitle, @NonNull ImageView playbackControls,
      @NonNull ImageView playbackControlsBackground, @NonNull AppCompatTextView podcastTitle) {
    this.rootView = rootView;
    this.close = close;
    this.controls = controls;
    this.horizontalConstraint = horizontalConstraint;
    this.image = image;
    this.liveProgram = liveProgram;
    this.liveTitle = liveTitle;
    this.playbackControls = playbackControls;
    this.playbackControlsBackground = playbackControlsBackground;
    this.podcastTitle = podcastTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AudioMiniPlayerBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the root is inflated without parent layout params and left detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AudioMiniPlayerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated detached and added by hand, so the parent's layout params still apply
    // and the layout root, not the parent, reaches bind. A true attachToParent with a null parent
    // throws from addView.
    View root = inflater.inflate(R.layout.audio_mini_player, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AudioMiniPlayerBinding bind(@NonNull View rootView) {
    int id;
    // id is reassigned before every lookup, so on a break it names the child that was missing. If
    // close is found but image is not, the message names image, and the lookups after it are never
    // tried.
    missingId: {
      id = R.id.close;
      ImageView close = ViewBindings.findChildViewById(rootView, id);
      if (close == null) {
        break missingId;
      }

      // controls takes the root itself rather than a child lookup, so it can never trigger the
      // missing-ID path. This cast also throws ClassCastException, before any later lookup, if the
      // root is not a ConstraintLayout.
      ConstraintLayout controls = (ConstraintLayout) rootView;

      id = R.id.horizontalConstraint;
      Guideline horizontalConstraint = ViewBindings.findChildViewById(rootView, id);
      if (horizontalConstraint == null) {
        break missingId;
      }

      id = R.id.image;
      ImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.liveProgram;
      AppCompatTextView liveProgram = ViewBindings.findChildViewById(rootView, id);
      if (liveProgram == null) {
        break missingId;
      }

      id = R.id.liveTitle;
      AppCompatTextView liveTitle = ViewBindings.findChildViewById(rootView, id);
      if (liveTitle == null) {
        break missingId;
      }

      id = R.id.playbackControls;
      ImageView playbackControls = ViewBindings.findChildViewById(rootView, id);
      if (playbackControls == null) {
        break missingId;
      }

      id = R.id.playbackControlsBackground;
      ImageView playbackControlsBackground = ViewBindings.findChildViewById(rootView, id);
      if (playbackControlsBackground == null) {
        break missingId;
      }

      id = R.id.podcastTitle;
      AppCompatTextView podcastTitle = ViewBindings.findChildViewById(rootView, id);
      if (podcastTitle == null) {
        break missingId;
      }

      // rootView and controls receive the same cast root, so getRoot() and controls return one
      // object.
      return new AudioMiniPlayerBinding((ConstraintLayout) rootView, close, controls,
          horizontalConstraint, image, liveProgram, liveTitle, playbackControls,
          playbackControlsBackground, podcastTitle);
    }
    // getResourceName turns the numeric ID into its package:type/entry name; when only the last
    // lookup fails, that name ends in id/podcastTitle.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
