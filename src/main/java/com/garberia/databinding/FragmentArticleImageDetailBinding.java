package com.garberia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.github.chrisbanes.photoview.PhotoView;
import com.garberia.R;

public final class FragmentArticleImageDetailBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final TextView copyrights;

  @NonNull
  public final TextView description;

  @NonNull
  public final LinearLayout fullDescriptionContainer;

  /**
   * PhotoView comes from the com.github.chrisbanes.photoview library, an ImageView subclass that
   * supports zooming.
   */
  @NonNull
  public final PhotoView image;

  @NonNull
  public final RelativeLayout imageContainer;

  @NonNull
  public final ProgressBar progress;

  @NonNull
  public final ScrollView scrollView;

  private FragmentArticleImageDetailBinding(@NonNull CoordinatorLayout rootView,
      @NonNull TextView copyrights, @NonNull TextView description,
      @NonNull LinearLayout fullDescriptionContainer, @NonNull PhotoView image,
      @NonNull RelativeLayout imageContainer, @NonNull ProgressBar progress,
      @NonNull ScrollView scrollView) {
    this.rootView = rootView;
    this.copyrights = copyrights;
    this.description = description;
    this.fullDescriptionContainer = fullDescriptionContainer;
    this.image = image;
    this.imageContainer = imageContainer;
    this.progress = progress;
    this.scrollView = scrollView;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentArticleImageDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the root is inflated without parent layout params and left detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentArticleImageDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated detached and added by hand, so the parent's layout params still apply
    // and the layout root, not the parent, is bound. A true attachToParent with a null parent
    // throws from addView.
    View root = inflater.inflate(R.layout.fragment_article_image_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentArticleImageDetailBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.copyrights;
      TextView copyrights = ViewBindings.findChildViewById(rootView, id);
      if (copyrights == null) {
        break missingId;
      }

      id = R.id.description;
      TextView description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      id = R.id.fullDescriptionContainer;
      LinearLayout fullDescriptionContainer = ViewBindings.findChildViewById(rootView, id);
      if (fullDescriptionContainer == null) {
        break missingId;
      }

      id = R.id.image;
      PhotoView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.imageContainer;
      RelativeLayout imageContainer = ViewBindings.findChildViewById(rootView, id);
      if (imageContainer == null) {
        break missingId;
      }

      id = R.id.progress;
      ProgressBar progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      id = R.id.scrollView;
      ScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      // The cast requires a CoordinatorLayout root; any other root type throws ClassCastException
      // here.
      return new FragmentArticleImageDetailBinding((CoordinatorLayout) rootView, copyrights,
          description, fullDescriptionContainer, image, imageContainer, progress, scrollView);
    }
    // getResourceName gives the package:type/entry form of the ID, so the message names the view
    // rather than a raw number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
