/*
 * Inflates the dialog_select_withdrawal layout and binds its ConstraintLayout root to eight views
 * inside it, including a RecyclerView, a ConstraintLayout under content_group, a RelativeLayout
 * under title_group and a LinearLayoutCompat under title. Either inflate overload ends in bind,
 * which resolves the IDs in a fixed order from close to title_group and builds an instance only
 * when all of them are present. The fields give direct access only; this class sets no adapter and
 * no listeners.
 */
package com.zenvovia.play.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenvovia.play.R;
import com.zenvovia.play.views.GradientTextView;

public final class DialogSelectWithdrawalBinding implements ViewBinding {
  /**
   * This is the view given to bind, cast to ConstraintLayout; content_group is a separate
   * ConstraintLayout found inside it, not this root.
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
  public final RecyclerView recyclerView;

  @NonNull
  public final AppCompatTextView rewardCoin;

  @NonNull
  public final GradientTextView rewardTitle;

  /**
   * Under the title ID this is a LinearLayoutCompat container, not a text view; a view of another
   * class there throws ClassCastException on assignment in bind.
   */
  @NonNull
  public final LinearLayoutCompat title;

  @NonNull
  public final RelativeLayout titleGroup;

  public DialogSelectWithdrawalBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView close, @NonNull AppCompatTextView confirmButton,
      @NonNull ConstraintLayout contentGroup, @NonNull RecyclerView recyclerView,
      @NonNull AppCompatTextView rewardCoin, @NonNull GradientTextView rewardTitle,
      @NonNull LinearLayoutCompat title, @NonNull RelativeLayout titleGroup) {
    this.rootView = rootView;
    this.close = close;
    this.confirmButton = confirmButton;
    this.contentGroup = contentGroup;
    this.recyclerView = recyclerView;
    this.rewardCoin = rewardCoin;
    this.rewardTitle = rewardTitle;
    this.title = title;
    this.titleGroup = titleGroup;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogSelectWithdrawalBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the caller must add getRoot to a container before it is shown.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogSelectWithdrawalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps inflate's return value as the layout root, which bind casts; when
    // attachToParent is true the root is added right after, and parent must then not be null.
    View root = inflater.inflate(R.layout.dialog_select_withdrawal, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogSelectWithdrawalBinding bind(@NonNull View rootView) {
    int id;
    // id is reassigned before every lookup, so on a break it names the view that failed; if close
    // through reward_title are found but title is missing, the message names title.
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

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.reward_coin;
      AppCompatTextView rewardCoin = ViewBindings.findChildViewById(rootView, id);
      if (rewardCoin == null) {
        break missingId;
      }

      id = R.id.reward_title;
      GradientTextView rewardTitle = ViewBindings.findChildViewById(rootView, id);
      if (rewardTitle == null) {
        break missingId;
      }

      id = R.id.title;
      LinearLayoutCompat title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.title_group;
      RelativeLayout titleGroup = ViewBindings.findChildViewById(rootView, id);
      if (titleGroup == null) {
        break missingId;
      }

      return new DialogSelectWithdrawalBinding((ConstraintLayout) rootView, close, confirmButton,
          contentGroup, recyclerView, rewardCoin, rewardTitle, title, titleGroup);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
