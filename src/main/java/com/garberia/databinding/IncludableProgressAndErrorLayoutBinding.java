/*
 * Holds direct references to the views of an inflatable progress-and-error layout whose root is a
 * ConstraintLayout. Either inflate overload inflates the layout and passes the root to bind. bind
 * finds each required child by ID and builds the object through the private constructor. bind can
 * also be called on its own for a view that was already inflated. Every field is final, so an
 * instance refers to the same views for its whole life.
 */
package com.garberia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garberia.R;

public final class IncludableProgressAndErrorLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * A ConstraintLayout Group sets visibility for the views it references together, so toggling
   * this one field shows or hides them as a unit.
   */
  @NonNull
  public final Group fragmentError;

  @NonNull
  public final Button fragmentErrorRetry;

  @NonNull
  public final TextView fragmentErrorSubtitle;

  @NonNull
  public final TextView fragmentErrorTitle;

  @NonNull
  public final ProgressBar fragmentProgressBar;

  /**
   * Private, so instances come only from bind, which has already checked every view for null.
   */
  private IncludableProgressAndErrorLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull Group fragmentError, @NonNull Button fragmentErrorRetry,
      @NonNull TextView fragmentErrorSubtitle, @NonNull TextView fragmentErrorTitle,
      @NonNull ProgressBar fragmentProgressBar) {
    this.rootView = rootView;
    this.fragmentError = fragmentError;
    this.fragmentErrorRetry = fragmentErrorRetry;
    this.fragmentErrorSubtitle = fragmentErrorSubtitle;
    this.fragmentErrorTitle = fragmentErrorTitle;
    this.fragmentProgressBar = fragmentProgressBar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IncludableProgressAndErrorLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent, so the root gets no layout params from a parent and is not attached to
    // anything.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IncludableProgressAndErrorLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets the inflater build layout params that suit parent, while
    // attaching stays under the flag. When the flag is true, parent is dereferenced and must not
    // be null.
    View root = inflater.inflate(R.layout.includable_progress_and_error_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IncludableProgressAndErrorLayoutBinding bind(@NonNull View rootView) {
    // Leaves the block with the ID of the first required child view that is missing.
    int id;
    missingId: {
      // ViewBindings.findChildViewById searches only the root's descendants, never the root
      // itself. Lookups run in this order, and the first null skips all later ones.
      id = R.id.fragmentError;
      Group fragmentError = ViewBindings.findChildViewById(rootView, id);
      if (fragmentError == null) {
        break missingId;
      }

      id = R.id.fragmentErrorRetry;
      Button fragmentErrorRetry = ViewBindings.findChildViewById(rootView, id);
      if (fragmentErrorRetry == null) {
        break missingId;
      }

      id = R.id.fragmentErrorSubtitle;
      TextView fragmentErrorSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (fragmentErrorSubtitle == null) {
        break missingId;
      }

      id = R.id.fragmentErrorTitle;
      TextView fragmentErrorTitle = ViewBindings.findChildViewById(rootView, id);
      if (fragmentErrorTitle == null) {
        break missingId;
      }

      id = R.id.fragmentProgressBar;
      ProgressBar fragmentProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (fragmentProgressBar == null) {
        break missingId;
      }

      // The cast runs only after all five children were found, so a root that is not a
      // ConstraintLayout fails with ClassCastException at this point.
      return new IncludableProgressAndErrorLayoutBinding((ConstraintLayout) rootView, fragmentError,
          fragmentErrorRetry, fragmentErrorSubtitle, fragmentErrorTitle, fragmentProgressBar);
    }
    // Example: if only the subtitle is missing, id still holds R.id.fragmentErrorSubtitle, and the
    // message ends with that resource's full name in package:id/entry form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
