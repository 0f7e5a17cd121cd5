/*
 * Holds direct references to the views of a default article item whose root is a ConstraintLayout.
 * It holds an image that reports size changes, a Guideline, a media icon and a title. inflate
 * inflates the layout and calls bind. bind checks four children in order, throws for the first
 * missing one, and otherwise builds the object through the private constructor.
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
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garberia.R;
import com.garberia.app.legacy.image.view.ObservableSizeImageView;

public final class ItemArticleDefaultBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ObservableSizeImageView image;

  /**
   * A Guideline is a ConstraintLayout helper with no drawn content. Holding it lets code move the
   * position it marks at run time, for example with setGuidelinePercent.
   */
  @NonNull
  public final Guideline imageSeparator;

  @NonNull
  public final ImageView mediaImageContainer;

  @NonNull
  public final TextView title;

  /**
   * Private, so every instance has passed the null checks in bind.
   */
  private ItemArticleDefaultBinding(@NonNull ConstraintLayout rootView,
      @NonNull ObservableSizeImageView image, @NonNull Guideline imageSeparator,
      @NonNull ImageView mediaImageContainer, @NonNull TextView title) {
    this.rootView = rootView;
    this.image = image;
    this.imageSeparator = imageSeparator;
    this.mediaImageContainer = mediaImageContainer;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemArticleDefaultBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemArticleDefaultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates against parent for layout params only. A true attachToParent then dereferences
    // parent, so it must be supplied in that case.
    View root = inflater.inflate(R.layout.item_article_default, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemArticleDefaultBinding bind(@NonNull View rootView) {
    // Leaves the block with the ID of the first required child view that is missing.
    int id;
    missingId: {
      // Lookups follow this order: image, imageSeparator, mediaImageContainer, title. Only
      // descendants of the root are searched.
      id = R.id.image;
      // A view with this ID that is not an ObservableSizeImageView fails the generic cast with
      // ClassCastException, not through the missing-ID path.
      ObservableSizeImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.imageSeparator;
      Guideline imageSeparator = ViewBindings.findChildViewById(rootView, id);
      if (imageSeparator == null) {
        break missingId;
      }

      id = R.id.mediaImageContainer;
      ImageView mediaImageContainer = ViewBindings.findChildViewById(rootView, id);
      if (mediaImageContainer == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The root is cast only after every child has been found.
      return new ItemArticleDefaultBinding((ConstraintLayout) rootView, image, imageSeparator,
          mediaImageContainer, title);
    }
    // Example: with the guideline missing, id is R.id.imageSeparator, and the message carries its
    // full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
