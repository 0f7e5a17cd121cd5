/*
 * Holds typed references to the views of a live audio item: call and studio buttons, a play button
 * with its container and loader, an equalizer image, a background image, title and time text, and
 * a phone image. inflate builds the layout and passes its root to bind, which finds the children
 * by id in a fixed order and throws on the first one missing. The root ConstraintLayout itself is
 * exposed twice, as getRoot() and as livePlayerContainer. Every field is final and set once in the
 * private constructor, so the binding does not change after bind returns.
 */
package com.garberia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garberia.R;

/**
 * No public constructor: instances come only from bind, directly or through inflate, so every
 * field is checked non-null before use.
 */
public final class LiveAudioItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView callButton;

  @NonNull
  public final TextView directStudioButton;

  @NonNull
  public final ImageView equalizerImageView;

  @NonNull
  public final ImageView livePlayerBackgroundImage;

  @NonNull
  public final ImageView livePlayerButton;

  @NonNull
  public final FrameLayout livePlayerButtonContainer;

  /**
   * Not a separate child: bind assigns the cast root here, so this and getRoot() return the same
   * ConstraintLayout.
   */
  @NonNull
  public final ConstraintLayout livePlayerContainer;

  @NonNull
  public final ProgressBar livePlayerLoader;

  @NonNull
  public final TextView livePlayerTimeTextView;

  @NonNull
  public final TextView livePlayerTitleTextView;

  @NonNull
  public final ImageView phoneImage;

  /**
   * Plain field assignment; argument order must match the call in bind, since several parameters
   * share a type and a swap would still compile.
   */
  private LiveAudioItemBinding(@NonNull ConstraintLayout rootView, @NonNull TextView callButton,
      @NonNull TextView directStudioButton, @NonNull ImageView equalizerImageView,
      @NonNull ImageView livePlayerBackgroundImage, @NonNull ImageView livePlayerButton,
      @NonNull FrameLayout livePlayerButtonContainer,
      @NonNull ConstraintLayout livePlayerContainer, @NonNull ProgressBar livePlayerLoader,
      @NonNull TextView livePlayerTimeTextView, @NonNull TextView livePlayerTitleTextView,
      @NonNull ImageView phoneImage) {
    this.rootView = rootView;
    this.callButton = callButton;
    this.directStudioButton = directStudioButton;
    this.equalizerImageView = equalizerImageView;
    this.livePlayerBackgroundImage = livePlayerBackgroundImage;
    this.livePlayerButton = livePlayerButton;
    this.livePlayerButtonContainer = livePlayerButtonContainer;
    this.livePlayerContainer = livePlayerContainer;
    this.livePlayerLoader = livePlayerLoader;
    this.livePlayerTimeTextView = livePlayerTimeTextView;
    this.livePlayerTitleTextView = livePlayerTitleTextView;
    this.phoneImage = phoneImage;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Convenience form with no parent and no attachment; the caller must add getRoot() to a
   * hierarchy itself.
   */
  @NonNull
  public static LiveAudioItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LiveAudioItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Gives the inflater the parent only for layout params and never attaches there, so the
    // returned View is the item root, not the parent.
    View root = inflater.inflate(R.layout.live_audio_item, parent, false);
    if (attachToParent) {
      // Throws NullPointerException if attachToParent is true but parent is null.
      parent.addView(root);
    }
    // Binding happens after any addView, so a missing child throws while the root may already be
    // attached.
    return bind(root);
  }

  /**
   * Works on any inflated root of this layout; throws NullPointerException naming the first
   * missing id, checked in the order below.
   */
  @NonNull
  public static LiveAudioItemBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Setting id before each lookup means a break leaves it naming the failed view, which the code
    // after the block reports.
    missingId: {
      id = R.id.callButton;
      TextView callButton = ViewBindings.findChildViewById(rootView, id);
      if (callButton == null) {
        break missingId;
      }

      id = R.id.directStudioButton;
      TextView directStudioButton = ViewBindings.findChildViewById(rootView, id);
      if (directStudioButton == null) {
        break missingId;
      }

      id = R.id.equalizerImageView;
      ImageView equalizerImageView = ViewBindings.findChildViewById(rootView, id);
      if (equalizerImageView == null) {
        break missingId;
      }

      id = R.id.livePlayerBackgroundImage;
      ImageView livePlayerBackgroundImage = ViewBindings.findChildViewById(rootView, id);
      if (livePlayerBackgroundImage == null) {
        break missingId;
      }

      id = R.id.livePlayerButton;
      ImageView livePlayerButton = ViewBindings.findChildViewById(rootView, id);
      if (livePlayerButton == null) {
        break missingId;
      }

      id = R.id.livePlayerButtonContainer;
      FrameLayout livePlayerButtonContainer = ViewBindings.findChildViewById(rootView, id);
      if (livePlayerButtonContainer == null) {
        break missingId;
      }

      // Cast rather than looked up, since the container is the root; a non-ConstraintLayout root
      // throws ClassCastException here, after the six earlier lookups have passed.
      ConstraintLayout livePlayerContainer = (ConstraintLayout) rootView;

      id = R.id.livePlayerLoader;
      ProgressBar livePlayerLoader = ViewBindings.findChildViewById(rootView, id);
      if (livePlayerLoader == null) {
        break missingId;
      }

      id = R.id.livePlayerTimeTextView;
      TextView livePlayerTimeTextView = ViewBindings.findChildViewById(rootView, id);
      if (livePlayerTimeTextView == null) {
        break missingId;
      }

      id = R.id.livePlayerTitleTextView;
      TextView livePlayerTitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (livePlayerTitleTextView == null) {
        break missingId;
      }

      id = R.id.phoneImage;
      ImageView phoneImage = ViewBindings.findChildViewById(rootView, id);
      if (phoneImage == null) {
        break missingId;
      }

      // The constructor call casts the root again; the views are passed in the same order as the
      // constructor's parameters.
      return new LiveAudioItemBinding((ConstraintLayout) rootView, callButton, directStudioButton,
          equalizerImageView, livePlayerBackgroundImage, livePlayerButton,
          livePlayerButtonContainer, livePlayerContainer, livePlayerLoader, livePlayerTimeTextView,
          livePlayerTitleTextView, phoneImage);
    }
    // Only a break reaches here; getResourceName converts id to its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
