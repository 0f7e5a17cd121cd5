/*
 * Binds the recycler_item_article_embed_button layout: a ConstraintLayout root with one required
 * TextView, obtained by inflating the layout or by binding an existing view.
 */
package com.garberia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garberia.R;

public final class RecyclerItemArticleEmbedButtonBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Non-null once constructed, because bind throws instead of building an instance without it.
   */
  @NonNull
  public final TextView textView;

  private RecyclerItemArticleEmbedButtonBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView textView) {
    this.rootView = rootView;
    this.textView = textView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RecyclerItemArticleEmbedButtonBinding inflate(@NonNull LayoutInflater inflater) {
    // Leaves the view detached with no parent LayoutParams; callers add it themselves.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RecyclerItemArticleEmbedButtonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Not attached during inflation, so the returned view is the layout root that bind expects;
    // attaching with a null parent would fail at addView.
    View root = inflater.inflate(R.layout.recycler_item_article_embed_button, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RecyclerItemArticleEmbedButtonBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block so its ID can be reported.
    int id;
    missingId: {
      id = R.id.textView;
      // Searches below the root only; a null result leads straight to the exception.
      TextView textView = ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      // rootView must be a ConstraintLayout for this cast.
      return new RecyclerItemArticleEmbedButtonBinding((ConstraintLayout) rootView, textView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
