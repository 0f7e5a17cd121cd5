/*
 * Gives typed access to the views of the outbrain_sfeed_single_item_custom layout, whose root must
 * be a LinearLayout. Both inflate overloads end in bind, which finds each required child by ID
 * below the root and hands the views to the private constructor. bind can also be called directly
 * on a view inflated elsewhere. Every field is final and set once, so an instance stays tied to
 * the tree it was built from.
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

public final class OutbrainSfeedSingleItemCustomBinding implements ViewBinding {
  /**
   * Same object as obSfSingleItem, exposed only through getRoot.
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
   * Not found by ID: bind assigns it the root view itself.
   */
  @NonNull
  public final LinearLayout obSfSingleItem;

  @NonNull
  public final View obShadowView;

  @NonNull
  public final ConstraintLayout outbrainImageWrapperLayout;

  @NonNull
  public final ImageView outbrainRecDisclosureImageView;

  @NonNull
  public final ImageView outbrainRecLogoImageView;

  /**
   * Called only from bind, after every lookup has returned non-null.
   */
  private OutbrainSfeedSingleItemCustomBinding(@NonNull LinearLayout rootView,
      @NonNull OBCardView cv, @NonNull TextView obPaidLabel, @NonNull ImageView obRecImage,
      @NonNull RelativeLayout obRecImageLayout, @NonNull TextView obRecSource,
      @NonNull TextView obRecTitle, @NonNull LinearLayout obSfSingleItem,
      @NonNull View obShadowView, @NonNull ConstraintLayout outbrainImageWrapperLayout,
      @NonNull ImageView outbrainRecDisclosureImageView,
      @NonNull ImageView outbrainRecLogoImageView) {
    this.rootView = rootView;
    this.cv = cv;
    this.obPaidLabel = obPaidLabel;
    this.obRecImage = obRecImage;
    this.obRecImageLayout = obRecImageLayout;
    this.obRecSource = obRecSource;
    this.obRecTitle = obRecTitle;
    this.obSfSingleItem = obSfSingleItem;
    this.obShadowView = obShadowView;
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
  public static OutbrainSfeedSingleItemCustomBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the root's layout attributes yield no LayoutParams, and the view stays
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OutbrainSfeedSingleItemCustomBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is kept false so the call returns the layout's own root rather than parent,
    // which is what bind needs; parent still supplies the LayoutParams.
    View root = inflater.inflate(R.layout.outbrain_sfeed_single_item_custom, parent, false);
    // parent must be non-null when attachToParent is true, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OutbrainSfeedSingleItemCustomBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block so its ID can be reported.
    int id;
    // id holds the last ID tried. For example, if ob_rec_image is absent, cv and ob_paid_label are
    // found, id stays at R.id.ob_rec_image, and the later views are never searched.
    missingId: {
      id = R.id.cv;
      // findChildViewById searches only the views below rootView, not rootView itself.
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

      // A root that is not a LinearLayout throws ClassCastException here, before the remaining
      // lookups run.
      LinearLayout obSfSingleItem = (LinearLayout) rootView;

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

      return new OutbrainSfeedSingleItemCustomBinding((LinearLayout) rootView, cv, obPaidLabel,
          obRecImage, obRecImageLayout, obRecSource, obRecTitle, obSfSingleItem, obShadowView,
          outbrainImageWrapperLayout, outbrainRecDisclosureImageView, outbrainRecLogoImageView);
    }
    // Yields a name of the form package:id/ob_rec_image; an ID unknown to these resources makes
    // this throw Resources.NotFoundException instead.
    String missingId = rootView.getResources().getResourceName(id);
    // Callers see a NullPointerException carrying that name rather than a binding with a null
    // field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
