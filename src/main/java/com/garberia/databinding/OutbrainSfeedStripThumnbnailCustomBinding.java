/*
 * Gives typed access to the views of the outbrain_sfeed_strip_thumnbnail_custom layout, whose root
 * must be a LinearLayout with an OBCardView and an inner LinearLayout among its descendants. Both
 * inflate overloads funnel into bind. bind resolves eleven children by ID, reuses the root for
 * obSfStripThumbnailItem, and passes all of them to the private constructor. A binding either has
 * every view or is not created at all.
 */
package com.garberia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garberia.R;
import com.outbrain.OBSDK.Viewability.OBCardView;

public final class OutbrainSfeedStripThumnbnailCustomBinding implements ViewBinding {
  /**
   * Same object as obSfStripThumbnailItem, returned by getRoot.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final OBCardView cv;

  @NonNull
  public final TextView obPaidLabel;

  @NonNull
  public final ImageView obRecImage;

  @NonNull
  public final RelativeLayout obRecImageLayout;

  @NonNull
  public final TextView obRecSource;

  @NonNull
  public final TextView obRecTitle;

  /**
   * Holds the root view itself, not a looked-up child.
   */
  @NonNull
  public final LinearLayout obSfStripThumbnailItem;

  @NonNull
  public final View obShadowView;

  /**
   * Distinct from the root: it is found by its own ID, so it must be a descendant LinearLayout.
   */
  @NonNull
  public final LinearLayout obStripThumbnailLinearLayout;

  @NonNull
  public final ConstraintLayout outbrainImageWrapperLayout;

  @NonNull
  public final ImageView outbrainRecDisclosureImageView;

  @NonNull
  public final ImageView outbrainRecLogoImageView;

  /**
   * Only bind calls this, once all eleven lookups have produced views.
   */
  private OutbrainSfeedStripThumnbnailCustomBinding(@NonNull LinearLayout rootView,
      @NonNull OBCardView cv, @NonNull TextView obPaidLabel, @NonNull ImageView obRecImage,
      @NonNull RelativeLayout obRecImageLayout, @NonNull TextView obRecSource,
      @NonNull TextView obRecTitle, @NonNull LinearLayout obSfStripThumbnailItem,
      @NonNull View obShadowView, @NonNull LinearLayout obStripThumbnailLinearLayout,
      @NonNull ConstraintLayout outbrainImageWrapperLayout,
      @NonNull ImageView outbrainRecDisclosureImageView,
      @NonNull ImageView outbrainRecLogoImageView) {
    this.rootView = rootView;
    this.cv = cv;
    this.obPaidLabel = obPaidLabel;
    this.obRecImage = obRecImage;
    this.obRecImageLayout = obRecImageLayout;
    this.obRecSource = obRecSource;
    this.obRecTitle = obRecTitle;
    this.obSfStripThumbnailItem = obSfStripThumbnailItem;
    this.obShadowView = obShadowView;
    this.obStripThumbnailLinearLayout = obStripThumbnailLinearLayout;
    this.outbrainImageWrapperLayout = outbrainImageWrapperLayout;
    this.outbrainRecDisclosureImageView = outbrainRecDisclosureImageView;
    this.outbrainRecLogoImageView = outbrainRecLogoImageView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OutbrainSfeedStripThumnbnailCustomBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attaching; the caller adds the view later if needed.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OutbrainSfeedStripThumnbnailCustomBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the returned view is this layout's root; with true, bind would
    // receive parent instead.
    View root = inflater.inflate(R.layout.outbrain_sfeed_strip_thumnbnail_custom, parent, false);
    // A true flag with a null parent makes addView throw, so parent is required in that case.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OutbrainSfeedStripThumnbnailCustomBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block so its ID can be reported.
    int id;
    // For example, if only ob_strip_thumbnail_linear_layout is missing, seven lookups succeed
    // first, id is left at R.id.ob_strip_thumbnail_linear_layout, and the three later lookups
    // never run.
    missingId: {
      id = R.id.cv;
      // This is a generic lookup whose result type comes from the assignment, so a view of another
      // class under this ID would throw ClassCastException.
      OBCardView cv = ViewBindings.findChildViewById(rootView, id);
      if (cv == null) {
        break missingId;
      }

      id = R.id.ob_paid_label;
      TextView obPaidLabel = ViewBindings.findChildViewById(rootView, id);
      if (obPaidLabel == null) {
        break missingId;
      }

      id = R.id.ob_rec_image;
      ImageView obRecImage = ViewBindings.findChildViewById(rootView, id);
      if (obRecImage == null) {
        break missingId;
      }

      id = R.id.ob_rec_image_layout;
      RelativeLayout obRecImageLayout = ViewBindings.findChildViewById(rootView, id);
      if (obRecImageLayout == null) {
        break missingId;
      }

      id = R.id.ob_rec_source;
      TextView obRecSource = ViewBindings.findChildViewById(rootView, id);
      if (obRecSource == null) {
        break missingId;
      }

      id = R.id.ob_rec_title;
      TextView obRecTitle = ViewBindings.findChildViewById(rootView, id);
      if (obRecTitle == null) {
        break missingId;
      }

      // Reuses the root instead of searching; a root that is not a LinearLayout throws
      // ClassCastException here.
      LinearLayout obSfStripThumbnailItem = (LinearLayout) rootView;

      id = R.id.ob_shadow_view;
      View obShadowView = ViewBindings.findChildViewById(rootView, id);
      if (obShadowView == null) {
        break missingId;
      }

      id = R.id.ob_strip_thumbnail_linear_layout;
      LinearLayout obStripThumbnailLinearLayout = ViewBindings.findChildViewById(rootView, id);
      if (obStripThumbnailLinearLayout == null) {
        break missingId;
      }

      id = R.id.outbrain_image_wrapper_layout;
      ConstraintLayout outbrainImageWrapperLayout = ViewBindings.findChildViewById(rootView, id);
      if (outbrainImageWrapperLayout == null) {
        break missingId;
      }

      id = R.id.outbrain_rec_disclosure_image_view;
      ImageView outbrainRecDisclosureImageView = ViewBindings.findChildViewById(rootView, id);
      if (outbrainRecDisclosureImageView == null) {
        break missingId;
      }

      id = R.id.outbrain_rec_logo_image_view;
      ImageView outbrainRecLogoImageView = ViewBindings.findChildViewById(rootView, id);
      if (outbrainRecLogoImageView == null) {
        break missingId;
      }

      return new OutbrainSfeedStripThumnbnailCustomBinding((LinearLayout) rootView, cv,
          obPaidLabel, obRecImage, obRecImageLayout, obRecSource, obRecTitle, obSfStripThumbnailItem,
          obShadowView, obStripThumbnailLinearLayout, outbrainImageWrapperLayout,
          outbrainRecDisclosureImageView, outbrainRecLogoImageView);
    }
    // Turns the last ID tried into a name like package:id/ob_strip_thumbnail_linear_layout for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    // Reported as a NullPointerException whose message carries that name.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
