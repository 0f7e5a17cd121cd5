/*
 * Binds the includable_poll_answers_and_results layout, whose RelativeLayout root holds an answers
 * row and a results row, each with a first and a second slot, plus a loading progress bar and a
 * mask view. bind requires all eight child views, checks them in field order, and reports the
 * first one missing by resource name. The root itself is exposed twice, through getRoot and
 * through the container field. inflate only creates the tree and passes it to bind.
 */
package com.garberia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garberia.R;

public final class IncludablePollAnswersAndResultsBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout answers;

  /**
   * Same object as rootView; bind takes it from the root with a cast instead of a lookup.
   */
  @NonNull
  public final RelativeLayout container;

  @NonNull
  public final FrameLayout firstAnswer;

  @NonNull
  public final FrameLayout firstResult;

  @NonNull
  public final ProgressBar loadingResults;

  /**
   * Typed only as View, so a view of any class with this id satisfies the lookup.
   */
  @NonNull
  public final View mask;

  @NonNull
  public final LinearLayout results;

  @NonNull
  public final FrameLayout secondAnswer;

  @NonNull
  public final FrameLayout secondResult;

  private IncludablePollAnswersAndResultsBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout answers, @NonNull RelativeLayout container,
      @NonNull FrameLayout firstAnswer, @NonNull FrameLayout firstResult,
      @NonNull ProgressBar loadingResults, @NonNull View mask, @NonNull LinearLayout results,
      @NonNull FrameLayout secondAnswer, @NonNull FrameLayout secondResult) {
    this.rootView = rootView;
    this.answers = answers;
    this.container = container;
    this.firstAnswer = firstAnswer;
    this.firstResult = firstResult;
    this.loadingResults = loadingResults;
    this.mask = mask;
    this.results = results;
    this.secondAnswer = secondAnswer;
    this.secondResult = secondResult;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IncludablePollAnswersAndResultsBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no container layout params and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IncludablePollAnswersAndResultsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false makes inflate return the poll root rather than the parent, and addView below attaches
    // it when requested.
    View root = inflater.inflate(R.layout.includable_poll_answers_and_results, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IncludablePollAnswersAndResultsBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.answers;
      LinearLayout answers = ViewBindings.findChildViewById(rootView, R.id.answers);
      if (answers == null) {
        break missingId;
      }

      // No lookup and no null check here: the root is the container, and a root of another class
      // fails this cast with ClassCastException.
      RelativeLayout container = (RelativeLayout) rootView;

      id = R.id.first_answer;
      FrameLayout firstAnswer = ViewBindings.findChildViewById(rootView, R.id.first_answer);
      if (firstAnswer == null) {
        break missingId;
      }

      id = R.id.first_result;
      FrameLayout firstResult = ViewBindings.findChildViewById(rootView, R.id.first_result);
      if (firstResult == null) {
        break missingId;
      }

      id = R.id.loading_results;
      ProgressBar loadingResults = ViewBindings.findChildViewById(rootView, R.id.loading_results);
      if (loadingResults == null) {
        break missingId;
      }

      id = R.id.mask;
      View mask = ViewBindings.findChildViewById(rootView, R.id.mask);
      if (mask == null) {
        break missingId;
      }

      // Results are looked up after loading_results and mask, so a layout missing both mask and
      // results reports mask.
      id = R.id.results;
      LinearLayout results = ViewBindings.findChildViewById(rootView, R.id.results);
      if (results == null) {
        break missingId;
      }

      id = R.id.second_answer;
      FrameLayout secondAnswer = ViewBindings.findChildViewById(rootView, R.id.second_answer);
      if (secondAnswer == null) {
        break missingId;
      }

      id = R.id.second_result;
      FrameLayout secondResult = ViewBindings.findChildViewById(rootView, R.id.second_result);
      if (secondResult == null) {
        break missingId;
      }

      return new IncludablePollAnswersAndResultsBinding((RelativeLayout) rootView, answers,
          container, firstAnswer, firstResult, loadingResults, mask, results, secondAnswer,
          secondResult);
    }
    // id holds the last value assigned before the break, which is the id of the lookup that
    // failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
