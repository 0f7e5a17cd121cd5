/*
 * Holds the two frame containers and the vertical guideline of the dual-pane layout, found under a
 * ConstraintLayout root. The inflate overloads inflate the layout and pass its root to bind. Bind
 * looks up the three ids in order, stops at the first that is missing and throws naming it;
 * otherwise it builds the holder with the root cast to ConstraintLayout.
 */
package com.garberia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garberia.R;

public final class FragmentDualPaneBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout dualPaneFirstFragment;

  @NonNull
  public final FrameLayout dualPaneSecondFragment;

  @NonNull
  public final Guideline dualPaneVerticalGuideline;

  private FragmentDualPaneBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout dualPaneFirstFragment, @NonNull FrameLayout dualPaneSecondFragment,
      @NonNull Guideline dualPaneVerticalGuideline) {
    this.rootView = rootView;
    this.dualPaneFirstFragment = dualPaneFirstFragment;
    this.dualPaneSecondFragment = dualPaneSecondFragment;
    this.dualPaneVerticalGuideline = dualPaneVerticalGuideline;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDualPaneBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Attachment is done by addView after inflation rather than by the inflater, so parent must be
   * non-null whenever attachToParent is true.
   */
  @NonNull
  public static FragmentDualPaneBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_dual_pane, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Three required lookups run in the order first frame, second frame, guideline. For a layout
   * that lacks both frames, the message names only dualPaneFirstFragment, because the first break
   * ends the search.
   */
  @NonNull
  public static FragmentDualPaneBinding bind(@NonNull View rootView) {
    // A missing required view breaks out of the block with its id set.
    int id;
    missingId: {
      id = R.id.dualPaneFirstFragment;
      FrameLayout dualPaneFirstFragment = ViewBindings.findChildViewById(rootView, id);
      if (dualPaneFirstFragment == null) {
        break missingId;
      }

      id = R.id.dualPaneSecondFragment;
      FrameLayout dualPaneSecondFragment = ViewBindings.findChildViewById(rootView, id);
      if (dualPaneSecondFragment == null) {
        break missingId;
      }

      id = R.id.dualPaneVerticalGuideline;
      Guideline dualPaneVerticalGuideline = ViewBindings.findChildViewById(rootView, id);
      if (dualPaneVerticalGuideline == null) {
        break missingId;
      }

      // The cast throws ClassCastException when the root is not a ConstraintLayout, even though
      // all three children were found.
      return new FragmentDualPaneBinding((ConstraintLayout) rootView, dualPaneFirstFragment,
          dualPaneSecondFragment, dualPaneVerticalGuideline);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
