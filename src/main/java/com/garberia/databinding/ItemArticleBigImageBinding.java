/*
 * Holds direct references to the views of a big-image article item whose root is a
 * ConstraintLayout. The item includes two sub-layouts, and each is exposed as its own binding
 * object rather than as a view. bind finds every child by ID in a fixed order. For each included
 * layout, it passes the view found under the include ID to that layout's own bind. Any exception
 * from those nested calls propagates unchanged. The result is stored in final fields by the
 * private constructor.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garberia.R;
import com.garberia.app.legacy.image.view.AspectRatioImageView;

public final class ItemArticleBigImageBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AspectRatioImageView image;

  @NonNull
  public final ImageView mediaImageContainer;

  /**
   * Holds a binding object, not a view. Its views are reached through this object, and its root is
   * the child found under R.id.timeContainerIncluded.
   */
  @NonNull
  public final ItemTimeBinding timeContainerIncluded;

  @NonNull
  public final TextView title;

  @NonNull
  public final ItemVideoDurationBinding videoDurationIncluded;

  private ItemArticleBigImageBinding(@NonNull ConstraintLayout rootView,
      @NonNull AspectRatioImageView image, @NonNull ImageView mediaImageContainer,
      @NonNull ItemTimeBinding timeContainerIncluded, @NonNull TextView title,
      @NonNull ItemVideoDurationBinding videoDurationIncluded) {
    this.rootView = rootView;
    this.image = image;
    this.mediaImageContainer = mediaImageContainer;
    this.timeContainerIncluded = timeContainerIncluded;
    this.title = title;
    this.videoDurationIncluded = videoDurationIncluded;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemArticleBigImageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemArticleBigImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent supplies layout params only. Attaching is separate and, when requested, requires
    // parent to be non-null.
    View root = inflater.inflate(R.layout.item_article_big_image, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemArticleBigImageBinding bind(@NonNull View rootView) {
    // Leaves the block with the ID of the first required child view that is missing.
    int id;
    missingId: {
      // findChildViewById searches only descendants of the root. The first null here ends the
      // block with id set to R.id.image.
      id = R.id.image;
      AspectRatioImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.mediaImageContainer;
      ImageView mediaImageContainer = ViewBindings.findChildViewById(rootView, id);
      if (mediaImageContainer == null) {
        break missingId;
      }

      id = R.id.timeContainerIncluded;
      // Kept as a plain View because it is only needed as the argument to the nested bind.
      View timeContainerIncluded = ViewBindings.findChildViewById(rootView, id);
      if (timeContainerIncluded == null) {
        break missingId;
      }
      // The nested bind runs before the title lookup, so a failure inside the included layout is
      // thrown before a missing title could be reported.
      ItemTimeBinding binding_timeContainerIncluded = ItemTimeBinding.bind(timeContainerIncluded);

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.videoDurationIncluded;
      View videoDurationIncluded = ViewBindings.findChildViewById(rootView, id);
      if (videoDurationIncluded == null) {
        break missingId;
      }
      // Like the time include, this nested binding is built from the view found under the include
      // ID, and nothing here catches its exceptions.
      ItemVideoDurationBinding binding_videoDurationIncluded = ItemVideoDurationBinding.bind(videoDurationIncluded);

      return new ItemArticleBigImageBinding((ConstraintLayout) rootView, image, mediaImageContainer,
          binding_timeContainerIncluded, title, binding_videoDurationIncluded);
    }
    // Example: if both includes are found but title is missing, id is R.id.title, and the message
    // names the title resource, not either include.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
