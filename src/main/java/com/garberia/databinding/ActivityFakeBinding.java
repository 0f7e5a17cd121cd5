/*
 * View binding for the activity_fake layout: a frame and a progress bar inside a ConstraintLayout
 * root. inflate builds the tree and passes it to bind. bind requires both children and fails with
 * the name of the first missing id. The root is exposed twice, through getRoot and as
 * fakeActivityRoot, and both refer to the same view.
 */
package com.garberia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garberia.R;

public final class ActivityFakeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout activityFrame;

  @NonNull
  public final ProgressBar activityProgressBar;

  /**
   * The same object as rootView, since bind assigns the cast root to it rather than looking it up.
   */
  @NonNull
  public final ConstraintLayout fakeActivityRoot;

  private ActivityFakeBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout activityFrame, @NonNull ProgressBar activityProgressBar,
      @NonNull ConstraintLayout fakeActivityRoot) {
    this.rootView = rootView;
    this.activityFrame = activityFrame;
    this.activityProgressBar = activityProgressBar;
    this.fakeActivityRoot = fakeActivityRoot;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityFakeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFakeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching, so that attachToParent decides whether addView runs. A null
    // parent with attachToParent true throws NullPointerException.
    View root = inflater.inflate(R.layout.activity_fake, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityFakeBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // On a failed lookup the block is left with id set to the view that was not found.
    missingId: {
      id = R.id.activityFrame;
      FrameLayout activityFrame = ViewBindings.findChildViewById(rootView, id);
      if (activityFrame == null) {
        break missingId;
      }

      id = R.id.activityProgressBar;
      ProgressBar activityProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (activityProgressBar == null) {
        break missingId;
      }

      // No lookup happens here: the root view is the layout's fakeActivityRoot, so only the cast
      // can fail.
      ConstraintLayout fakeActivityRoot = (ConstraintLayout) rootView;

      return new ActivityFakeBinding((ConstraintLayout) rootView, activityFrame,
          activityProgressBar, fakeActivityRoot);
    }
    // Resolves the numeric id to its package:type/entry name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
