/*
 * Binds the recycler_item_article_date layout, a ConstraintLayout root containing an included
 * layout that has its own binding class. bind finds the include by ID, delegates the inner view
 * lookups to IncludableDateElementBinding.bind, and stores that nested binding as a field.
 */
package com.garberia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garberia.R;

public final class RecyclerItemArticleDateBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Nested binding for the included layout, built from the view found under includableDateElement.
   */
  @NonNull
  public final IncludableDateElementBinding includableDateElement;

  private RecyclerItemArticleDateBinding(@NonNull ConstraintLayout rootView,
      @NonNull IncludableDateElementBinding includableDateElement) {
    this.rootView = rootView;
    this.includableDateElement = includableDateElement;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RecyclerItemArticleDateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RecyclerItemArticleDateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that bind receives this layout's root, not parent.
    View root = inflater.inflate(R.layout.recycler_item_article_date, parent, false);
    // parent must be non-null here, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RecyclerItemArticleDateBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block so its ID can be reported.
    int id;
    missingId: {
      id = R.id.includableDateElement;
      // Found as a plain View; its contents are checked by the nested bind, not here.
      View includableDateElement = ViewBindings.findChildViewById(rootView, id);
      if (includableDateElement == null) {
        break missingId;
      }
      IncludableDateElementBinding binding_includableDateElement = IncludableDateElementBinding.bind(includableDateElement);

      return new RecyclerItemArticleDateBinding((ConstraintLayout) rootView,
          binding_includableDateElement);
    }
    // Only reached when the include itself is missing, so the name is always that of
    // includableDateElement.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
