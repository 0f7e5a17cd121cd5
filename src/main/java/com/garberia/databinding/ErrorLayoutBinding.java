/*
 * Binds the error layout: a LinearLayout root with title and subtitle text views and a retry
 * button. bind takes errorLayout directly from the root, then resolves the subtitle, title and
 * button in that order, throwing on the first one missing. Only a complete set reaches the private
 * constructor.
 */
package com.garberia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garberia.R;

public final class ErrorLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout errorLayout;

  @NonNull
  public final TextView layoutErrorSubtitle;

  @NonNull
  public final TextView layoutErrorTitle;

  @NonNull
  public final Button retryBtn;

  private ErrorLayoutBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout errorLayout,
      @NonNull TextView layoutErrorSubtitle, @NonNull TextView layoutErrorTitle,
      @NonNull Button retryBtn) {
    this.rootView = rootView;
    this.errorLayout = errorLayout;
    this.layoutErrorSubtitle = layoutErrorSubtitle;
    this.layoutErrorTitle = layoutErrorTitle;
    this.retryBtn = retryBtn;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ErrorLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ErrorLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated detached and added by hand, so the parent's layout params still
    // apply. A true attachToParent with a null parent throws from addView.
    View root = inflater.inflate(R.layout.error_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ErrorLayoutBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // errorLayout is the root itself, so it needs no lookup and cannot be missing. The root must
      // be a LinearLayout or this cast throws, and errorLayout and getRoot() return the same view.
      LinearLayout errorLayout = (LinearLayout) rootView;

      // The subtitle is checked before the title, so if both are absent the error names
      // layoutErrorSubtitle.
      id = R.id.layoutErrorSubtitle;
      TextView layoutErrorSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (layoutErrorSubtitle == null) {
        break missingId;
      }

      id = R.id.layoutErrorTitle;
      TextView layoutErrorTitle = ViewBindings.findChildViewById(rootView, id);
      if (layoutErrorTitle == null) {
        break missingId;
      }

      id = R.id.retryBtn;
      Button retryBtn = ViewBindings.findChildViewById(rootView, id);
      if (retryBtn == null) {
        break missingId;
      }

      return new ErrorLayoutBinding((LinearLayout) rootView, errorLayout, layoutErrorSubtitle,
          layoutErrorTitle, retryBtn);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
