/*
 * Gives typed access to the item_video_duration layout, which has a single required child. inflate
 * creates the view tree and delegates to bind. bind throws, naming the id, when that child is
 * absent. Since bind does all the checking, a root inflated elsewhere can be bound the same way.
 */
package com.garberia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garberia.R;

/**
 * Binding for item_video_duration: the video duration text over an item's image.
 */
public final class ItemVideoDurationBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView elementVideoDuration;

  private ItemVideoDurationBinding(@NonNull LinearLayout rootView,
      @NonNull TextView elementVideoDuration) {
    this.rootView = rootView;
    this.elementVideoDuration = elementVideoDuration;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemVideoDurationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates without attaching so the parent only supplies layout params; when attachToParent is
   * true, addView attaches the root afterwards.
   */
  @NonNull
  public static ItemVideoDurationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_video_duration, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemVideoDurationBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.elementVideoDuration;
      // findChildViewById searches below rootView for the id and gives null when it is absent,
      // which sends control to the error path.
      TextView elementVideoDuration = ViewBindings.findChildViewById(rootView, id);
      if (elementVideoDuration == null) {
        break missingId;
      }

      // rootView must be a LinearLayout, or this cast throws ClassCastException instead of the
      // missing-id error.
      return new ItemVideoDurationBinding((LinearLayout) rootView, elementVideoDuration);
    }
    // id still holds the id that failed, so the message names the absent view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
