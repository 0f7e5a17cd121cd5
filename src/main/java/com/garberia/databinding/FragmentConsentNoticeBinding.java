/*
 * Holds typed references to the views of the consent-notice layout, so callers do not have to look
 * up each id again. Callers either go through an inflate overload, which inflates the layout and
 * then calls bind, or call bind directly on a root that is already inflated. Bind looks up each id
 * under that root, checks the required ones in a fixed order and builds a holder whose fields
 * never change. Eleven of the thirteen view fields are required and make bind throw when absent,
 * while the linear-layout container and the scroll view are optional and stay null when the layout
 * lacks them.
 */
package com.garberia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.helper.widget.Flow;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garberia.R;

public final class FragmentConsentNoticeBinding implements ViewBinding {
  /**
   * Kept as a plain View rather than a layout subclass, so bind accepts a root of any type without
   * a cast, unlike the other bindings here, which cast their root to ConstraintLayout.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final ImageView appLogo;

  @NonNull
  public final Button buttonAgree;

  @NonNull
  public final Button buttonDisagree;

  @NonNull
  public final TextView buttonDisagreeLink;

  @NonNull
  public final Button buttonLearnMore;

  @NonNull
  public final TextView buttonLearnMoreLink;

  @NonNull
  public final TextView buttonVendorsLink;

  /**
   * Null whenever bind finds no view with this id under the root, so code using it must check for
   * null first.
   */
  @Nullable
  public final LinearLayout linearLayoutButtonsContainer;

  @NonNull
  public final Flow linksFlow;

  @NonNull
  public final Space noticeBottomPadding;

  @NonNull
  public final Space noticeTopPadding;

  /**
   * Follows the same null rule as the buttons container, and bind never fails because this view is
   * absent.
   */
  @Nullable
  public final ScrollView scrollViewConsentContainer;

  @NonNull
  public final TextView textViewContent;

  /**
   * Private so that instances come only from bind, which has already checked every required
   * argument for null.
   */
  private FragmentConsentNoticeBinding(@NonNull View rootView, @NonNull ImageView appLogo,
      @NonNull Button buttonAgree, @NonNull Button buttonDisagree,
      @NonNull TextView buttonDisagreeLink, @NonNull Button buttonLearnMore,
      @NonNull TextView buttonLearnMoreLink, @NonNull TextView buttonVendorsLink,
      @Nullable LinearLayout linearLayoutButtonsContainer, @NonNull Flow linksFlow,
      @NonNull Space noticeBottomPadding, @NonNull Space noticeTopPadding,
      @Nullable ScrollView scrollViewConsentContainer, @NonNull TextView textViewContent) {
    this.rootView = rootView;
    this.appLogo = appLogo;
    this.buttonAgree = buttonAgree;
    this.buttonDisagree = buttonDisagree;
    this.buttonDisagreeLink = buttonDisagreeLink;
    this.buttonLearnMore = buttonLearnMore;
    this.buttonLearnMoreLink = buttonLearnMoreLink;
    this.buttonVendorsLink = buttonVendorsLink;
    this.linearLayoutButtonsContainer = linearLayoutButtonsContainer;
    this.linksFlow = linksFlow;
    this.noticeBottomPadding = noticeBottomPadding;
    this.noticeTopPadding = noticeTopPadding;
    this.scrollViewConsentContainer = scrollViewConsentContainer;
    this.textViewContent = textViewContent;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attachment, so until the caller adds the root to a container it
   * has no parent to supply its layout parameters.
   */
  @NonNull
  public static FragmentConsentNoticeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The inflater gets the parent only for layout parameters, with attach forced to false, and the
   * root is added by hand when attachToParent is true. In that case parent must be non-null or
   * addView throws a NullPointerException, and either way bind runs on the new root before it is
   * returned.
   */
  @NonNull
  public static FragmentConsentNoticeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_consent_notice, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks up each id among the descendants of rootView in declaration order and throws on the
   * first required view that is absent, so only one id is named even if several are missing. For
   * example, with button_agree absent, id still holds R.id.button_agree at the break and the
   * message names that resource. The caller must pass the root of this layout rather than a child,
   * since the search only goes below rootView.
   */
  @NonNull
  public static FragmentConsentNoticeBinding bind(@NonNull View rootView) {
    // A missing required view breaks out of the block with its id set.
    int id;
    missingId: {
      id = R.id.app_logo;
      ImageView appLogo = ViewBindings.findChildViewById(rootView, id);
      if (appLogo == null) {
        break missingId;
      }

      id = R.id.button_agree;
      Button buttonAgree = ViewBindings.findChildViewById(rootView, id);
      if (buttonAgree == null) {
        break missingId;
      }

      id = R.id.button_disagree;
      Button buttonDisagree = ViewBindings.findChildViewById(rootView, id);
      if (buttonDisagree == null) {
        break missingId;
      }

      id = R.id.button_disagree_link;
      TextView buttonDisagreeLink = ViewBindings.findChildViewById(rootView, id);
      if (buttonDisagreeLink == null) {
        break missingId;
      }

      id = R.id.button_learn_more;
      Button buttonLearnMore = ViewBindings.findChildViewById(rootView, id);
      if (buttonLearnMore == null) {
        break missingId;
      }

      id = R.id.button_learn_more_link;
      TextView buttonLearnMoreLink = ViewBindings.findChildViewById(rootView, id);
      if (buttonLearnMoreLink == null) {
        break missingId;
      }

      id = R.id.button_vendors_link;
      TextView buttonVendorsLink = ViewBindings.findChildViewById(rootView, id);
      if (buttonVendorsLink == null) {
        break missingId;
      }

      id = R.id.linear_layout_buttons_container;
      // No null check follows because this view is optional, and id is simply overwritten by the
      // next lookup.
      LinearLayout linearLayoutButtonsContainer = ViewBindings.findChildViewById(rootView, id);

      id = R.id.links_flow;
      Flow linksFlow = ViewBindings.findChildViewById(rootView, id);
      if (linksFlow == null) {
        break missingId;
      }

      id = R.id.notice_bottom_padding;
      Space noticeBottomPadding = ViewBindings.findChildViewById(rootView, id);
      if (noticeBottomPadding == null) {
        break missingId;
      }

      id = R.id.notice_top_padding;
      Space noticeTopPadding = ViewBindings.findChildViewById(rootView, id);
      if (noticeTopPadding == null) {
        break missingId;
      }

      id = R.id.scroll_view_consent_container;
      // Optional like the buttons container, and a null result is passed to the constructor
      // unchanged.
      ScrollView scrollViewConsentContainer = ViewBindings.findChildViewById(rootView, id);

      id = R.id.text_view_content;
      TextView textViewContent = ViewBindings.findChildViewById(rootView, id);
      if (textViewContent == null) {
        break missingId;
      }

      // Reached only when every required lookup succeeded; the two optional views may still be
      // null here.
      return new FragmentConsentNoticeBinding(rootView, appLogo, buttonAgree, buttonDisagree,
          buttonDisagreeLink, buttonLearnMore, buttonLearnMoreLink, buttonVendorsLink,
          linearLayoutButtonsContainer, linksFlow, noticeBottomPadding, noticeTopPadding,
          scrollViewConsentContainer, textViewContent);
    }
    // Reached only through a break, with id naming the missing view; getResourceName turns it into
    // a package:type/entry string for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // A plain NullPointerException rather than a dedicated type, so callers that handle binding
    // failures must catch this one.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
