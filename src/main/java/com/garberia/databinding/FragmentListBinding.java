/*
 * Holds typed references to the views of the fragment_list layout: the progress indicator, the
 * placeholder text, the list and the refresh layout. Callers reach these views through this object
 * and need no lookups of their own. Both inflate overloads build the view tree and hand its root
 * to bind. bind can also be called directly on a tree inflated elsewhere. It finds each required
 * child by id and throws as soon as one is absent. A binding only stores the references it was
 * given and keeps no other state.
 */
package com.garberia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.progressindicator.LinearProgressIndicator;
import com.garberia.R;

/**
 * Instances come only from bind, and bind requires a ConstraintLayout root.
 */
public final class FragmentListBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearProgressIndicator linearProgressIndicator;

  @NonNull
  public final TextView listFragmentPlaceHolder;

  @NonNull
  public final RecyclerView listFragmentRecyclerView;

  /**
   * Filled from the root itself, so this field and getRoot() return the same object.
   */
  @NonNull
  public final ConstraintLayout listFragmentRecyclerViewContainer;

  @NonNull
  public final SwipeRefreshLayout swipeRefreshLayout;

  private FragmentListBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearProgressIndicator linearProgressIndicator,
      @NonNull TextView listFragmentPlaceHolder, @NonNull RecyclerView listFragmentRecyclerView,
      @NonNull ConstraintLayout listFragmentRecyclerViewContainer,
      @NonNull SwipeRefreshLayout swipeRefreshLayout) {
    this.rootView = rootView;
    this.linearProgressIndicator = linearProgressIndicator;
    this.listFragmentPlaceHolder = listFragmentPlaceHolder;
    this.listFragmentRecyclerView = listFragmentRecyclerView;
    this.listFragmentRecyclerViewContainer = listFragmentRecyclerViewContainer;
    this.swipeRefreshLayout = swipeRefreshLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentListBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent, so the root gets no layout params from a container and is left
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here. Attaching is done by hand below, which needs a
    // non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentListBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores its id before searching, so a break leaves id at the first view not found,
    // in the order checked here.
    missingId: {
      id = R.id.linearProgressIndicator;
      // findChildViewById returns the declared target type, so a view with this id of another
      // class throws ClassCastException at this assignment.
      LinearProgressIndicator linearProgressIndicator = ViewBindings.findChildViewById(rootView, id);
      if (linearProgressIndicator == null) {
        break missingId;
      }

      id = R.id.listFragmentPlaceHolder;
      TextView listFragmentPlaceHolder = ViewBindings.findChildViewById(rootView, id);
      if (listFragmentPlaceHolder == null) {
        break missingId;
      }

      id = R.id.listFragmentRecyclerView;
      RecyclerView listFragmentRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (listFragmentRecyclerView == null) {
        break missingId;
      }

      // Needs no lookup because the root fills this field. The cast throws ClassCastException if
      // the root is not a ConstraintLayout.
      ConstraintLayout listFragmentRecyclerViewContainer = (ConstraintLayout) rootView;

      id = R.id.swipeRefreshLayout;
      SwipeRefreshLayout swipeRefreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (swipeRefreshLayout == null) {
        break missingId;
      }

      return new FragmentListBinding((ConstraintLayout) rootView, linearProgressIndicator,
          listFragmentPlaceHolder, listFragmentRecyclerView, listFragmentRecyclerViewContainer,
          swipeRefreshLayout);
    }
    // Turns the numeric id into its package:type/entry resource name, so the message names the
    // missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
