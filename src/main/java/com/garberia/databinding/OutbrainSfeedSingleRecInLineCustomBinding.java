/*
 * Gives typed access to the views of the outbrain_sfeed_single_rec_in_line_custom layout, whose
 * root must be an OBCardView. The inflate overloads create the tree and pass its root to bind,
 * which resolves each child by ID in a fixed order and builds the instance through the private
 * constructor. The card itself is the root, so outbrainItemWrapper and getRoot() return the same
 * view.
 */
package com.garberia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garberia.R;
import com.outbrain.OBSDK.Viewability.OBCardView;

public final class OutbrainSfeedSingleRecInLineCustomBinding implements ViewBinding {
  /**
   * Same object as outbrainItemWrapper.
   */
  @NonNull
  private final OBCardView rootView;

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

  @NonNull
  public final View obShadowView;

  @NonNull
  public final ConstraintLayout outbrainImageWrapperLayout;

  /**
   * Set to the root view by bind rather than looked up by ID.
   */
  @NonNull
  public final OBCardView outbrainItemWrapper;

  @NonNull
  public final ImageView outbrainRecDisclosureImageView;

  @NonNull
  public final ImageView outbrainRecLogoImageView;

  /**
   * Private so that instances come only from bind, which guarantees every argument is non-null.
   */
  private OutbrainSfeedSingleRecInLineCustomBinding(@NonNull OBCardView rootView,
      @NonNull TextView obPaidLabel, @NonNull ImageView obRecImage,
      @NonNull RelativeLayout obRecImageLayout, @NonNull TextView obRecSource,
      @NonNull TextView obRecTitle, @NonNull View obShadowView,
      @NonNull ConstraintLayout outbrainImageWrapperLayout, @NonNull OBCardView outbrainItemWrapper,
      @NonNull ImageView outbrainRecDisclosureImageView,
      @NonNull ImageView outbrainRecLogoImageView) {
    this.rootView = rootView;
    this.obPaidLabel = obPaidLabel;
    this.obRecImage = obRecImage;
    this.obRecImageLayout = obRecImageLayout;
    this.obRecSource = obRecSource;
    this.obRecTitle = obRecTitle;
    this.obShadowView = obShadowView;
    this.outbrainImageWrapperLayout = outbrainImageWrapperLayout;
    this.outbrainItemWrapper = outbrainItemWrapper;
    this.outbrainRecDisclosureImageView = outbrainRecDisclosureImageView;
    this.outbrainRecLogoImageView = outbrainRecLogoImageView;
  }

  @Override
  @NonNull
  public OBCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static OutbrainSfeedSingleRecInLineCustomBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Same as inflate(inflater, null, false): the root gets no parent LayoutParams and nothing is
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OutbrainSfeedSingleRecInLineCustomBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false returns the card itself; passing true would return parent
    // and make bind look in the wrong tree.
    View root = inflater.inflate(R.layout.outbrain_sfeed_single_rec_in_line_custom, parent, false);
    // Requires a non-null parent, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OutbrainSfeedSingleRecInLineCustomBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block so its ID can be reported.
    int id;
    // Checks run in a fixed order and stop at the first failure, so id names the earliest missing
    // view. For example, if both ob_rec_source and ob_shadow_view are absent, only ob_rec_source
    // is reported.
    missingId: {
      id = R.id.ob_paid_label;
      // findChildViewById looks only below rootView, so the root's own ID never matches here.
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

      id = R.id.ob_shadow_view;
      View obShadowView = ViewBindings.findChildViewById(rootView, id);
      if (obShadowView == null) {
        break missingId;
      }

      id = R.id.outbrain_image_wrapper_layout;
      ConstraintLayout outbrainImageWrapperLayout = ViewBindings.findChildViewById(rootView, id);
      if (outbrainImageWrapperLayout == null) {
        break missingId;
      }

      OBCardView outbrainItemWrapper = (OBCardView) rootView;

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

      return new OutbrainSfeedSingleRecInLineCustomBinding((OBCardView) rootView, obPaidLabel,
          obRecImage, obRecImageLayout, obRecSource, obRecTitle, obShadowView,
          outbrainImageWrapperLayout, outbrainItemWrapper, outbrainRecDisclosureImageView,
          outbrainRecLogoImageView);
    }
    // Converts the numeric ID into its resource name for the message, for example
    // package:id/ob_rec_source.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown as a NullPointerException, so a binding never exists with a view missing.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
