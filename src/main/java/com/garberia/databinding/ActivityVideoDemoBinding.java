/*
 * Binds the video demo layout to typed fields: a check box, a radio group with two radio buttons,
 * and a NextVideoPlayer. Both inflate overloads read the layout and pass its root to bind. bind
 * resolves each child by ID and calls the private constructor only when all five exist, so a
 * returned binding holds no null field.
 */
package com.garberia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garberia.R;
import com.garberia.app.legacy.video.NextVideoPlayer;

public final class ActivityVideoDemoBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CheckBox checkbox;

  @NonNull
  public final RadioGroup radioGroup;

  @NonNull
  public final RadioButton radioLive;

  @NonNull
  public final RadioButton radioVod;

  @NonNull
  public final NextVideoPlayer videoPlayer;

  private ActivityVideoDemoBinding(@NonNull ConstraintLayout rootView, @NonNull CheckBox checkbox,
      @NonNull RadioGroup radioGroup, @NonNull RadioButton radioLive,
      @NonNull RadioButton radioVod, @NonNull NextVideoPlayer videoPlayer) {
    this.rootView = rootView;
    this.checkbox = checkbox;
    this.radioGroup = radioGroup;
    this.radioLive = radioLive;
    this.radioVod = radioVod;
    this.videoPlayer = videoPlayer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityVideoDemoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityVideoDemoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToParent false and adding the view afterwards still lets the parent
    // supply layout params, and it returns the layout root rather than the parent. With
    // attachToParent true and a null parent, addView throws.
    View root = inflater.inflate(R.layout.activity_video_demo, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityVideoDemoBinding bind(@NonNull View rootView) {
    int id;
    // id is overwritten before each lookup, so when a lookup returns null and breaks out of this
    // block, id still holds the ID that failed. For example, if the check box exists but
    // radioGroup is absent, the message names radioGroup.
    missingId: {
      id = R.id.checkbox;
      CheckBox checkbox = ViewBindings.findChildViewById(rootView, id);
      if (checkbox == null) {
        break missingId;
      }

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

      id = R.id.videoPlayer;
      NextVideoPlayer videoPlayer = ViewBindings.findChildViewById(rootView, id);
      if (videoPlayer == null) {
        break missingId;
      }

      // The cast requires the layout root to be a ConstraintLayout; any other root type throws
      // ClassCastException here.
      return new ActivityVideoDemoBinding((ConstraintLayout) rootView, checkbox, radioGroup,
          radioLive, radioVod, videoPlayer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
