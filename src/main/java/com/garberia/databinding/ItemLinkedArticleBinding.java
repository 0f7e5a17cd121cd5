/*
 * Binds the item_linked_article layout, a ConstraintLayout root with a title TextView and two
 * required views typed only as View, an anchor and a separator. The inflate overloads feed the
 * inflated root to bind. bind checks anchorView, linkedItemTitle and separatorView in that order,
 * throws a NullPointerException naming the first missing ID, and otherwise casts the root and
 * returns the holder.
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

public final class ItemLinkedArticleBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Typed as plain View, so bind accepts any view class with this ID. Callers wanting a subtype
   * must cast it themselves.
   */
  @NonNull
  public final View anchorView;

  @NonNull
  public final TextView linkedItemTitle;

  @NonNull
  public final View separatorView;

  private ItemLinkedArticleBinding(@NonNull ConstraintLayout rootView, @NonNull View anchorView,
      @NonNull TextView linkedItemTitle, @NonNull View separatorView) {
    this.rootView = rootView;
    this.anchorView = anchorView;
    this.linkedItemTitle = linkedItemTitle;
    this.separatorView = separatorView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemLinkedArticleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemLinkedArticleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only; attachment is the separate addView step below, which
    // needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.item_linked_article, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemLinkedArticleBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // With anchorView present but linkedItemTitle missing, the block breaks at the second check.
    // separatorView is never looked up, and the message names linkedItemTitle.
    missingId: {
      View anchorView = ViewBindings.findChildViewById(rootView, R.id.anchorView);
      if (anchorView == null) {
        id = R.id.anchorView;
        break missingId;
      }

      TextView linkedItemTitle = ViewBindings.findChildViewById(rootView, R.id.linkedItemTitle);
      if (linkedItemTitle == null) {
        id = R.id.linkedItemTitle;
        break missingId;
      }

      View separatorView = ViewBindings.findChildViewById(rootView, R.id.separatorView);
      if (separatorView == null) {
        id = R.id.separatorView;
        break missingId;
      }

      // The root cast runs only after all three lookups succeed, so a missing view is reported
      // before a wrong root type would raise ClassCastException.
      return new ItemLinkedArticleBinding((ConstraintLayout) rootView, anchorView, linkedItemTitle,
          separatorView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
