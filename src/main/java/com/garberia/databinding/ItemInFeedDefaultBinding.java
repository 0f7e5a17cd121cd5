/*
 * Holds typed references to every required view of the item_in_feed_default layout: a Guideline,
 * an ObservableSizeImageView image with a corner-layer ImageView over it, an OBTextView title, a
 * Group and the logo, source, sponsored and disclosure views. inflate creates the layout and hands
 * the root to bind. bind checks each child ID in declaration order and throws a
 * NullPointerException naming the first one it cannot find; otherwise it builds the holder. The
 * root must be a ConstraintLayout and is stored twice, as rootView and as inFeedRootLayout.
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
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garberia.R;
import com.garberia.app.legacy.image.view.ObservableSizeImageView;
import com.outbrain.OBSDK.Viewability.OBTextView;

public final class ItemInFeedDefaultBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Even a Guideline is a required child. It is looked up first, so if the layout lacks it, bind
   * throws before any other view is checked.
   */
  @NonNull
  public final Guideline imageSeparator;

  @NonNull
  public final ImageView inFeedDisclosureImage;

  @NonNull
  public final Group inFeedGroup;

  @NonNull
  public final ObservableSizeImageView inFeedImage;

  @NonNull
  public final ImageView inFeedImageCornerLayer;

  @NonNull
  public final ImageView inFeedLogo;

  /**
   * Same object as the root; bind fills it by casting rootView, not by searching for a child.
   */
  @NonNull
  public final ConstraintLayout inFeedRootLayout;

  @NonNull
  public final TextView inFeedSource;

  @NonNull
  public final TextView inFeedSponsored;

  @NonNull
  public final OBTextView inFeedTitle;

  private ItemInFeedDefaultBinding(@NonNull ConstraintLayout rootView,
      @NonNull Guideline imageSeparator, @NonNull ImageView inFeedDisclosureImage,
      @NonNull Group inFeedGroup, @NonNull ObservableSizeImageView inFeedImage,
      @NonNull ImageView inFeedImageCornerLayer, @NonNull ImageView inFeedLogo,
      @NonNull ConstraintLayout inFeedRootLayout, @NonNull TextView inFeedSource,
      @NonNull TextView inFeedSponsored, @NonNull OBTextView inFeedTitle) {
    this.rootView = rootView;
    this.imageSeparator = imageSeparator;
    this.inFeedDisclosureImage = inFeedDisclosureImage;
    this.inFeedGroup = inFeedGroup;
    this.inFeedImage = inFeedImage;
    this.inFeedImageCornerLayer = inFeedImageCornerLayer;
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
  public static ItemInFeedDefaultBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemInFeedDefaultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToRoot false so the parent only shapes the layout params. The
    // conditional addView attaches it afterwards and needs a non-null parent when attachToParent
    // is true.
    View root = inflater.inflate(R.layout.item_in_feed_default, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemInFeedDefaultBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The first null lookup records its ID and breaks out, skipping the remaining checks. For
    // instance, if inFeedImageCornerLayer and inFeedSource are both missing, only
    // inFeedImageCornerLayer is reported, because it is checked earlier.
    missingId: {
      Guideline imageSeparator = ViewBindings.findChildViewById(rootView, R.id.imageSeparator);
      if (imageSeparator == null) {
        id = R.id.imageSeparator;
        break missingId;
      }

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

      ObservableSizeImageView inFeedImage = ViewBindings.findChildViewById(rootView, R.id.inFeedImage);
      if (inFeedImage == null) {
        id = R.id.inFeedImage;
        break missingId;
      }

      ImageView inFeedImageCornerLayer = ViewBindings.findChildViewById(rootView, R.id.inFeedImageCornerLayer);
      if (inFeedImageCornerLayer == null) {
        id = R.id.inFeedImageCornerLayer;
        break missingId;
      }

      ImageView inFeedLogo = ViewBindings.findChildViewById(rootView, R.id.inFeedLogo);
      if (inFeedLogo == null) {
        id = R.id.inFeedLogo;
        break missingId;
      }

      // The cast comes after the logo check and before the source check, so a root that is not a
      // ConstraintLayout throws ClassCastException at this point. Any missing view checked earlier
      // is reported first.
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

      return new ItemInFeedDefaultBinding((ConstraintLayout) rootView, imageSeparator,
          inFeedDisclosureImage, inFeedGroup, inFeedImage, inFeedImageCornerLayer, inFeedLogo,
          inFeedRootLayout, inFeedSource, inFeedSponsored, inFeedTitle);
    }
    // Only reached through a break, so id always holds the ID of the first view that was not
    // found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
