/*
 * Binds the fragment_test_features layout: a ConstraintLayout root with a required floating action
 * button and a required RecyclerView. The inflate overloads inflate the layout and pass it to
 * bind. bind checks fab first, then the list, and throws a NullPointerException naming the first
 * one that is absent.
 */
package com.garberia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.garberia.R;

public final class FragmentTestFeaturesBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FloatingActionButton fab;

  @NonNull
  public final RecyclerView testFeaturesRecyclerView;

  private FragmentTestFeaturesBinding(@NonNull ConstraintLayout rootView,
      @NonNull FloatingActionButton fab, @NonNull RecyclerView testFeaturesRecyclerView) {
    this.rootView = rootView;
    this.fab = fab;
    this.testFeaturesRecyclerView = testFeaturesRecyclerView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTestFeaturesBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root is neither attached nor given parent-derived layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTestFeaturesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent is used for layout params only. It must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_test_features, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTestFeaturesBinding bind(@NonNull View rootView) {
    // Set in whichever failing branch runs, so the message names the first missing view.
    int id;
    missingId: {
      FloatingActionButton fab = ViewBindings.findChildViewById(rootView, R.id.fab);
      if (fab == null) {
        id = R.id.fab;
        break missingId;
      }
      RecyclerView testFeaturesRecyclerView = ViewBindings.findChildViewById(rootView, R.id.testFeaturesRecyclerView);
      if (testFeaturesRecyclerView == null) {
        id = R.id.testFeaturesRecyclerView;
        break missingId;
      }
      // Both children are present here. The cast requires the root to be a ConstraintLayout.
      return new FragmentTestFeaturesBinding((ConstraintLayout) rootView, fab,
          testFeaturesRecyclerView);
    }
    // For example, if fab is found but the RecyclerView is not, id is
    // R.id.testFeaturesRecyclerView and its resource name is reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
