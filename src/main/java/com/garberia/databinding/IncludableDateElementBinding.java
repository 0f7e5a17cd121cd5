/*
 * Binds the includable_date_element layout: a ConstraintLayout root with a required clock image
 * and a required text view. FragmentVideoArticleBinding also calls this bind for its included date
 * element, so a missing clock or text view there makes that outer bind throw too.
 */
package com.garberia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garberia.R;

public final class IncludableDateElementBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView clock;

  @NonNull
  public final TextView textView;

  private IncludableDateElementBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView clock,
      @NonNull TextView textView) {
    this.rootView = rootView;
    this.clock = clock;
    this.textView = textView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IncludableDateElementBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IncludableDateElementBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false returns the element's own root; the parent, if any, only sets its layout
    // params before the optional addView.
    View root = inflater.inflate(R.layout.includable_date_element, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IncludableDateElementBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // The clock is checked before textView, so if both are absent the message names clock.
      id = R.id.clock;
      ImageView clock = ViewBindings.findChildViewById(rootView, R.id.clock);
      if (clock == null) {
        break missingId;
      }

      id = R.id.textView;
      TextView textView = ViewBindings.findChildViewById(rootView, R.id.textView);
      if (textView == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout, or this cast throws ClassCastException.
      return new IncludableDateElementBinding((ConstraintLayout) rootView, clock, textView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
