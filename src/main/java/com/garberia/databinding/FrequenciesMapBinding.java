/*
 * Binds the frequencies_map layout: a LinearLayout root with a platform empty frame, a search
 * field and two included layouts. bind checks the four ids in the order empty, empty_view,
 * loading_view, search, and stops at the first one missing. The two included roots are wrapped by
 * EmptyViewBinding and LoadingViewBinding, whose own bind calls can also fail. inflate only
 * creates the tree and delegates to bind.
 */
package com.garberia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garberia.R;

public final class FrequenciesMapBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout empty;

  @NonNull
  public final EmptyViewBinding emptyView;

  @NonNull
  public final LoadingViewBinding loadingView;

  @NonNull
  public final EditText search;

  private FrequenciesMapBinding(@NonNull LinearLayout rootView, @NonNull FrameLayout empty,
      @NonNull EmptyViewBinding emptyView, @NonNull LoadingViewBinding loadingView,
      @NonNull EditText search) {
    this.rootView = rootView;
    this.empty = empty;
    this.emptyView = emptyView;
    this.loadingView = loadingView;
    this.search = search;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FrequenciesMapBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FrequenciesMapBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.frequencies_map, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FrequenciesMapBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // This id comes from the Android framework's R class, not the app's, so the layout must
      // declare it as @android:id/empty.
      id = android.R.id.empty;
      FrameLayout empty = ViewBindings.findChildViewById(rootView, android.R.id.empty);
      if (empty == null) {
        break missingId;
      }

      id = R.id.empty_view;
      View emptyView = ViewBindings.findChildViewById(rootView, R.id.empty_view);
      if (emptyView == null) {
        break missingId;
      }
      // Called only after the null check. A failure inside the nested bind surfaces before search
      // is even looked up.
      EmptyViewBinding binding_emptyView = EmptyViewBinding.bind(emptyView);

      id = R.id.loading_view;
      View loadingView = ViewBindings.findChildViewById(rootView, R.id.loading_view);
      if (loadingView == null) {
        break missingId;
      }
      LoadingViewBinding binding_loadingView = LoadingViewBinding.bind(loadingView);

      id = R.id.search;
      EditText search = ViewBindings.findChildViewById(rootView, R.id.search);
      if (search == null) {
        break missingId;
      }

      // rootView must be a LinearLayout, or this cast throws.
      return new FrequenciesMapBinding((LinearLayout) rootView, empty, binding_emptyView,
          binding_loadingView, search);
    }
    // id names whichever of the four lookups broke out; for example, with both loading_view and
    // search missing, it names loading_view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
