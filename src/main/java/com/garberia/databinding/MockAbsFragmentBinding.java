/*
 * Binds the mock_abs_fragment layout and keeps only its root ConstraintLayout; no children are
 * resolved. bind throws a NullPointerException for a null root, because the cast alone would
 * accept null, and throws ClassCastException for a root of another type.
 */
package com.garberia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.garberia.R;

public final class MockAbsFragmentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  private MockAbsFragmentBinding(@NonNull ConstraintLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MockAbsFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MockAbsFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only shapes the layout params. The addView below does the attaching and fails on
    // a null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.mock_abs_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MockAbsFragmentBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new MockAbsFragmentBinding((ConstraintLayout) rootView);
  }
}
