/*
 * Holds direct references to the views of a news-feed article item whose root is a LinearLayout.
 * The root is also exposed as the contentContainer field. inflate inflates the layout and passes
 * it to bind. bind looks up ten children in a fixed order, takes the container from the root
 * instead of searching for it, and throws for the first missing child. The private constructor
 * stores the results in final fields.
 */
package com.garberia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garberia.R;
import com.garberia.app.legacy.image.view.AspectRatioImageView;

public final class ItemArticleNewsFeedBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView alertTextImageView;

  @NonNull
  public final TextView catcher;

  @NonNull
  public final TextView category;

  /**
   * The same object that getRoot returns, so changes through either reference affect the same
   * view.
   */
  @NonNull
  public final LinearLayout contentContainer;

  @NonNull
  public final ImageView icShare;

  @NonNull
  public final AspectRatioImageView image;

  @NonNull
  public final ImageView mediaImageContainer;

  @NonNull
  public final ImageView separator;

  @NonNull
  public final TextView time;

  @NonNull
  public final TextView title;

  @NonNull
  public final ImageView watch;

  /**
   * Private, so instances exist only after bind has checked every view.
   */
  private ItemArticleNewsFeedBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView alertTextImageView, @NonNull TextView catcher, @NonNull TextView category,
      @NonNull LinearLayout contentContainer, @NonNull ImageView icShare,
      @NonNull AspectRatioImageView image, @NonNull ImageView mediaImageContainer,
      @NonNull ImageView separator, @NonNull TextView time, @NonNull TextView title,
      @NonNull ImageView watch) {
    this.rootView = rootView;
    this.alertTextImageView = alertTextImageView;
    this.catcher = catcher;
    this.category = category;
    this.contentContainer = contentContainer;
    this.icShare = icShare;
    this.image = image;
    this.mediaImageContainer = mediaImageContainer;
    this.separator = separator;
    this.time = time;
    this.title = title;
    this.watch = watch;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemArticleNewsFeedBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemArticleNewsFeedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only shapes layout params. When attachToParent is true, parent must be non-null for
    // addView.
    View root = inflater.inflate(R.layout.item_article_news_feed, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemArticleNewsFeedBinding bind(@NonNull View rootView) {
    // Leaves the block with the ID of the first required child view that is missing.
    int id;
    missingId: {
      // Some IDs use underscores while the fields do not, for example R.id.alert_text_image_view
      // for alertTextImageView. Renaming a layout ID means changing the R.id reference here, not
      // the field.
      id = R.id.alert_text_image_view;
      ImageView alertTextImageView = ViewBindings.findChildViewById(rootView, id);
      if (alertTextImageView == null) {
        break missingId;
      }

      id = R.id.catcher;
      TextView catcher = ViewBindings.findChildViewById(rootView, id);
      if (catcher == null) {
        break missingId;
      }

      id = R.id.category;
      TextView category = ViewBindings.findChildViewById(rootView, id);
      if (category == null) {
        break missingId;
      }

      // No lookup is done: findChildViewById never matches the root itself, so the root is cast
      // and used directly. A root that is not a LinearLayout throws ClassCastException here, after
      // the first three lookups.
      LinearLayout contentContainer = (LinearLayout) rootView;

      id = R.id.ic_share;
      ImageView icShare = ViewBindings.findChildViewById(rootView, id);
      if (icShare == null) {
        break missingId;
      }

      id = R.id.image;
      // A view with this ID that is not an AspectRatioImageView fails the generic cast with
      // ClassCastException.
      AspectRatioImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.mediaImageContainer;
      ImageView mediaImageContainer = ViewBindings.findChildViewById(rootView, id);
      if (mediaImageContainer == null) {
        break missingId;
      }

      id = R.id.separator;
      ImageView separator = ViewBindings.findChildViewById(rootView, id);
      if (separator == null) {
        break missingId;
      }

      id = R.id.time;
      TextView time = ViewBindings.findChildViewById(rootView, id);
      if (time == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.watch;
      ImageView watch = ViewBindings.findChildViewById(rootView, id);
      if (watch == null) {
        break missingId;
      }

      // The same root reference is passed twice, once as the root and once as contentContainer.
      return new ItemArticleNewsFeedBinding((LinearLayout) rootView, alertTextImageView, catcher,
          category, contentContainer, icShare, image, mediaImageContainer, separator, time, title,
          watch);
    }
    // Example: if only watch is missing, all nine earlier lookups pass, id is R.id.watch, and the
    // message ends with that resource's full name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
