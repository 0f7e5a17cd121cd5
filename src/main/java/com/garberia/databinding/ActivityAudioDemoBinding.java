/*
 * View binding for the activity_audio_demo layout. It holds podcast player controls (seek bar,
 * play/pause, ten-second forward and rewind buttons, position and duration text) and two radio
 * buttons. inflate builds the view tree and hands it to bind. bind looks up every required child
 * by id in a fixed order and throws on the first one it cannot find, so a binding that is returned
 * always has all fields set. The only way in is through inflate or bind, because the constructor
 * is private.
 */
package com.garberia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garberia.R;

public final class ActivityAudioDemoBinding implements ViewBinding {
  /**
   * Top of the inflated layout; getRoot returns it. bind casts it to ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView podcastPlayerDurationText;

  @NonNull
  public final ImageView podcastPlayerForward10SecondsBtn;

  @NonNull
  public final FrameLayout podcastPlayerForwardBtnContainer;

  @NonNull
  public final ImageView podcastPlayerForwardIcon;

  /**
   * Guideline is a layout helper with no drawing; bind still requires it to be present.
   */
  @NonNull
  public final Guideline podcastPlayerHorizontalGuideline;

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
  public final SeekBar podcastPlayerSeekBar;

  @NonNull
  public final RadioGroup radioGroup;

  @NonNull
  public final RadioButton radioLive;

  @NonNull
  public final RadioButton radioVod;

  /**
   * Private, so every instance comes from bind after each view has been found; no null checks are
   * needed here.
   */
  private ActivityAudioDemoBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView podcastPlayerDurationText,
      @NonNull ImageView podcastPlayerForward10SecondsBtn,
      @NonNull FrameLayout podcastPlayerForwardBtnContainer,
      @NonNull ImageView podcastPlayerForwardIcon,
      @NonNull Guideline podcastPlayerHorizontalGuideline,
      @NonNull ImageView podcastPlayerPlayPauseBtn,
      @NonNull FrameLayout podcastPlayerPlayPauseBtnContainer,
      @NonNull TextView podcastPlayerPositionText,
      @NonNull ImageView podcastPlayerRewind10SecondsBtn,
      @NonNull FrameLayout podcastPlayerRewindBtnContainer,
      @NonNull ImageView podcastPlayerRewindIcon, @NonNull SeekBar podcastPlayerSeekBar,
      @NonNull RadioGroup radioGroup, @NonNull RadioButton radioLive,
      @NonNull RadioButton radioVod) {
    this.rootView = rootView;
    this.podcastPlayerDurationText = podcastPlayerDurationText;
    this.podcastPlayerForward10SecondsBtn = podcastPlayerForward10SecondsBtn;
    this.podcastPlayerForwardBtnContainer = podcastPlayerForwardBtnContainer;
    this.podcastPlayerForwardIcon = podcastPlayerForwardIcon;
    this.podcastPlayerHorizontalGuideline = podcastPlayerHorizontalGuideline;
    this.podcastPlayerPlayPauseBtn = podcastPlayerPlayPauseBtn;
    this.podcastPlayerPlayPauseBtnContainer = podcastPlayerPlayPauseBtnContainer;
    this.podcastPlayerPositionText = podcastPlayerPositionText;
    this.podcastPlayerRewind10SecondsBtn = podcastPlayerRewind10SecondsBtn;
    this.podcastPlayerRewindBtnContainer = podcastPlayerRewindBtnContainer;
    this.podcastPlayerRewindIcon = podcastPlayerRewindIcon;
    this.podcastPlayerSeekBar = podcastPlayerSeekBar;
    this.radioGroup = radioGroup;
    this.radioLive = radioLive;
    this.radioVod = radioVod;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAudioDemoBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root gets no parent layout params; the caller attaches it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAudioDemoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false so that the parent is used only for layout params. The
    // explicit addView below then attaches it when asked. Passing attachToParent true with a null
    // parent fails with NullPointerException at addView.
    View root = inflater.inflate(R.layout.activity_audio_demo, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Whether or not the root was attached, binding runs on the new root.
    return bind(root);
  }

  @NonNull
  public static ActivityAudioDemoBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Labeled block: each failed lookup breaks out with id still holding the id that was being
    // searched, and the code after the block turns it into an error.
    missingId: {
      id = R.id.podcastPlayerDurationText;
      // The lookup searches the root's descendants, not the root itself. A null result means the
      // layout has no view with this id.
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

      id = R.id.podcastPlayerHorizontalGuideline;
      Guideline podcastPlayerHorizontalGuideline = ViewBindings.findChildViewById(rootView, id);
      if (podcastPlayerHorizontalGuideline == null) {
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

      id = R.id.podcastPlayerSeekBar;
      SeekBar podcastPlayerSeekBar = ViewBindings.findChildViewById(rootView, id);
      if (podcastPlayerSeekBar == null) {
        break missingId;
      }

      // The ids are checked in this order, so if several views are missing, only the first is
      // reported.
      id = R.id.radioGroup;
      RadioGroup radioGroup = ViewBindings.findChildViewById(rootView, id);
      if (radioGroup == null) {
        break missingId;
      }

      id = R.id.radioLive;
      RadioButton radioLive = ViewBindings.findChildViewById(rootView, id);
      if (radioLive == null) {
        break missingId;
      }

      id = R.id.radioVod;
      RadioButton radioVod = ViewBindings.findChildViewById(rootView, id);
      if (radioVod == null) {
        break missingId;
      }

      // Reached only when all fifteen lookups succeed. The cast throws ClassCastException if the
      // layout's root is not a ConstraintLayout.
      return new ActivityAudioDemoBinding((ConstraintLayout) rootView, podcastPlayerDurationText,
          podcastPlayerForward10SecondsBtn, podcastPlayerForwardBtnContainer,
          podcastPlayerForwardIcon, podcastPlayerHorizontalGuideline, podcastPlayerPlayPauseBtn,
          podcastPlayerPlayPauseBtnContainer, podcastPlayerPositionText,
          podcastPlayerRewind10SecondsBtn, podcastPlayerRewindBtnContainer,
          podcastPlayerRewindIcon, podcastPlayerSeekBar, radioGroup, radioLive, radioVod);
    }
    // Resource names have the form package:type/entry, so the message reads, for example, "Missing
    // required view with ID: com.garberia:id/radioVod".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
