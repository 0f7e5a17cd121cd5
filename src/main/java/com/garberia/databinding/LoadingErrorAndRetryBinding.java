/*
 * Binds the loading_error_and_retry layout. Its two Group fields are ConstraintLayout helpers that
 * set visibility for the views they reference, so callers can switch between the loading state and
 * the error-with-retry state. inflate builds the tree, then bind resolves each child by id in a
 * fixed order and throws on the first absent one, naming it. The root ConstraintLayout also serves
 * as loadingErrorAndRetry, so that field and getRoot are the same object.
 */
package com.garberia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garberia.R;

public final class LoadingErrorAndRetryBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Group errorAndRetry;

  @NonNull
  public final TextView layoutErrorSubtitle;

  @NonNull
  public final TextView layoutErrorTitle;

  @NonNull
  public final Group loading;

  @NonNull
  public final ConstraintLayout loadingErrorAndRetry;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final Button retry;

  /**
   * Private, so instances only come from bind once all seven views have been found.
   */
  private LoadingErrorAndRetryBinding(@NonNull ConstraintLayout rootView,
      @NonNull Group errorAndRetry, @NonNull TextView layoutErrorSubtitle,
      @NonNull TextView layoutErrorTitle, @NonNull Group loading,
      @NonNull ConstraintLayout loadingErrorAndRetry, @NonNull ProgressBar progressBar,
      @NonNull Button retry) {
    this.rootView = rootView;
    this.errorAndRetry = errorAndRetry;
    this.layoutErrorSubtitle = layoutErrorSubtitle;
    this.layoutErrorTitle = layoutErrorTitle;
    this.loading = loading;
    this.loadingErrorAndRetry = loadingErrorAndRetry;
    this.progressBar = progressBar;
    this.retry = retry;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LoadingErrorAndRetryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LoadingErrorAndRetryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here. Attaching is done separately below so that it
    // happens exactly once.
    View root = inflater.inflate(R.layout.loading_error_and_retry, parent, false);
    // A true attachToParent with a null parent ends in a NullPointerException from addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LoadingErrorAndRetryBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the failure below can name the missing view.
    int id;
    missingId: {
      id = R.id.errorAndRetry;
      Group errorAndRetry = ViewBindings.findChildViewById(rootView, id);
      if (errorAndRetry == null) {
        break missingId;
      }

      // The lookup uses the id layout_error_subtitle, which differs from the field name
      // layoutErrorSubtitle. Trace views to the layout by the id.
      id = R.id.layout_error_subtitle;
      TextView layoutErrorSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (layoutErrorSubtitle == null) {
        break missingId;
      }

      id = R.id.layout_error_title;
      TextView layoutErrorTitle = ViewBindings.findChildViewById(rootView, id);
      if (layoutErrorTitle == null) {
        break missingId;
      }

      id = R.id.loading;
      Group loading = ViewBindings.findChildViewById(rootView, id);
      if (loading == null) {
        break missingId;
      }

      // The root is reused rather than looked up, so id is not updated and no failure can come
      // from this step.
      ConstraintLayout loadingErrorAndRetry = (ConstraintLayout) rootView;

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.retry;
      Button retry = ViewBindings.findChildViewById(rootView, id);
      if (retry == null) {
        break missingId;
      }

      return new LoadingErrorAndRetryBinding((ConstraintLayout) rootView, errorAndRetry,
          layoutErrorSubtitle, layoutErrorTitle, loading, loadingErrorAndRetry, progressBar, retry);
    }
    // For example, if every view but retry is found, the block exits with id = R.id.retry, and the
    // exception message ends with the resource name for id/retry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
