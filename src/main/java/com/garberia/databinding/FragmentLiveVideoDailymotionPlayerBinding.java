/*
 * Wraps the views of the fragment_live_video_dailymotion_player layout: a PlayerWebView, an
 * AspectRatioRelativeLayout container, a subtitle TextView, and an included program title block
 * that gets its own nested binding. bind checks the title container, subtitle, player container
 * and web view in that order. It stops at the first missing id and reports its resource name in a
 * NullPointerException. The inflate overloads only create the tree and leave every lookup to bind.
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

import com.dailymotion.android.player.sdk.PlayerWebView;
import com.garberia.R;
import com.garberia.app.legacy.view.AspectRatioRelativeLayout;

public final class FragmentLiveVideoDailymotionPlayerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Holds a nested binding rather than a raw view, so the title block's children are reached
   * through it.
   */
  @NonNull
  public final LivePlayerProgramTitleBinding liveProgramTitleContainer;

  @NonNull
  public final TextView liveSubtitle;

  /**
   * Same object as rootView, set in bind from the root itself.
   */
  @NonNull
  public final ConstraintLayout liveVideoFragment;

  @NonNull
  public final AspectRatioRelativeLayout playerContainer;

  @NonNull
  public final PlayerWebView webViewPlayer;

  private FragmentLiveVideoDailymotionPlayerBinding(@NonNull ConstraintLayout rootView,
      @NonNull LivePlayerProgramTitleBinding liveProgramTitleContainer,
      @NonNull TextView liveSubtitle, @NonNull ConstraintLayout liveVideoFragment,
      @NonNull AspectRatioRelativeLayout playerContainer, @NonNull PlayerWebView webViewPlayer) {
    this.rootView = rootView;
    this.liveProgramTitleContainer = liveProgramTitleContainer;
    this.liveSubtitle = liveSubtitle;
    this.liveVideoFragment = liveVideoFragment;
    this.playerContainer = playerContainer;
    this.webViewPlayer = webViewPlayer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentLiveVideoDailymotionPlayerBinding inflate(
      @NonNull LayoutInflater inflater) {
    // With no parent the root is not attached and gets no parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentLiveVideoDailymotionPlayerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here. Adding to it happens below and needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.fragment_live_video_dailymotion_player, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentLiveVideoDailymotionPlayerBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // This is the first id checked, so if the include is absent the error names
      // liveProgramTitleContainer.
      id = R.id.liveProgramTitleContainer;
      View liveProgramTitleContainer = ViewBindings.findChildViewById(rootView, id);
      if (liveProgramTitleContainer == null) {
        break missingId;
      }
      // Reached only after the container was found, so the nested bind always receives a non-null
      // view.
      LivePlayerProgramTitleBinding binding_liveProgramTitleContainer = LivePlayerProgramTitleBinding.bind(liveProgramTitleContainer);

      id = R.id.liveSubtitle;
      TextView liveSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (liveSubtitle == null) {
        break missingId;
      }

      // A root that is not a ConstraintLayout throws ClassCastException here rather than the
      // missing-view error.
      ConstraintLayout liveVideoFragment = (ConstraintLayout) rootView;

      id = R.id.playerContainer;
      AspectRatioRelativeLayout playerContainer = ViewBindings.findChildViewById(rootView, id);
      if (playerContainer == null) {
        break missingId;
      }

      id = R.id.webViewPlayer;
      PlayerWebView webViewPlayer = ViewBindings.findChildViewById(rootView, id);
      if (webViewPlayer == null) {
        break missingId;
      }

      // Reached only when all four lookups succeeded.
      return new FragmentLiveVideoDailymotionPlayerBinding((ConstraintLayout) rootView,
          binding_liveProgramTitleContainer, liveSubtitle, liveVideoFragment, playerContainer,
          webViewPlayer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
