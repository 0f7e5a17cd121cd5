/*
 * Binds thirteen children of the fragment_settings_dark_mode layout, plus its ConstraintLayout
 * root, to final typed fields. Both inflate methods inflate the layout and finish in bind, which
 * can also be called directly on a root inflated elsewhere. Every child is required: bind checks
 * them one at a time in a fixed order and throws with the name of the first id it cannot find.
 * Each RadioButton and the TextView beside it are separate fields, and nothing in this class ties
 * the three buttons together or tracks which one is checked.
 */
package com.garberia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garberia.R;

public final class FragmentSettingsDarkModeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView darkModeSnapshotsImage;

  @NonNull
  public final Guideline guideline;

  /**
   * The five line fields are typed only as View, so callers get no subclass-specific methods on
   * them without a cast.
   */
  @NonNull
  public final View line1;

  @NonNull
  public final View line2;

  @NonNull
  public final View line3;

  @NonNull
  public final View line4;

  @NonNull
  public final View line5;

  /**
   * Bound on its own, not through a RadioGroup, so checking one of the three buttons does not
   * clear the others through this binding.
   */
  @NonNull
  public final RadioButton radioBtnAutoMode;

  /**
   * A separate view from radioBtnAutoMode; changing this label's text does not touch the button's
   * own text.
   */
  @NonNull
  public final TextView radioBtnAutoText;

  @NonNull
  public final RadioButton radioBtnDarkMode;

  @NonNull
  public final TextView radioBtnDarkText;

  @NonNull
  public final RadioButton radioBtnLightMode;

  @NonNull
  public final TextView radioBtnLightText;

  private FragmentSettingsDarkModeBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView darkModeSnapshotsImage, @NonNull Guideline guideline, @NonNull View line1,
      @NonNull View line2, @NonNull View line3, @NonNull View line4, @NonNull View line5,
      @NonNull RadioButton radioBtnAutoMode, @NonNull TextView radioBtnAutoText,
      @NonNull RadioButton radioBtnDarkMode, @NonNull TextView radioBtnDarkText,
      @NonNull RadioButton radioBtnLightMode, @NonNull TextView radioBtnLightText) {
    this.rootView = rootView;
    this.darkModeSnapshotsImage = darkModeSnapshotsImage;
    this.guideline = guideline;
    this.line1 = line1;
    this.line2 = line2;
    this.line3 = line3;
    this.line4 = line4;
    this.line5 = line5;
    this.radioBtnAutoMode = radioBtnAutoMode;
    this.radioBtnAutoText = radioBtnAutoText;
    this.radioBtnDarkMode = radioBtnDarkMode;
    this.radioBtnDarkText = radioBtnDarkText;
    this.radioBtnLightMode = radioBtnLightMode;
    this.radioBtnLightText = radioBtnLightText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSettingsDarkModeBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the root gets no container layout params and stays detached until the caller
    // adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSettingsDarkModeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent, if given, only supplies layout params; attaching is done with addView so bind always
    // receives the layout's root. attachToParent true with a null parent throws at addView.
    View root = inflater.inflate(R.layout.fragment_settings_dark_mode, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSettingsDarkModeBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      // Checks run in declaration order, and only the first missing id ever reaches the error
      // path.
      id = R.id.darkModeSnapshotsImage;
      ImageView darkModeSnapshotsImage = ViewBindings.findChildViewById(rootView, id);
      if (darkModeSnapshotsImage == null) {
        break missingId;
      }

      id = R.id.guideline;
      // Guideline is a ConstraintLayout helper view; bind still treats it as a required child like
      // the visible ones.
      Guideline guideline = ViewBindings.findChildViewById(rootView, id);
      if (guideline == null) {
        break missingId;
      }

      id = R.id.line1;
      View line1 = ViewBindings.findChildViewById(rootView, id);
      if (line1 == null) {
        break missingId;
      }

      id = R.id.line2;
      View line2 = ViewBindings.findChildViewById(rootView, id);
      if (line2 == null) {
        break missingId;
      }

      id = R.id.line3;
      View line3 = ViewBindings.findChildViewById(rootView, id);
      if (line3 == null) {
        break missingId;
      }

      id = R.id.line4;
      View line4 = ViewBindings.findChildViewById(rootView, id);
      if (line4 == null) {
        break missingId;
      }

      id = R.id.line5;
      View line5 = ViewBindings.findChildViewById(rootView, id);
      if (line5 == null) {
        break missingId;
      }

      id = R.id.radioBtnAutoMode;
      RadioButton radioBtnAutoMode = ViewBindings.findChildViewById(rootView, id);
      if (radioBtnAutoMode == null) {
        break missingId;
      }

      id = R.id.radioBtnAutoText;
      TextView radioBtnAutoText = ViewBindings.findChildViewById(rootView, id);
      if (radioBtnAutoText == null) {
        break missingId;
      }

      id = R.id.radioBtnDarkMode;
      RadioButton radioBtnDarkMode = ViewBindings.findChildViewById(rootView, id);
      if (radioBtnDarkMode == null) {
        break missingId;
      }

      id = R.id.radioBtnDarkText;
      TextView radioBtnDarkText = ViewBindings.findChildViewById(rootView, id);
      if (radioBtnDarkText == null) {
        break missingId;
      }

      id = R.id.radioBtnLightMode;
      RadioButton radioBtnLightMode = ViewBindings.findChildViewById(rootView, id);
      if (radioBtnLightMode == null) {
        break missingId;
      }

      id = R.id.radioBtnLightText;
      TextView radioBtnLightText = ViewBindings.findChildViewById(rootView, id);
      if (radioBtnLightText == null) {
        break missingId;
      }

      // Throws ClassCastException unless the inflated root is a ConstraintLayout; on success all
      // thirteen fields are non-null.
      return new FragmentSettingsDarkModeBinding((ConstraintLayout) rootView, darkModeSnapshotsImage,
          guideline, line1, line2, line3, line4, line5, radioBtnAutoMode, radioBtnAutoText,
          radioBtnDarkMode, radioBtnDarkText, radioBtnLightMode, radioBtnLightText);
    }
    // Example: if darkModeSnapshotsImage, guideline and line1 to line4 resolve but line5 is
    // missing, id holds R.id.line5 and the thrown NullPointerException ends with that resource's
    // full name, package:id/line5 style.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
