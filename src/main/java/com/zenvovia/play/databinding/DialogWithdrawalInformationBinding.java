/*
 * Inflates the dialog_withdrawal_information layout and binds its ConstraintLayout root to nine
 * views inside it. Among them are an EditText under edit_drawal, images under drawal_bg and
 * drawal_icon, and the containers content_group and title_group. Both inflate overloads hand the
 * new root to bind, which checks each ID in a fixed order and constructs the instance only after
 * all nine are found. The class keeps no other state and adds no listeners.
 */
package com.zenvovia.play.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenvovia.play.R;
import com.zenvovia.play.views.GradientTextView;

public final class DialogWithdrawalInformationBinding implements ViewBinding {
  /**
   * This is the same view passed to bind; the cast fails with ClassCastException if the layout
   * root is not a ConstraintLayout.
   */
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView close;

  @NonNull
  public final AppCompatTextView confirmButton;

  @NonNull
  public final ConstraintLayout contentGroup;

  @NonNull
  public final AppCompatImageView drawalBg;

  @NonNull
  public final AppCompatImageView drawalIcon;

  /**
   * A plain EditText from android.widget, unlike the AppCompat views around it; this class adds no
   * input handling to it.
   */
  @NonNull
  public final EditText editDrawal;

  @NonNull
  public final AppCompatTextView noticeInformation;

  @NonNull
  public final GradientTextView rewardTitle;

  /**
   * The container found under title_group; bind requires it just like the other views, so removing
   * it from the layout makes binding throw.
   */
  @NonNull
  public final RelativeLayout titleGroup;

  public DialogWithdrawalInformationBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView close, @NonNull AppCompatTextView confirmButton,
      @NonNull ConstraintLayout contentGroup, @NonNull AppCompatImageView drawalBg,
      @NonNull AppCompatImageView drawalIcon, @NonNull EditText editDrawal,
      @NonNull AppCompatTextView noticeInformation, @NonNull GradientTextView rewardTitle,
      @NonNull RelativeLayout titleGroup) {
    this.rootView = rootView;
    this.close = close;
    this.confirmButton = confirmButton;
    this.contentGroup = contentGroup;
    this.drawalBg = drawalBg;
    this.drawalIcon = drawalIcon;
    this.editDrawal = editDrawal;
    this.noticeInformation = noticeInformation;
    this.rewardTitle = rewardTitle;
    this.titleGroup = titleGroup;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogWithdrawalInformationBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so nothing is attached; the view is shown by adding getRoot to a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogWithdrawalInformationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches, so the returned view stays the layout root that bind needs; a
    // non-null parent only shapes the layout params, and parent must be non-null if attachToParent
    // is true.
    View root = inflater.inflate(R.layout.dialog_withdrawal_information, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogWithdrawalInformationBinding bind(@NonNull View rootView) {
    int id;
    // Nine lookups run in order, each setting id first; e.g. with every view up to edit_drawal
    // present but notice_information absent, the break leaves id at R.id.notice_information.
    missingId: {
      id = R.id.close;
      AppCompatImageView close = ViewBindings.findChildViewById(rootView, id);
      if (close == null) {
        break missingId;
      }

      id = R.id.confirm_button;
      AppCompatTextView confirmButton = ViewBindings.findChildViewById(rootView, id);
      if (confirmButton == null) {
        break missingId;
      }

      id = R.id.content_group;
      ConstraintLayout contentGroup = ViewBindings.findChildViewById(rootView, id);
      if (contentGroup == null) {
        break missingId;
      }

      id = R.id.drawal_bg;
      AppCompatImageView drawalBg = ViewBindings.findChildViewById(rootView, id);
      if (drawalBg == null) {
        break missingId;
      }

      id = R.id.drawal_icon;
      AppCompatImageView drawalIcon = ViewBindings.findChildViewById(rootView, id);
      if (drawalIcon == null) {
        break missingId;
      }

      id = R.id.edit_drawal;
      EditText editDrawal = ViewBindings.findChildViewById(rootView, id);
      if (editDrawal == null) {
        break missingId;
      }

      id = R.id.notice_information;
      AppCompatTextView noticeInformation = ViewBindings.findChildViewById(rootView, id);
      if (noticeInformation == null) {
        break missingId;
      }

      id = R.id.reward_title;
      GradientTextView rewardTitle = ViewBindings.findChildViewById(rootView, id);
      if (rewardTitle == null) {
        break missingId;
      }

      id = R.id.title_group;
      RelativeLayout titleGroup = ViewBindings.findChildViewById(rootView, id);
      if (titleGroup == null) {
        break missingId;
      }

      return new DialogWithdrawalInformationBinding((ConstraintLayout) rootView, close,
          confirmButton, contentGroup, drawalBg, drawalIcon, editDrawal, noticeInformation,
          rewardTitle, titleGroup);
    }
    // getResourceName turns the ID left by the break into a name of the form package:id/entry, so
    // the message shows a readable ID rather than a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
