/*
 * Wraps the fragment_video_article layout in typed references: inflate builds the view tree and
 * hands its root to bind, which looks up each child by id and passes the results to the private
 * constructor. The recycler view, video container header and video player are required, and bind
 * throws if any of them is absent. Description, guideline, title, the scroll view and the date
 * element are looked up without a check and may stay null. The root must be a ConstraintLayout,
 * and it also serves as fragmentVideoArticle.
 */
package com.garberia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garberia.R;
import com.garberia.app.legacy.video.NextVideoPlayer;
import com.garberia.app.legacy.view.AspectRatioRelativeLayout;

public final class FragmentVideoArticleBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Like guideline, title and videoTitleAndDescriptionLayout, this is set from a lookup with no
   * null check, so callers must test for null before use.
   */
  @Nullable
  public final TextView description;

  /**
   * Same object as rootView, since bind casts the root rather than searching for a child with this
   * id.
   */
  @NonNull
  public final ConstraintLayout fragmentVideoArticle;

  @Nullable
  public final Guideline guideline;

  /**
   * Binding of the included date element, built only when a view with that id is found and null
   * otherwise.
   */
  @Nullable
  public final IncludableDateElementBinding includableDateElement;

  @NonNull
  public final RecyclerView recyclerView;

  @Nullable
  public final TextView title;

  @NonNull
  public final AspectRatioRelativeLayout videoContainerHeader;

  @NonNull
  public final NextVideoPlayer videoPlayer;

  @Nullable
  public final ScrollView videoTitleAndDescriptionLayout;

  private FragmentVideoArticleBinding(@NonNull ConstraintLayout rootView,
      @Nullable TextView description, @NonNull ConstraintLayout fragmentVideoArticle,
      @Nullable Guideline guideline, @Nullable IncludableDateElementBinding includableDateElement,
      @NonNull RecyclerView recyclerView, @Nullable TextView title,
      @NonNull AspectRatioRelativeLayout videoContainerHeader, @NonNull NextVideoPlayer videoPlayer,
      @Nullable ScrollView videoTitleAndDescriptionLayout) {
    this.rootView = rootView;
    this.description = description;
    this.fragmentVideoArticle = fragmentVideoArticle;
    this.guideline = guideline;
    this.includableDateElement = includableDateElement;
    this.recyclerView = recyclerView;
    this.title = title;
    this.videoContainerHeader = videoContainerHeader;
    this.videoPlayer = videoPlayer;
    this.videoTitleAndDescriptionLayout = videoTitleAndDescriptionLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentVideoArticleBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the inflated root gets no layout params from a container and is not attached
    // anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentVideoArticleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is passed as false so inflate returns the layout root itself rather than the
    // parent. The parent still supplies layout params, and attaching is done by hand below.
    View root = inflater.inflate(R.layout.fragment_video_article, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentVideoArticleBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      TextView description = ViewBindings.findChildViewById(rootView, R.id.description);

      // Throws ClassCastException if the root is not a ConstraintLayout; no id lookup happens for
      // this field.
      ConstraintLayout fragmentVideoArticle = (ConstraintLayout) rootView;

      Guideline guideline = ViewBindings.findChildViewById(rootView, R.id.guideline);

      View includableDateElement = ViewBindings.findChildViewById(rootView, R.id.includableDateElement);
      IncludableDateElementBinding binding_includableDateElement;
      // Once the date element is found, the nested bind requires its own clock and text views. A
      // date element lacking either one makes this call throw, even though the element is optional
      // here.
      if (includableDateElement != null) {
        binding_includableDateElement = IncludableDateElementBinding.bind(includableDateElement);
      }
      else {
        binding_includableDateElement = null;
      }

      // id is set before each required lookup so the break reports the right name. Checks run in
      // order, so if recyclerView and videoPlayer are both absent the message names recyclerView.
      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, R.id.recyclerView);
      if (recyclerView == null) {
        break missingId;
      }

      TextView title = ViewBindings.findChildViewById(rootView, R.id.title);

      id = R.id.videoContainerHeader;
      AspectRatioRelativeLayout videoContainerHeader = ViewBindings.findChildViewById(rootView, R.id.videoContainerHeader);
      if (videoContainerHeader == null) {
        break missingId;
      }

      id = R.id.videoPlayer;
      NextVideoPlayer videoPlayer = ViewBindings.findChildViewById(rootView, R.id.videoPlayer);
      if (videoPlayer == null) {
        break missingId;
      }

      ScrollView videoTitleAndDescriptionLayout = ViewBindings.findChildViewById(rootView, R.id.videoTitleAndDescriptionLayout);

      return new FragmentVideoArticleBinding((ConstraintLayout) rootView, description,
          fragmentVideoArticle, guideline, binding_includableDateElement, recyclerView, title,
          videoContainerHeader, videoPlayer, videoTitleAndDescriptionLayout);
    }
    // getResourceName turns the int id into its package:type/entry form, so the exception message
    // is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
