/*
 * Gives typed access to the views of the live_video_redirector_item layout, so callers do not look
 * them up by id again. Either inflate overload builds the view tree and passes it to bind. bind
 * resolves each required child in a fixed order and stops at the first one that is absent,
 * throwing a NullPointerException that names it. The root ConstraintLayout is also exposed as
 * livePlayerContainer, so that field and getRoot return the same object.
 */
package com.garberia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garberia.R;
import com.garberia.app.legacy.image.view.AspectRatioImageView;

public final class LiveVideoRedirectorItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AspectRatioImageView currentProgramImage;

  @NonNull
  public final TextView directTextView;

  @NonNull
  public final Guideline liveItemGuideline;

  @NonNull
  public final ConstraintLayout livePlayerContainer;

  @NonNull
  public final TextView subTitleTextView;

  @NonNull
  public final TextView titleTextView;

  /**
   * Private, so every instance comes from bind after every child lookup has succeeded, and no
   * field starts out null.
   */
  private LiveVideoRedirectorItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull AspectRatioImageView currentProgramImage, @NonNull TextView directTextView,
      @NonNull Guideline liveItemGuideline, @NonNull ConstraintLayout livePlayerContainer,
      @NonNull TextView subTitleTextView, @NonNull TextView titleTextView) {
    this.rootView = rootView;
    this.currentProgramImage = currentProgramImage;
    this.directTextView = directTextView;
    this.liveItemGuideline = liveItemGuideline;
    this.livePlayerContainer = livePlayerContainer;
    this.subTitleTextView = subTitleTextView;
    this.titleTextView = titleTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LiveVideoRedirectorItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LiveVideoRedirectorItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the root gets layout params suited to it. Attaching is left
    // false here and done below, so the view is never added twice.
    View root = inflater.inflate(R.layout.live_video_redirector_item, parent, false);
    // If attachToParent is true and parent is null, addView throws a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LiveVideoRedirectorItemBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the failure below can name the missing view.
    int id;
    missingId: {
      id = R.id.currentProgramImage;
      AspectRatioImageView currentProgramImage = ViewBindings.findChildViewById(rootView, id);
      if (currentProgramImage == null) {
        break missingId;
      }

      id = R.id.directTextView;
      TextView directTextView = ViewBindings.findChildViewById(rootView, id);
      if (directTextView == null) {
        break missingId;
      }

      id = R.id.liveItemGuideline;
      Guideline liveItemGuideline = ViewBindings.findChildViewById(rootView, id);
      if (liveItemGuideline == null) {
        break missingId;
      }

      // No lookup is done because this field is the root itself, so nothing can be missing here. A
      // root of another type fails with ClassCastException instead.
      ConstraintLayout livePlayerContainer = (ConstraintLayout) rootView;

      id = R.id.subTitleTextView;
      TextView subTitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (subTitleTextView == null) {
        break missingId;
      }

      id = R.id.titleTextView;
      TextView titleTextView = ViewBindings.findChildViewById(rootView, id);
      if (titleTextView == null) {
        break missingId;
      }

      return new LiveVideoRedirectorItemBinding((ConstraintLayout) rootView, currentProgramImage,
          directTextView, liveItemGuideline, livePlayerContainer, subTitleTextView, titleTextView);
    }
    // id still holds the lookup that failed. For example, if directTextView is absent, the block
    // exits with id = R.id.directTextView, and getResourceName returns a name ending in
    // id/directTextView.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
