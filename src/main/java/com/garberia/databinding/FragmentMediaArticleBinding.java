/*
 * Binds the fragment_media_article layout. It exposes a NextVideoPlayer, an
 * AspectRatioRelativeLayout video header, section and title TextViews with their title container,
 * a progress indicator and a RecyclerView. bind takes the root as fragmentMediaArticle, then
 * resolves seven children in order. It stops at the first missing child and names it in a
 * NullPointerException. The inflate overloads just build the tree and call bind, so bind is the
 * one place where the layout's shape is checked.
 */
package com.garberia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.progressindicator.LinearProgressIndicator;
import com.garberia.R;
import com.garberia.app.legacy.video.NextVideoPlayer;
import com.garberia.app.legacy.view.AspectRatioRelativeLayout;

public final class FragmentMediaArticleBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Same object as rootView and as getRoot().
   */
  @NonNull
  public final ConstraintLayout fragmentMediaArticle;

  @NonNull
  public final LinearProgressIndicator linearProgressIndicator;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView sectionHeader;

  @NonNull
  public final TextView titleHeader;

  @NonNull
  public final ConstraintLayout titleHeaderContainer;

  @NonNull
  public final AspectRatioRelativeLayout videoContainerHeader;

  @NonNull
  public final NextVideoPlayer videoPlayer;

  private FragmentMediaArticleBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout fragmentMediaArticle,
      @NonNull LinearProgressIndicator linearProgressIndicator, @NonNull RecyclerView recyclerView,
      @NonNull TextView sectionHeader, @NonNull TextView titleHeader,
      @NonNull ConstraintLayout titleHeaderContainer,
      @NonNull AspectRatioRelativeLayout videoContainerHeader, @NonNull NextVideoPlayer videoPlayer) {
    this.rootView = rootView;
    this.fragmentMediaArticle = fragmentMediaArticle;
    this.linearProgressIndicator = linearProgressIndicator;
    this.recyclerView = recyclerView;
    this.sectionHeader = sectionHeader;
    this.titleHeader = titleHeader;
    this.titleHeaderContainer = titleHeaderContainer;
    this.videoContainerHeader = videoContainerHeader;
    this.videoPlayer = videoPlayer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMediaArticleBinding inflate(@NonNull LayoutInflater inflater) {
    // Null parent and no attaching, so the caller places getRoot() itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMediaArticleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here. Attaching happens below and needs a non-null
    // parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_media_article, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMediaArticleBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Taken before any lookup, so a root of the wrong type fails with ClassCastException before
      // any missing child is reported.
      ConstraintLayout fragmentMediaArticle = (ConstraintLayout) rootView;

      id = R.id.linearProgressIndicator;
      LinearProgressIndicator linearProgressIndicator = ViewBindings.findChildViewById(rootView, id);
      if (linearProgressIndicator == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.sectionHeader;
      TextView sectionHeader = ViewBindings.findChildViewById(rootView, id);
      if (sectionHeader == null) {
        break missingId;
      }

      id = R.id.titleHeader;
      TextView titleHeader = ViewBindings.findChildViewById(rootView, id);
      if (titleHeader == null) {
        break missingId;
      }

      id = R.id.titleHeaderContainer;
      // findChildViewById returns whatever type the target declares, so a view with this id that
      // is not a ConstraintLayout throws ClassCastException at this assignment.
      ConstraintLayout titleHeaderContainer = ViewBindings.findChildViewById(rootView, id);
      if (titleHeaderContainer == null) {
        break missingId;
      }

      id = R.id.videoContainerHeader;
      AspectRatioRelativeLayout videoContainerHeader = ViewBindings.findChildViewById(rootView, id);
      if (videoContainerHeader == null) {
        break missingId;
      }

      // This is the last check, so reaching the return means all seven children were found.
      id = R.id.videoPlayer;
      NextVideoPlayer videoPlayer = ViewBindings.findChildViewById(rootView, id);
      if (videoPlayer == null) {
        break missingId;
      }

      return new FragmentMediaArticleBinding((ConstraintLayout) rootView, fragmentMediaArticle,
          linearProgressIndicator, recyclerView, sectionHeader, titleHeader, titleHeaderContainer,
          videoContainerHeader, videoPlayer);
    }
    // Example: if titleHeader and videoPlayer are both absent, titleHeader is checked first, so
    // its resource name is the one reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
