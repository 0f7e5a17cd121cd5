/*
 * Binds the children of the fragment_select_variant layout to typed fields on an immutable holder
 * rooted at a ConstraintLayout. Both inflate methods inflate the layout and pass its root to bind,
 * which can also be called on a root inflated elsewhere. bind requires seven views and throws on
 * the first one missing, while the progress bar and the vertical guideline are kept as found or
 * null. Callers must null-check those two fields before use.
 */
package com.garberia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garberia.R;

public final class FragmentSelectVariantBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Guideline horizontalGuideline;

  @NonNull
  public final TextView selectRegionFirstView;

  @NonNull
  public final TextView selectRegionFooterText;

  @NonNull
  public final TextView selectRegionHeader1;

  @NonNull
  public final TextView selectRegionHeader2;

  /**
   * Null when the bound layout has no view with this id, because bind never rejects its absence.
   */
  @Nullable
  public final ProgressBar selectRegionProgress;

  @NonNull
  public final TextView selectRegionSecondView;

  @NonNull
  public final TextView selectRegionValidateBtn;

  /**
   * Like selectRegionProgress, may be null since bind accepts a layout without it.
   */
  @Nullable
  public final Guideline verticalGuideline;

  private FragmentSelectVariantBinding(@NonNull ConstraintLayout rootView,
      @NonNull Guideline horizontalGuideline, @NonNull TextView selectRegionFirstView,
      @NonNull TextView selectRegionFooterText, @NonNull TextView selectRegionHeader1,
      @NonNull TextView selectRegionHeader2, @Nullable ProgressBar selectRegionProgress,
      @NonNull TextView selectRegionSecondView, @NonNull TextView selectRegionValidateBtn,
      @Nullable Guideline verticalGuideline) {
    this.rootView = rootView;
    this.horizontalGuideline = horizontalGuideline;
    this.selectRegionFirstView = selectRegionFirstView;
    this.selectRegionFooterText = selectRegionFooterText;
    this.selectRegionHeader1 = selectRegionHeader1;
    this.selectRegionHeader2 = selectRegionHeader2;
    this.selectRegionProgress = selectRegionProgress;
    this.selectRegionSecondView = selectRegionSecondView;
    this.selectRegionValidateBtn = selectRegionValidateBtn;
    this.verticalGuideline = verticalGuideline;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSelectVariantBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSelectVariantBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent only lets it supply layout params; addView below does the attaching, so bind
    // gets the layout's own root. With attachToParent true, parent must be non-null.
    View root = inflater.inflate(R.layout.fragment_select_variant, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSelectVariantBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      // Lookups run in this order, and the first missing required view ends the block; only that
      // one id is reported.
      id = R.id.horizontalGuideline;
      Guideline horizontalGuideline = ViewBindings.findChildViewById(rootView, id);
      if (horizontalGuideline == null) {
        break missingId;
      }

      id = R.id.selectRegionFirstView;
      TextView selectRegionFirstView = ViewBindings.findChildViewById(rootView, id);
      if (selectRegionFirstView == null) {
        break missingId;
      }

      id = R.id.selectRegionFooterText;
      TextView selectRegionFooterText = ViewBindings.findChildViewById(rootView, id);
      if (selectRegionFooterText == null) {
        break missingId;
      }

      id = R.id.selectRegionHeader1;
      TextView selectRegionHeader1 = ViewBindings.findChildViewById(rootView, id);
      if (selectRegionHeader1 == null) {
        break missingId;
      }

      id = R.id.selectRegionHeader2;
      TextView selectRegionHeader2 = ViewBindings.findChildViewById(rootView, id);
      if (selectRegionHeader2 == null) {
        break missingId;
      }

      id = R.id.selectRegionProgress;
      // No null check here: a missing progress bar leaves this local null and binding continues.
      // The next line overwrites id, so an error after this point never names
      // selectRegionProgress.
      ProgressBar selectRegionProgress = ViewBindings.findChildViewById(rootView, id);

      id = R.id.selectRegionSecondView;
      TextView selectRegionSecondView = ViewBindings.findChildViewById(rootView, id);
      if (selectRegionSecondView == null) {
        break missingId;
      }

      id = R.id.selectRegionValidateBtn;
      TextView selectRegionValidateBtn = ViewBindings.findChildViewById(rootView, id);
      if (selectRegionValidateBtn == null) {
        break missingId;
      }

      id = R.id.verticalGuideline;
      // Also optional; as the last lookup it leaves id set to its own value, but the return below
      // runs regardless, so that value is never reported.
      Guideline verticalGuideline = ViewBindings.findChildViewById(rootView, id);

      // The cast throws ClassCastException unless the root is a ConstraintLayout.
      return new FragmentSelectVariantBinding((ConstraintLayout) rootView, horizontalGuideline,
          selectRegionFirstView, selectRegionFooterText, selectRegionHeader1, selectRegionHeader2,
          selectRegionProgress, selectRegionSecondView, selectRegionValidateBtn, verticalGuideline);
    }
    // Example: if the first five required views resolve but selectRegionSecondView does not, id
    // holds R.id.selectRegionSecondView and the message names that resource, even when
    // selectRegionProgress was absent too.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
