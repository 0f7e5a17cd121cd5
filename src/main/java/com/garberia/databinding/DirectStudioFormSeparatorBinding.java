/*
 * Wraps the form separator layout, which has no child views bound by ID, so the binding holds only
 * its root. inflate reads the layout, and bind stores the root after a null check.
 */
package com.garberia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.garberia.R;

public final class DirectStudioFormSeparatorBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  private DirectStudioFormSeparatorBinding(@NonNull View rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static DirectStudioFormSeparatorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DirectStudioFormSeparatorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated detached and added by hand; a true attachToParent with a null parent
    // throws from addView.
    View root = inflater.inflate(R.layout.direct_studio_form_separator, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DirectStudioFormSeparatorBinding bind(@NonNull View rootView) {
    // There are no children to resolve, so a null root is the only failure bind reports.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new DirectStudioFormSeparatorBinding(rootView);
  }
}
