/*
 * Binds the podcast player layout by holding twenty views under a ConstraintLayout root: three
 * TextViews, six ImageViews, four FrameLayouts, two RelativeLayouts, a SeekBar, a FontIconView and
 * three Guidelines. Every child is required, unlike in the two toolbar bindings, so bind either
 * resolves all twenty or throws before anything is built. The inflate overloads only create the
 * tree and hand it to bind. Instances come only from bind, through the private constructor.
 */
package com.garberia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garberia.R;
import com.garberia.app.legacy.widget.FontIconView;

public final class FragmentPodcastPlayerBinding implements ViewBinding {
  /**
   * Exposed only through getRoot and passed in as the cast root view.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView podcastPlayerDurationText;

  /**
   * The forward and rewind controls each use three separate required views, each found under its
   * own ID: a 10-seconds ImageView, an icon ImageView and a FrameLayout container.
   */
  @NonNull
  public final ImageView podcastPlayerForward10SecondsBtn;

  @NonNull
  public final FrameLayout podcastPlayerForwardBtnContainer;

  @NonNull
  public final ImageView podcastPlayerForwardIcon;

  @NonNull
  public final FrameLayout podcastPlayerHeaderFrame;

  /**
   * All three Guidelines are required here, whereas podcastPageGuideline in the toolbar bindings
   * is optional. A layout without this ID makes bind throw.
   */
  @NonNull
  public final Guideline podcastPlayerHorizontalGuideline;

  @NonNull
  public final ImageView podcastPlayerImage;

  @NonNull
  public final Guideline podcastPlayerLeftGuideline;

  @NonNull
  public final ImageView podcastPlayerPlayPauseBtn;

  @NonNull
  public final FrameLayout podcastPlayerPlayPauseBtnContainer;

  @NonNull
  public final TextView podcastPlayerPositionText;

  @NonNull
  public final ImageView podcastPlayerRewind10SecondsBtn;

  @NonNull
  public final FrameLayout podcastPlayerRewindBtnContainer;

  @NonNull
  public final ImageView podcastPlayerRewindIcon;

  @NonNull
  public final Guideline podcastPlayerRightGuideline;

  @NonNull
  public final SeekBar podcastPlayerSeekBar;

  @NonNull
  public final RelativeLayout podcastPlayerShareBtnContainer;

  /**
   * Typed as the app's own FontIconView, so the view under this ID must be that class or a
   * subclass for bind to succeed.
   */
  @NonNull
  public final FontIconView podcastPlayerShareIcon;

  @NonNull
  public final TextView podcastPlayerTitleText;

  @NonNull
  public final RelativeLayout podcastPlayerTitleTextRelativeLayout;

  /**
   * Twenty-one parameters, with long runs of the same type such as consecutive ImageViews and
   * FrameLayouts. Reordering arguments in the call from bind would still compile but would wire
   * views to the wrong fields, so the parameter order and the call must change together.
   */
  private FragmentPodcastPlayerBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView podcastPlayerDurationText,
      @NonNull ImageView podcastPlayerForward10SecondsBtn,
      @NonNull FrameLayout podcastPlayerForwardBtnContainer,
      @NonNull ImageView podcastPlayerForwardIcon,
      @NonNull FrameLayout podcastPlayerHeaderFrame,
      @NonNull Guideline podcastPlayerHorizontalGuideline, @NonNull ImageView podcastPlayerImage,
      @NonNull Guideline podcastPlayerLeftGuideline, @NonNull ImageView podcastPlayerPlayPauseBtn,
      @NonNull FrameLayout podcastPlayerPlayPauseBtnContainer,
      @NonNull TextView podcastPlayerPositionText,
      @NonNull ImageView podcastPlayerRewind10SecondsBtn,
      @NonNull FrameLayout podcastPlayerRewindBtnContainer,
      @NonNull ImageView podcastPlayerRewindIcon, @NonNull Guideline podcastPlayerRightGuideline,
      @NonNull SeekBar podcastPlayerSeekBar, @NonNull RelativeLayout podcastPlayerShareBtnContainer,
      @NonNull FontIconView podcastPlayerShareIcon, @NonNull TextView podcastPlayerTitleText,
      @NonNull RelativeLayout podcastPlayerTitleTextRelativeLayout) {
    this.rootView = rootView;
    this.podcastPlayerDurationText = podcastPlayerDurationText;
    this.podcastPlayerForward10SecondsBtn = podcastPlayerForward10SecondsBtn;
    this.podcastPlayerForwardBtnContainer = podcastPlayerForwardBtnContainer;
    this.podcastPlayerForwardIcon = podcastPlayerForwardIcon;
    this.podcastPlayerHeaderFrame = podcastPlayerHeaderFrame;
    this.podcastPlayerHorizontalGuideline = podcastPlayerHorizontalGuideline;
    this.podcastPlayerImage = podcastPlayerImage;
    this.podcastPlayerLeftGuideline = podcastPlayerLeftGuideline;
    this.podcastPlayerPlayPauseBtn = podcastPlayerPlayPauseBtn;
    this.podcastPlayerPlayPauseBtnContainer = podcastPlayerPlayPauseBtnContainer;
    this.podcastPlayerPositionText = podcastPlayerPositionText;
    this.podcastPlayerRewind10SecondsBtn = podcastPlayerRewind10SecondsBtn;
    this.podcastPlayerRewindBtnContainer = podcastPlayerRewindBtnContainer;
    this.podcastPlayerRewindIcon = podcastPlayerRewindIcon;
    this.podcastPlayerRightGuideline = podcastPlayerRightGuideline;
    this.podcastPlayerSeekBar = podcastPlayerSeekBar;
    this.podcastPlayerShareBtnContainer = podcastPlayerShareBtnContainer;
    this.podcastPlayerShareIcon = podcastPlayerShareIcon;
    this.podcastPlayerTitleText = podcastPlayerTitleText;
    this.podcastPlayerTitleTextRelativeLayout = podcastPlayerTitleTextRelativeLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPodcastPlayerBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root is created without parent layout params and is left
    // unattached.
    return inflate(inflater, null, false);
  }

  /**
   * The inflater always gets attachToRoot false, and attaching is done with addView afterwards.
   * When attachToParent is true, parent must not be null.
   */
  @NonNull
  public static FragmentPodcastPlayerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_podcast_player, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPodcastPlayerBinding bind(@NonNull View rootView) {
    int id;
    // The lookups run in the order of the field names, and the first absent view ends the block.
    // If several views are missing, the message names only the earliest in this order. Example:
    // with both podcastPlayerRewindIcon and podcastPlayerSeekBar absent, the break happens at the
    // rewind icon, so id still holds R.id.podcastPlayerRewindIcon.
    missingId: {
      // Assigning id before each lookup is what lets the throw below report the right view. A new
      // required lookup needs the same id assignment and null check, or a missing view would be
      // reported under the previous ID.
      id = R.id.podcastPlayerDurationText;
      TextView podcastPlayerDurationText = ViewBindings.findChildViewById(rootView, id);
      if (podcastPlayerDurationText == null) {
        break missingId;
      }

      id = R.id.podcastPlayerForward10SecondsBtn;
      ImageView podcastPlayerForward10SecondsBtn = ViewBindings.findChildViewById(rootView, id);
      if (podcastPlayerForward10SecondsBtn == null) {
        break missingId;
      }

      id = R.id.podcastPlayerForwardBtnContainer;
      FrameLayout podcastPlayerForwardBtnContainer = ViewBindings.findChildViewById(rootView, id);
      if (podcastPlayerForwardBtnContainer == null) {
        break missingId;
      }

      id = R.id.podcastPlayerForwardIcon;
      ImageView podcastPlayerForwardIcon = ViewBindings.findChildViewById(rootView, id);
      if (podcastPlayerForwardIcon == null) {
        break missingId;
      }

      id = R.id.podcastPlayerHeaderFrame;
      FrameLayout podcastPlayerHeaderFrame = ViewBindings.findChildViewById(rootView, id);
      if (podcastPlayerHeaderFrame == null) {
        break missingId;
      }

      id = R.id.podcastPlayerHorizontalGuideline;
      Guideline podcastPlayerHorizontalGuideline = ViewBindings.findChildViewById(rootView, id);
      if (podcastPlayerHorizontalGuideline == null) {
        break missingId;
      }

      id = R.id.podcastPlayerImage;
      ImageView podcastPlayerImage = ViewBindings.findChildViewById(rootView, id);
      if (podcastPlayerImage == null) {
        break missingId;
      }

      id = R.id.podcastPlayerLeftGuideline;
      Guideline podcastPlayerLeftGuideline = ViewBindings.findChildViewById(rootView, id);
      if (podcastPlayerLeftGuideline == null) {
        break missingId;
      }

      id = R.id.podcastPlayerPlayPauseBtn;
      ImageView podcastPlayerPlayPauseBtn = ViewBindings.findChildViewById(rootView, id);
      if (podcastPlayerPlayPauseBtn == null) {
        break missingId;
      }

      id = R.id.podcastPlayerPlayPauseBtnContainer;
      FrameLayout podcastPlayerPlayPauseBtnContainer = ViewBindings.findChildViewById(rootView, id);
      if (podcastPlayerPlayPauseBtnContainer == null) {
        break missingId;
      }

      id = R.id.podcastPlayerPositionText;
      TextView podcastPlayerPositionText = ViewBindings.findChildViewById(rootView, id);
      if (podcastPlayerPositionText == null) {
        break missingId;
      }

      id = R.id.podcastPlayerRewind10SecondsBtn;
      ImageView podcastPlayerRewind10SecondsBtn = ViewBindings.findChildViewById(rootView, id);
      if (podcastPlayerRewind10SecondsBtn == null) {
        break missingId;
      }

      id = R.id.podcastPlayerRewindBtnContainer;
      FrameLayout podcastPlayerRewindBtnContainer = ViewBindings.findChildViewById(rootView, id);
      if (podcastPlayerRewindBtnContainer == null) {
        break missingId;
      }

      id = R.id.podcastPlayerRewindIcon;
      ImageView podcastPlayerRewindIcon = ViewBindings.findChildViewById(rootView, id);
      if (podcastPlayerRewindIcon == null) {
        break missingId;
      }

      id = R.id.podcastPlayerRightGuideline;
      Guideline podcastPlayerRightGuideline = ViewBindings.findChildViewById(rootView, id);
      if (podcastPlayerRightGuideline == null) {
        break missingId;
      }

      id = R.id.podcastPlayerSeekBar;
      SeekBar podcastPlayerSeekBar = ViewBindings.findChildViewById(rootView, id);
      if (podcastPlayerSeekBar == null) {
        break missingId;
      }

      id = R.id.podcastPlayerShareBtnContainer;
      RelativeLayout podcastPlayerShareBtnContainer = ViewBindings.findChildViewById(rootView, id);
      if (podcastPlayerShareBtnContainer == null) {
        break missingId;
      }

      id = R.id.podcastPlayerShareIcon;
      // findChildViewById is generic, so the cast to FontIconView happens at this assignment. A
      // view of another class under this ID throws ClassCastException here, not the missing-view
      // exception, and bind does not catch it.
      FontIconView podcastPlayerShareIcon = ViewBindings.findChildViewById(rootView, id);
      if (podcastPlayerShareIcon == null) {
        break missingId;
      }

      id = R.id.podcastPlayerTitleText;
      TextView podcastPlayerTitleText = ViewBindings.findChildViewById(rootView, id);
      if (podcastPlayerTitleText == null) {
        break missingId;
      }

      // Last required lookup. Reaching the return means all twenty views were found.
      id = R.id.podcastPlayerTitleTextRelativeLayout;
      RelativeLayout podcastPlayerTitleTextRelativeLayout = ViewBindings.findChildViewById(rootView, id);
      if (podcastPlayerTitleTextRelativeLayout == null) {
        break missingId;
      }

      // Arguments follow the constructor's parameter order exactly. The root cast throws
      // ClassCastException if the bound root is not a ConstraintLayout.
      return new FragmentPodcastPlayerBinding((ConstraintLayout) rootView,
          podcastPlayerDurationText, podcastPlayerForward10SecondsBtn,
          podcastPlayerForwardBtnContainer, podcastPlayerForwardIcon, podcastPlayerHeaderFrame,
          podcastPlayerHorizontalGuideline, podcastPlayerImage, podcastPlayerLeftGuideline,
          podcastPlayerPlayPauseBtn, podcastPlayerPlayPauseBtnContainer, podcastPlayerPositionText,
          podcastPlayerRewind10SecondsBtn, podcastPlayerRewindBtnContainer, podcastPlayerRewindIcon,
          podcastPlayerRightGuideline, podcastPlayerSeekBar, podcastPlayerShareBtnContainer,
          podcastPlayerShareIcon, podcastPlayerTitleText, podcastPlayerTitleTextRelativeLayout);
    }
    // Reached only through a break, so id names the first required view in lookup order that was
    // absent. The message gives its full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
