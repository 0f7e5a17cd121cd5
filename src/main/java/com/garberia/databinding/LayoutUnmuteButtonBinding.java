/*
 * Binds the unmute layout, whose only child held here is one ImageButton. inflate creates the
 * layout and passes the root to bind, while the Brightcove player binding calls bind directly on
 * each of its two included unmute views.
 */
package com.garberia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garberia.R;

public final class LayoutUnmuteButtonBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageButton unmuteButton;

  private LayoutUnmuteButtonBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageButton unmuteButton) {
    this.rootView = rootView;
    this.unmuteButton = unmuteButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutUnmuteButtonBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutUnmuteButtonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // As in the other bindings, attachToParent true needs a non-null parent, and the returned
    // binding always wraps the inflated root.
    View root = inflater.inflate(R.layout.layout_unmute_button, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutUnmuteButtonBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      id = R.id.unmuteButton;
      ImageButton unmuteButton = ViewBindings.findChildViewById(rootView, id);
      if (unmuteButton == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout; a root of another type throws ClassCastException
      // even though the button was found.
      return new LayoutUnmuteButtonBinding((ConstraintLayout) rootView, unmuteButton);
    }
    // Only one id is looked up, so on this path id is always the unmute button's id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
