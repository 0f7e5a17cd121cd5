/*
 * Gives typed access to the toolbar_app layout, whose root is itself the toolbar. bind takes
 * appToolbar straight from the root without a lookup. It then finds the included layout's root by
 * id and passes it to IncludableCustomToolbarBinding.bind, so the nested binding is built from the
 * same tree. A missing include leaves through the shared error path with its id in the message.
 */
package com.garberia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garberia.R;

/**
 * Binding for toolbar_app: a Toolbar root holding the included custom toolbar.
 */
public final class ToolbarAppBinding implements ViewBinding {
  @NonNull
  private final Toolbar rootView;

  @NonNull
  public final Toolbar appToolbar;

  @NonNull
  public final IncludableCustomToolbarBinding includableCustomToolbar;

  private ToolbarAppBinding(@NonNull Toolbar rootView, @NonNull Toolbar appToolbar,
      @NonNull IncludableCustomToolbarBinding includableCustomToolbar) {
    this.rootView = rootView;
    this.appToolbar = appToolbar;
    this.includableCustomToolbar = includableCustomToolbar;
  }

  @Override
  @NonNull
  public Toolbar getRoot() {
    return rootView;
  }

  @NonNull
  public static ToolbarAppBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent only supplies layout params during inflation; attaching happens through addView,
   * and only when requested.
   */
  @NonNull
  public static ToolbarAppBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.toolbar_app, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ToolbarAppBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // appToolbar and the root are the same view, so the cast fails with ClassCastException when
      // the layout's root is not a Toolbar.
      Toolbar appToolbar = (Toolbar) rootView;

      id = R.id.includableCustomToolbar;
      // Only the include's root is looked up here; checking its own children is left to the nested
      // binding's bind.
      View includableCustomToolbar = ViewBindings.findChildViewById(rootView, id);
      if (includableCustomToolbar == null) {
        break missingId;
      }
      IncludableCustomToolbarBinding binding_includableCustomToolbar = IncludableCustomToolbarBinding.bind(includableCustomToolbar);

      return new ToolbarAppBinding((Toolbar) rootView, appToolbar, binding_includableCustomToolbar);
    }
    // id still holds the id that failed, and getResourceName turns it into a readable name for the
    // exception.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
