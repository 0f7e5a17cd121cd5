/*
 * Binds the direct studio dialog content: a RelativeLayout root, a FontIconView image and a nested
 * successView layout. inflate delegates to bind. bind takes directStudioSuccessDialog straight
 * from the root and looks up the other two children, throwing on the first one missing, so a
 * constructed binding has every field set.
 */
package com.garberia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garberia.R;
import com.garberia.app.legacy.widget.FontIconView;

public final class DirectStudioDialogContentViewBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Same object as rootView; bind assigns it from the root without a lookup.
   */
  @NonNull
  public final RelativeLayout directStudioSuccessDialog;

  @NonNull
  public final FontIconView image;

  @NonNull
  public final RelativeLayout successView;

  private DirectStudioDialogContentViewBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout directStudioSuccessDialog, @NonNull FontIconView image,
      @NonNull RelativeLayout successView) {
    this.rootView = rootView;
    this.directStudioSuccessDialog = directStudioSuccessDialog;
    this.image = image;
    this.successView = successView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DirectStudioDialogContentViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DirectStudioDialogContentViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated detached and added by hand, so a true attachToParent with a null
    // parent throws from addView.
    View root = inflater.inflate(R.layout.direct_studio_dialog_content_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DirectStudioDialogContentViewBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Unlike the children below, this needs no ID lookup, so it never reaches the missing-ID
      // path. The cast alone fails, with ClassCastException, if the root is another layout type.
      RelativeLayout directStudioSuccessDialog = (RelativeLayout) rootView;

      id = R.id.image;
      FontIconView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      // This lookup is reached only if image was found; if successView is then missing, the
      // message names successView.
      id = R.id.successView;
      RelativeLayout successView = ViewBindings.findChildViewById(rootView, id);
      if (successView == null) {
        break missingId;
      }

      return new DirectStudioDialogContentViewBinding((RelativeLayout) rootView,
          directStudioSuccessDialog, image, successView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
