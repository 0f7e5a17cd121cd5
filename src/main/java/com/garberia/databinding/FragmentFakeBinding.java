/*
 * Wraps the fake-fragment layout, whose only bound view is its ConstraintLayout root. Unlike the
 * other bindings, bind does no id lookups: it checks the root for null and stores it in both
 * fields.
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

public final class FragmentFakeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The same object as rootView, because bind passes the one root for both fields.
   */
  @NonNull
  public final ConstraintLayout fakeFragmentRoot;

  private FragmentFakeBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout fakeFragmentRoot) {
    this.rootView = rootView;
    this.fakeFragmentRoot = fakeFragmentRoot;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentFakeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentFakeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_fake, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Throws NullPointerException with the message "rootView" on null input and ClassCastException
   * if the root is not a ConstraintLayout; no child is ever searched.
   */
  @NonNull
  public static FragmentFakeBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new FragmentFakeBinding((ConstraintLayout) rootView, (ConstraintLayout) rootView);
  }
}
