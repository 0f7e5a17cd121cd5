/*
 * Gives typed access to the views of the direct-studio layout: a nested toolbar binding, text
 * fields, labels, a scroll view, a buttons container and a send button. Instances come only from
 * bind, called either directly on an existing root or through the inflate overloads, which inflate
 * the layout and then bind it. Bind checks every id in a fixed order, wraps the toolbar view in
 * its own binding and throws naming the first id it cannot find, since no field here is optional.
 * The root must be a ConstraintLayout, because bind casts it.
 */
package com.garberia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garberia.R;

public final class FragmentDirectStudioBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * A nested binding rather than a view, built by ToolbarAppBinding.bind from the view found under
   * appToolbar; the toolbar's own views are reached through it.
   */
  @NonNull
  public final ToolbarAppBinding appToolbar;

  @NonNull
  public final TextView charactereLeft;

  @NonNull
  public final RelativeLayout directStudioButtonsLayout;

  @NonNull
  public final ScrollView directStudioScrollview;

  @NonNull
  public final EditText emailText;

  @NonNull
  public final TextView legalNotice;

  @NonNull
  public final EditText messageText;

  @NonNull
  public final EditText personPseudoText;

  @NonNull
  public final TextView phoneDescriptionText;

  @NonNull
  public final EditText phoneText;

  @NonNull
  public final Button sendButton;

  /**
   * Private so that bind is the only way in, and only after all eleven lookups have succeeded.
   */
  private FragmentDirectStudioBinding(@NonNull ConstraintLayout rootView,
      @NonNull ToolbarAppBinding appToolbar, @NonNull TextView charactereLeft,
      @NonNull RelativeLayout directStudioButtonsLayout,
      @NonNull ScrollView directStudioScrollview, @NonNull EditText emailText,
      @NonNull TextView legalNotice, @NonNull EditText messageText,
      @NonNull EditText personPseudoText, @NonNull TextView phoneDescriptionText,
      @NonNull EditText phoneText, @NonNull Button sendButton) {
    this.rootView = rootView;
    this.appToolbar = appToolbar;
    this.charactereLeft = charactereLeft;
    this.directStudioButtonsLayout = directStudioButtonsLayout;
    this.directStudioScrollview = directStudioScrollview;
    this.emailText = emailText;
    this.legalNotice = legalNotice;
    this.messageText = messageText;
    this.personPseudoText = personPseudoText;
    this.phoneDescriptionText = phoneDescriptionText;
    this.phoneText = phoneText;
    this.sendButton = sendButton;
  }

  /**
   * Returns ConstraintLayout, narrowing the View that the ViewBinding interface declares, so
   * callers get the layout type without a cast.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDirectStudioBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Passes parent to the inflater only for layout parameters and adds the root itself when
   * attachToParent is true, so a null parent with attachToParent true fails at addView.
   */
  @NonNull
  public static FragmentDirectStudioBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_direct_studio, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Lookups run in order, the id variable tracks the current one, and the first null result jumps
   * past the return to the throw. If every view is found but rootView is not a ConstraintLayout,
   * the cast at the end throws ClassCastException instead.
   */
  @NonNull
  public static FragmentDirectStudioBinding bind(@NonNull View rootView) {
    // A missing required view breaks out of the block with its id set.
    int id;
    missingId: {
      id = R.id.appToolbar;
      View appToolbar = ViewBindings.findChildViewById(rootView, id);
      if (appToolbar == null) {
        break missingId;
      }
      // Runs only after the toolbar view is found; any exception from the nested bind propagates
      // directly and never reaches the missing-id throw below.
      ToolbarAppBinding binding_appToolbar = ToolbarAppBinding.bind(appToolbar);

      id = R.id.charactereLeft;
      TextView charactereLeft = ViewBindings.findChildViewById(rootView, id);
      if (charactereLeft == null) {
        break missingId;
      }

      id = R.id.directStudioButtonsLayout;
      RelativeLayout directStudioButtonsLayout = ViewBindings.findChildViewById(rootView, id);
      if (directStudioButtonsLayout == null) {
        break missingId;
      }

      id = R.id.directStudioScrollview;
      ScrollView directStudioScrollview = ViewBindings.findChildViewById(rootView, id);
      if (directStudioScrollview == null) {
        break missingId;
      }

      id = R.id.emailText;
      EditText emailText = ViewBindings.findChildViewById(rootView, id);
      if (emailText == null) {
        break missingId;
      }

      id = R.id.legalNotice;
      TextView legalNotice = ViewBindings.findChildViewById(rootView, id);
      if (legalNotice == null) {
        break missingId;
      }

      id = R.id.messageText;
      EditText messageText = ViewBindings.findChildViewById(rootView, id);
      if (messageText == null) {
        break missingId;
      }

      id = R.id.personPseudoText;
      EditText personPseudoText = ViewBindings.findChildViewById(rootView, id);
      if (personPseudoText == null) {
        break missingId;
      }

      id = R.id.phoneDescriptionText;
      TextView phoneDescriptionText = ViewBindings.findChildViewById(rootView, id);
      if (phoneDescriptionText == null) {
        break missingId;
      }

      id = R.id.phoneText;
      EditText phoneText = ViewBindings.findChildViewById(rootView, id);
      if (phoneText == null) {
        break missingId;
      }

      id = R.id.sendButton;
      Button sendButton = ViewBindings.findChildViewById(rootView, id);
      if (sendButton == null) {
        break missingId;
      }

      return new FragmentDirectStudioBinding((ConstraintLayout) rootView, binding_appToolbar,
          charactereLeft, directStudioButtonsLayout, directStudioScrollview, emailText, legalNotice,
          messageText, personPseudoText, phoneDescriptionText, phoneText, sendButton);
    }
    // Reached only through a break, where id names the first absent view, for example
    // R.id.emailText when that view is missing, even if later views are missing too.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
