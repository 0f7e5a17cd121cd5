/*
 * Binds the children of the fragment_radio layout to final, typed fields so callers reach them
 * without repeated id lookups. Both inflate methods inflate the layout and end in bind, which can
 * also take a root inflated elsewhere. bind resolves each required child by id in a fixed order
 * and either builds the holder or throws, naming the first id it could not find.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garberia.R;

public final class FragmentRadioBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Same object as rootView: bind casts the root itself into this field instead of looking up a
   * child, so both references point to one ConstraintLayout.
   */
  @NonNull
  public final ConstraintLayout contentView;

  @NonNull
  public final ImageView currentProgramImage;

  @NonNull
  public final TextView currentProgramTime;

  @NonNull
  public final TextView currentProgramTitle;

  @NonNull
  public final ImageView equalizer;

  @NonNull
  public final TextView nextProgramTitle;

  @NonNull
  public final ImageView playButton;

  @NonNull
  public final View programBullet;

  @NonNull
  public final View separator;

  private FragmentRadioBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout contentView, @NonNull ImageView currentProgramImage,
      @NonNull TextView currentProgramTime, @NonNull TextView currentProgramTitle,
      @NonNull ImageView equalizer, @NonNull TextView nextProgramTitle,
      @NonNull ImageView playButton, @NonNull View programBullet, @NonNull View separator) {
    this.rootView = rootView;
    this.contentView = contentView;
    this.currentProgramImage = currentProgramImage;
    this.currentProgramTime = currentProgramTime;
    this.currentProgramTitle = currentProgramTitle;
    this.equalizer = equalizer;
    this.nextProgramTitle = nextProgramTitle;
    this.playButton = playButton;
    this.programBullet = programBullet;
    this.separator = separator;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentRadioBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflated root gets no layout params from a container and stays detached
    // until the caller adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentRadioBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here, and attaching happens below with addView, so
    // bind always receives the layout's own root rather than the parent. When attachToParent is
    // true, parent must be non-null or addView throws.
    View root = inflater.inflate(R.layout.fragment_radio, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentRadioBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      // Throws ClassCastException unless the layout's root is a ConstraintLayout.
      ConstraintLayout contentView = (ConstraintLayout) rootView;

      id = R.id.currentProgramImage;
      // findChildViewById returns null when no view under rootView has this id, and the break
      // leaves id holding this value for the message below.
      ImageView currentProgramImage = ViewBindings.findChildViewById(rootView, id);
      if (currentProgramImage == null) {
        break missingId;
      }

      id = R.id.currentProgramTime;
      TextView currentProgramTime = ViewBindings.findChildViewById(rootView, id);
      if (currentProgramTime == null) {
        break missingId;
      }

      id = R.id.currentProgramTitle;
      TextView currentProgramTitle = ViewBindings.findChildViewById(rootView, id);
      if (currentProgramTitle == null) {
        break missingId;
      }

      id = R.id.equalizer;
      ImageView equalizer = ViewBindings.findChildViewById(rootView, id);
      if (equalizer == null) {
        break missingId;
      }

      id = R.id.nextProgramTitle;
      TextView nextProgramTitle = ViewBindings.findChildViewById(rootView, id);
      if (nextProgramTitle == null) {
        break missingId;
      }

      id = R.id.playButton;
      ImageView playButton = ViewBindings.findChildViewById(rootView, id);
      if (playButton == null) {
        break missingId;
      }

      id = R.id.programBullet;
      View programBullet = ViewBindings.findChildViewById(rootView, id);
      if (programBullet == null) {
        break missingId;
      }

      id = R.id.separator;
      View separator = ViewBindings.findChildViewById(rootView, id);
      if (separator == null) {
        break missingId;
      }

      // Reached only when all eight lookups succeeded, so every field of the binding is non-null.
      return new FragmentRadioBinding((ConstraintLayout) rootView, contentView, currentProgramImage,
          currentProgramTime, currentProgramTitle, equalizer, nextProgramTitle, playButton,
          programBullet, separator);
    }
    // Example: if currentProgramImage is found but currentProgramTime is not, id still holds
    // R.id.currentProgramTime, so the message ends with that resource's full name in
    // package:id/currentProgramTime form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
