/*
 * Binds the fragment_show_header layout into typed fields, either through the inflate overloads
 * that end in bind or through bind on an existing view. bind walks the ids in field order. The
 * Facebook and Twitter images, the header image, the presenters and schedule texts and the title
 * icon are required, and the first one missing stops binding with a NullPointerException naming
 * it. guideline, the faded image, the separator and the summary are optional and are stored as
 * null when not found. Unlike the other bindings here, the root is kept as a plain View and is
 * never cast.
 */
package com.garberia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garberia.R;
import com.garberia.app.legacy.image.view.AspectRatioImageView;

public final class FragmentShowHeaderBinding implements ViewBinding {
  /**
   * Kept as View, so bind accepts any root type and getRoot returns it unchanged.
   */
  @NonNull
  private final View rootView;

  @Nullable
  public final Guideline guideline;

  @NonNull
  public final ImageView showFragmentFacebookImage;

  @Nullable
  public final View showFragmentHeaderFadedImage;

  /**
   * The generic lookup result is assigned to AspectRatioImageView, so a view with this id of
   * another class fails with ClassCastException rather than a null check.
   */
  @NonNull
  public final AspectRatioImageView showFragmentHeaderImage;

  @Nullable
  public final View showFragmentHeaderSeparator;

  @NonNull
  public final TextView showFragmentPresentersText;

  @NonNull
  public final TextView showFragmentScheduleText;

  /**
   * Optional, like guideline, the faded image and the separator. It is never checked, so it is
   * null when the layout lacks it.
   */
  @Nullable
  public final TextView showFragmentSummary;

  @NonNull
  public final ImageView showFragmentTitleIcon;

  @NonNull
  public final ImageView showFragmentTwitterImage;

  private FragmentShowHeaderBinding(@NonNull View rootView, @Nullable Guideline guideline,
      @NonNull ImageView showFragmentFacebookImage, @Nullable View showFragmentHeaderFadedImage,
      @NonNull AspectRatioImageView showFragmentHeaderImage,
      @Nullable View showFragmentHeaderSeparator, @NonNull TextView showFragmentPresentersText,
      @NonNull TextView showFragmentScheduleText, @Nullable TextView showFragmentSummary,
      @NonNull ImageView showFragmentTitleIcon, @NonNull ImageView showFragmentTwitterImage) {
    this.rootView = rootView;
    this.guideline = guideline;
    this.showFragmentFacebookImage = showFragmentFacebookImage;
    this.showFragmentHeaderFadedImage = showFragmentHeaderFadedImage;
    this.showFragmentHeaderImage = showFragmentHeaderImage;
    this.showFragmentHeaderSeparator = showFragmentHeaderSeparator;
    this.showFragmentPresentersText = showFragmentPresentersText;
    this.showFragmentScheduleText = showFragmentScheduleText;
    this.showFragmentSummary = showFragmentSummary;
    this.showFragmentTitleIcon = showFragmentTitleIcon;
    this.showFragmentTwitterImage = showFragmentTwitterImage;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentShowHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root is neither attached nor given layout params from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentShowHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent is used only to build layout params. The view is added afterwards, so parent must be
    // non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_show_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentShowHeaderBinding bind(@NonNull View rootView) {
    // Holds the id of the required view being looked up, so a break out of the block can report
    // it.
    int id;
    missingId: {
      Guideline guideline = ViewBindings.findChildViewById(rootView, R.id.guideline);
      id = R.id.showFragmentFacebookImage;
      ImageView showFragmentFacebookImage = ViewBindings.findChildViewById(rootView, R.id.showFragmentFacebookImage);
      if (showFragmentFacebookImage == null) {
        break missingId;
      }
      View showFragmentHeaderFadedImage = ViewBindings.findChildViewById(rootView, R.id.showFragmentHeaderFadedImage);
      id = R.id.showFragmentHeaderImage;
      AspectRatioImageView showFragmentHeaderImage = ViewBindings.findChildViewById(rootView, R.id.showFragmentHeaderImage);
      if (showFragmentHeaderImage == null) {
        break missingId;
      }
      View showFragmentHeaderSeparator = ViewBindings.findChildViewById(rootView, R.id.showFragmentHeaderSeparator);
      id = R.id.showFragmentPresentersText;
      TextView showFragmentPresentersText = ViewBindings.findChildViewById(rootView, R.id.showFragmentPresentersText);
      if (showFragmentPresentersText == null) {
        break missingId;
      }
      // Set again before this lookup even though the previous view was also required. Each
      // required view must report its own id when missing.
      id = R.id.showFragmentScheduleText;
      TextView showFragmentScheduleText = ViewBindings.findChildViewById(rootView, R.id.showFragmentScheduleText);
      if (showFragmentScheduleText == null) {
        break missingId;
      }
      // The summary lookup leaves id untouched. Because this step never breaks, the stale schedule
      // text id is never read on this path.
      TextView showFragmentSummary = ViewBindings.findChildViewById(rootView, R.id.showFragmentSummary);
      id = R.id.showFragmentTitleIcon;
      ImageView showFragmentTitleIcon = ViewBindings.findChildViewById(rootView, R.id.showFragmentTitleIcon);
      if (showFragmentTitleIcon == null) {
        break missingId;
      }
      id = R.id.showFragmentTwitterImage;
      ImageView showFragmentTwitterImage = ViewBindings.findChildViewById(rootView, R.id.showFragmentTwitterImage);
      if (showFragmentTwitterImage == null) {
        break missingId;
      }
      // All six required views are non-null here. The optional ones pass through as found,
      // possibly null.
      return new FragmentShowHeaderBinding(rootView, guideline, showFragmentFacebookImage, showFragmentHeaderFadedImage, showFragmentHeaderImage, showFragmentHeaderSeparator, showFragmentPresentersText, showFragmentScheduleText, showFragmentSummary, showFragmentTitleIcon, showFragmentTwitterImage);
    }
    // For example, a missing showFragmentTitleIcon leaves id at R.id.showFragmentTitleIcon, and
    // the message ends with that id's full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
