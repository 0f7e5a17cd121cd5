/*
 * Binds a small program title layout made of a bullet view and a title TextView. inflate creates
 * the layout and passes the root to bind, and the live video player binding calls bind on its
 * included title view. bind throws if either child id is missing.
 */
package com.garberia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garberia.R;

public final class LivePlayerProgramTitleBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Declared as a plain View, so any view type with this id passes the lookup.
   */
  @NonNull
  public final View programBullet;

  @NonNull
  public final TextView programTitle;

  private LivePlayerProgramTitleBinding(@NonNull ConstraintLayout rootView,
      @NonNull View programBullet, @NonNull TextView programTitle) {
    this.rootView = rootView;
    this.programBullet = programBullet;
    this.programTitle = programTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LivePlayerProgramTitleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LivePlayerProgramTitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.live_player_program_title, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Checks programBullet before programTitle, so when both are missing the message names
   * programBullet.
   */
  @NonNull
  public static LivePlayerProgramTitleBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      id = R.id.programBullet;
      View programBullet = ViewBindings.findChildViewById(rootView, id);
      if (programBullet == null) {
        break missingId;
      }

      id = R.id.programTitle;
      TextView programTitle = ViewBindings.findChildViewById(rootView, id);
      if (programTitle == null) {
        break missingId;
      }

      // Casts the root to ConstraintLayout; a root of another type throws ClassCastException after
      // both children are found.
      return new LivePlayerProgramTitleBinding((ConstraintLayout) rootView, programBullet,
          programTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
