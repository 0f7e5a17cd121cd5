/*
 * Binds the podcast header layout by holding an expand arrow, an AspectRatioImageView and a
 * summary TextView inside a ConstraintLayout root. bind looks up each child by ID and throws if
 * any of the three is absent. The inflate overloads only create the tree and delegate to bind.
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

public final class FragmentPodcastHeaderBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView arrowExpand;

  @NonNull
  public final AspectRatioImageView image;

  /**
   * Refers to the same object as rootView, because bind assigns the cast root to both.
   */
  @NonNull
  public final ConstraintLayout podcastChannelHeaderLayout;

  @NonNull
  public final TextView summary;

  private FragmentPodcastHeaderBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView arrowExpand, @NonNull AspectRatioImageView image,
      @NonNull ConstraintLayout podcastChannelHeaderLayout, @NonNull TextView summary) {
    this.rootView = rootView;
    this.arrowExpand = arrowExpand;
    this.image = image;
    this.podcastChannelHeaderLayout = podcastChannelHeaderLayout;
    this.summary = summary;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPodcastHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPodcastHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater gets false and the root is attached manually, so passing attachToParent as true
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_podcast_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPodcastHeaderBinding bind(@NonNull View rootView) {
    int id;
    // id always holds the ID of the last required view searched, so a break jumps to the throw
    // with the ID of the view that was not found.
    missingId: {
      id = R.id.arrowExpand;
      ImageView arrowExpand = ViewBindings.findChildViewById(rootView, id);
      if (arrowExpand == null) {
        break missingId;
      }

      id = R.id.image;
      AspectRatioImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      // No lookup here, because the header layout is the root itself: it cannot be missing and id
      // is left unchanged. A root that is not a ConstraintLayout fails this cast with
      // ClassCastException.
      ConstraintLayout podcastChannelHeaderLayout = (ConstraintLayout) rootView;

      id = R.id.summary;
      TextView summary = ViewBindings.findChildViewById(rootView, id);
      if (summary == null) {
        break missingId;
      }

      return new FragmentPodcastHeaderBinding((ConstraintLayout) rootView, arrowExpand, image,
          podcastChannelHeaderLayout, summary);
    }
    // The numeric ID is turned into its resource name so the exception names the absent view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
