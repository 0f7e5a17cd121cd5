/*
 * Binds ten children of the fragment_settings_push layout to final typed fields on a holder whose
 * root is a NestedScrollView. The two inflate methods inflate the layout and pass its root to
 * bind, which also accepts a root inflated elsewhere. bind looks up every child in a fixed order,
 * treats all ten as required, and throws with the resource name of the first one missing. The
 * holder only exposes the views; filling the list and reacting to taps are left to callers.
 */
package com.garberia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garberia.R;

public final class FragmentSettingsPushBinding implements ViewBinding {
  /**
   * Typed as NestedScrollView, so getRoot returns that type and callers get scroll methods without
   * a cast.
   */
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final View line1;

  @NonNull
  public final View line2;

  @NonNull
  public final TextView settingsPushCategoriesDescription;

  /**
   * Only the view is bound; no adapter or layout manager is set here, so the caller must supply
   * both before items appear.
   */
  @NonNull
  public final RecyclerView settingsPushCategoriesRecycler;

  @NonNull
  public final TextView settingsPushCategoriesTitle;

  @NonNull
  public final TextView settingsPushHeaderText;

  @NonNull
  public final ImageView settingsPushImage;

  /**
   * Declared as an ImageView, not a compound button, so it carries no checked state of its own;
   * any on/off state has to be kept and drawn by the caller.
   */
  @NonNull
  public final ImageView settingsSystemPushSwitchBtn;

  @NonNull
  public final TextView settingsSystemPushSwitchText;

  @NonNull
  public final TextView settingsSystemPushSwitchTitle;

  private FragmentSettingsPushBinding(@NonNull NestedScrollView rootView, @NonNull View line1,
      @NonNull View line2, @NonNull TextView settingsPushCategoriesDescription,
      @NonNull RecyclerView settingsPushCategoriesRecycler,
      @NonNull TextView settingsPushCategoriesTitle, @NonNull TextView settingsPushHeaderText,
      @NonNull ImageView settingsPushImage, @NonNull ImageView settingsSystemPushSwitchBtn,
      @NonNull TextView settingsSystemPushSwitchText,
      @NonNull TextView settingsSystemPushSwitchTitle) {
    this.rootView = rootView;
    this.line1 = line1;
    this.line2 = line2;
    this.settingsPushCategoriesDescription = settingsPushCategoriesDescription;
    this.settingsPushCategoriesRecycler = settingsPushCategoriesRecycler;
    this.settingsPushCategoriesTitle = settingsPushCategoriesTitle;
    this.settingsPushHeaderText = settingsPushHeaderText;
    this.settingsPushImage = settingsPushImage;
    this.settingsSystemPushSwitchBtn = settingsSystemPushSwitchBtn;
    this.settingsSystemPushSwitchText = settingsSystemPushSwitchText;
    this.settingsSystemPushSwitchTitle = settingsSystemPushSwitchTitle;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSettingsPushBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no container layout params and stays detached until the caller
    // adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSettingsPushBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent, when given, only supplies layout params; addView below attaches the root so bind
    // gets the layout's own root. attachToParent true requires a non-null parent, or addView
    // throws.
    View root = inflater.inflate(R.layout.fragment_settings_push, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSettingsPushBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      // Lookups go in this order, and the first null ends the block, so only one missing id is
      // ever reported even if several are absent.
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

      id = R.id.settingsPushCategoriesDescription;
      TextView settingsPushCategoriesDescription = ViewBindings.findChildViewById(rootView, id);
      if (settingsPushCategoriesDescription == null) {
        break missingId;
      }

      id = R.id.settingsPushCategoriesRecycler;
      // Found by id like the others; a view of another type under this id would fail the
      // assignment with a ClassCastException rather than return null.
      RecyclerView settingsPushCategoriesRecycler = ViewBindings.findChildViewById(rootView, id);
      if (settingsPushCategoriesRecycler == null) {
        break missingId;
      }

      id = R.id.settingsPushCategoriesTitle;
      TextView settingsPushCategoriesTitle = ViewBindings.findChildViewById(rootView, id);
      if (settingsPushCategoriesTitle == null) {
        break missingId;
      }

      id = R.id.settingsPushHeaderText;
      TextView settingsPushHeaderText = ViewBindings.findChildViewById(rootView, id);
      if (settingsPushHeaderText == null) {
        break missingId;
      }

      id = R.id.settingsPushImage;
      ImageView settingsPushImage = ViewBindings.findChildViewById(rootView, id);
      if (settingsPushImage == null) {
        break missingId;
      }

      id = R.id.settingsSystemPushSwitchBtn;
      ImageView settingsSystemPushSwitchBtn = ViewBindings.findChildViewById(rootView, id);
      if (settingsSystemPushSwitchBtn == null) {
        break missingId;
      }

      id = R.id.settingsSystemPushSwitchText;
      TextView settingsSystemPushSwitchText = ViewBindings.findChildViewById(rootView, id);
      if (settingsSystemPushSwitchText == null) {
        break missingId;
      }

      id = R.id.settingsSystemPushSwitchTitle;
      TextView settingsSystemPushSwitchTitle = ViewBindings.findChildViewById(rootView, id);
      if (settingsSystemPushSwitchTitle == null) {
        break missingId;
      }

      // Cast throws ClassCastException unless the layout's root is a NestedScrollView; reached
      // only when all ten lookups succeeded.
      return new FragmentSettingsPushBinding((NestedScrollView) rootView, line1, line2,
          settingsPushCategoriesDescription, settingsPushCategoriesRecycler,
          settingsPushCategoriesTitle, settingsPushHeaderText, settingsPushImage,
          settingsSystemPushSwitchBtn, settingsSystemPushSwitchText, settingsSystemPushSwitchTitle);
    }
    // Example: if line1 through settingsPushImage resolve but settingsSystemPushSwitchBtn is
    // missing, id still holds R.id.settingsSystemPushSwitchBtn and the message ends with that
    // resource's full name in package:id/settingsSystemPushSwitchBtn form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
