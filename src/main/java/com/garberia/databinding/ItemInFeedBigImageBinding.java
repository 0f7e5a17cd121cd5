/*
 * Holds typed references to every required view of the item_in_feed_big_image layout: an
 * AspectRatioImageView image, an OBTextView title, a Group and the logo, source, sponsored and
 * disclosure views. The inflate overloads create the layout and pass its root to bind. bind looks
 * up each child ID in a fixed order and throws a NullPointerException naming the first absent ID;
 * otherwise it returns an instance whose fields never change. The root must be a ConstraintLayout,
 * and it also serves as inFeedRootLayout.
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
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garberia.R;
import com.garberia.app.legacy.image.view.AspectRatioImageView;
import com.outbrain.OBSDK.Viewability.OBTextView;

public final class ItemInFeedBigImageBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView inFeedDisclosureImage;

  @NonNull
  public final Group inFeedGroup;

  @NonNull
  public final AspectRatioImageView inFeedImage;

  @NonNull
  public final ImageView inFeedLogo;

  /**
   * Same object as the root: bind assigns it by casting rootView rather than by a child lookup.
   */
  @NonNull
  public final ConstraintLayout inFeedRootLayout;

  @NonNull
  public final TextView inFeedSource;

  @NonNull
  public final TextView inFeedSponsored;

  @NonNull
  public final OBTextView inFeedTitle;

  private ItemInFeedBigImageBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView inFeedDisclosureImage, @NonNull Group inFeedGroup,
      @NonNull AspectRatioImageView inFeedImage, @NonNull ImageView inFeedLogo,
      @NonNull ConstraintLayout inFeedRootLayout, @NonNull TextView inFeedSource,
      @NonNull TextView inFeedSponsored, @NonNull OBTextView inFeedTitle) {
    this.rootView = rootView;
    this.inFeedDisclosureImage = inFeedDisclosureImage;
    this.inFeedGroup = inFeedGroup;
    this.inFeedImage = inFeedImage;
    this.inFeedLogo = inFeedLogo;
    this.inFeedRootLayout = inFeedRootLayout;
    this.inFeedSource = inFeedSource;
    this.inFeedSponsored = inFeedSponsored;
    this.inFeedTitle = inFeedTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemInFeedBigImageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemInFeedBigImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the root gets matching layout params. The addView below
    // attaches it when attachToParent is true, which requires a non-null parent.
    View root = inflater.inflate(R.layout.item_in_feed_big_image, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemInFeedBigImageBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Lookups run in field order, and the first one that returns null stores its ID and leaves
    // this block, so later views are not checked. For example, with both inFeedLogo and
    // inFeedTitle absent, the message names only inFeedLogo.
    missingId: {
      ImageView inFeedDisclosureImage = ViewBindings.findChildViewById(rootView, R.id.inFeedDisclosureImage);
      if (inFeedDisclosureImage == null) {
        id = R.id.inFeedDisclosureImage;
        break missingId;
      }

      Group inFeedGroup = ViewBindings.findChildViewById(rootView, R.id.inFeedGroup);
      if (inFeedGroup == null) {
        id = R.id.inFeedGroup;
        break missingId;
      }

      AspectRatioImageView inFeedImage = ViewBindings.findChildViewById(rootView, R.id.inFeedImage);
      if (inFeedImage == null) {
        id = R.id.inFeedImage;
        break missingId;
      }

      ImageView inFeedLogo = ViewBindings.findChildViewById(rootView, R.id.inFeedLogo);
      if (inFeedLogo == null) {
        id = R.id.inFeedLogo;
        break missingId;
      }

      // This cast sits between lookups, so a root that is not a ConstraintLayout throws
      // ClassCastException here. That happens after the first four views were found and before the
      // source, sponsored and title checks.
      ConstraintLayout inFeedRootLayout = (ConstraintLayout) rootView;

      TextView inFeedSource = ViewBindings.findChildViewById(rootView, R.id.inFeedSource);
      if (inFeedSource == null) {
        id = R.id.inFeedSource;
        break missingId;
      }

      TextView inFeedSponsored = ViewBindings.findChildViewById(rootView, R.id.inFeedSponsored);
      if (inFeedSponsored == null) {
        id = R.id.inFeedSponsored;
        break missingId;
      }

      OBTextView inFeedTitle = ViewBindings.findChildViewById(rootView, R.id.inFeedTitle);
      if (inFeedTitle == null) {
        id = R.id.inFeedTitle;
        break missingId;
      }

      return new ItemInFeedBigImageBinding((ConstraintLayout) rootView, inFeedDisclosureImage,
          inFeedGroup, inFeedImage, inFeedLogo, inFeedRootLayout, inFeedSource, inFeedSponsored,
          inFeedTitle);
    }
    // Turns the recorded integer ID into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
