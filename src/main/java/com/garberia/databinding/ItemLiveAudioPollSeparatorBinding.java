/*
 * Binds the item_live_audio_poll_separator layout, which exposes no child views, only its
 * ConstraintLayout root. Both inflate overloads end in bind, which rejects a null root with a
 * NullPointerException and otherwise casts it; a root of any other class throws
 * ClassCastException.
 */
package com.garberia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.garberia.R;

public final class ItemLiveAudioPollSeparatorBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  private ItemLiveAudioPollSeparatorBinding(@NonNull ConstraintLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemLiveAudioPollSeparatorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemLiveAudioPollSeparatorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the parent only sets layout params. The addView below does the
    // attaching and needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.item_live_audio_poll_separator, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemLiveAudioPollSeparatorBinding bind(@NonNull View rootView) {
    // Without child lookups nothing else would dereference rootView before the cast, so this
    // explicit check is what rejects null.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new ItemLiveAudioPollSeparatorBinding((ConstraintLayout) rootView);
  }
}
