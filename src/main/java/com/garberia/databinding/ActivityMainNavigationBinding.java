/*
 * View binding for the activity_main_navigation layout: a fragment container, a guideline and an
 * included mini player, placed in a ConstraintLayout root. bind looks up the children in order,
 * wraps the included layout in its own MiniPlayerHolderBinding, and throws with the name of the
 * first id it cannot find. rootView and mainActivityRootView are the same object.
 */
package com.garberia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garberia.R;

public final class ActivityMainNavigationBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FragmentContainerView fragmentContainer;

  @NonNull
  public final Guideline guideline;

  @NonNull
  public final ConstraintLayout mainActivityRootView;

  /**
   * A nested binding rather than a plain view, because the mini player is a separate layout with
   * its own generated binding.
   */
  @NonNull
  public final MiniPlayerHolderBinding miniPlayerHolder;

  private ActivityMainNavigationBinding(@NonNull ConstraintLayout rootView,
      @NonNull FragmentContainerView fragmentContainer, @NonNull Guideline guideline,
      @NonNull ConstraintLayout mainActivityRootView,
      @NonNull MiniPlayerHolderBinding miniPlayerHolder) {
    this.rootView = rootView;
    this.fragmentContainer = fragmentContainer;
    this.guideline = guideline;
    this.mainActivityRootView = mainActivityRootView;
    this.miniPlayerHolder = miniPlayerHolder;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMainNavigationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMainNavigationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached; attaching happens in the branch below, which needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_main_navigation, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMainNavigationBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // The resource id is fragment_container, while the field is named fragmentContainer.
      id = R.id.fragment_container;
      FragmentContainerView fragmentContainer = ViewBindings.findChildViewById(rootView, id);
      if (fragmentContainer == null) {
        break missingId;
      }

      id = R.id.guideline;
      Guideline guideline = ViewBindings.findChildViewById(rootView, id);
      if (guideline == null) {
        break missingId;
      }

      // No lookup: the root itself serves as mainActivityRootView, so only the cast can fail here.
      ConstraintLayout mainActivityRootView = (ConstraintLayout) rootView;

      id = R.id.miniPlayerHolder;
      // Looked up as a plain View, because its children are bound in the next step rather than
      // here.
      View miniPlayerHolder = ViewBindings.findChildViewById(rootView, id);
      if (miniPlayerHolder == null) {
        break missingId;
      }
      // The nested bind checks the included layout's own children and throws on its own missing
      // ids. Those errors escape directly instead of being reported through this method's label.
      MiniPlayerHolderBinding binding_miniPlayerHolder = MiniPlayerHolderBinding.bind(miniPlayerHolder);

      return new ActivityMainNavigationBinding((ConstraintLayout) rootView, fragmentContainer,
          guideline, mainActivityRootView, binding_miniPlayerHolder);
    }
    // Names the first missing id among fragment_container, guideline and miniPlayerHolder.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
