/*
 * Binds the map item layout, a RelativeLayout holding two text views, a snippet and a title. bind
 * looks up the snippet first and the title second, and builds the binding only when both exist.
 * Otherwise it throws, naming the first missing ID.
 */
package com.garberia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garberia.R;

public final class CustomMapItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView mapItemSnippet;

  @NonNull
  public final TextView mapItemTitle;

  private CustomMapItemBinding(@NonNull RelativeLayout rootView, @NonNull TextView mapItemSnippet,
      @NonNull TextView mapItemTitle) {
    this.rootView = rootView;
    this.mapItemSnippet = mapItemSnippet;
    this.mapItemTitle = mapItemTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CustomMapItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CustomMapItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated detached and then added by hand, so a true attachToParent with a null
    // parent throws from addView.
    View root = inflater.inflate(R.layout.custom_map_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CustomMapItemBinding bind(@NonNull View rootView) {
    int id;
    // If both views are absent, id still equals the snippet's ID, because the first null breaks
    // out before id is reassigned.
    missingId: {
      id = R.id.mapItemSnippet;
      TextView mapItemSnippet = ViewBindings.findChildViewById(rootView, id);
      if (mapItemSnippet == null) {
        break missingId;
      }

      id = R.id.mapItemTitle;
      TextView mapItemTitle = ViewBindings.findChildViewById(rootView, id);
      if (mapItemTitle == null) {
        break missingId;
      }

      // Throws ClassCastException if the layout root is not a RelativeLayout.
      return new CustomMapItemBinding((RelativeLayout) rootView, mapItemSnippet, mapItemTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
