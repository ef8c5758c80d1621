/*
 * Inflates the dialog_reward layout and binds its ConstraintLayout root to five views: two
 * AppCompatTextViews, two AppCompatImageViews and a GradientTextView from the app's views package.
 * Both inflate overloads delegate to bind, which walks btn_receive, center_bg, close, reward_coin
 * and reward_title in that order and returns an instance only when all of them resolve. A missing
 * ID raises a NullPointerException that names it; a root that is not a ConstraintLayout fails at
 * the cast.
 */
package com.zenvovia.play.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenvovia.play.R;
import com.zenvovia.play.views.GradientTextView;

public final class DialogRewardBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final AppCompatTextView btnReceive;

  @NonNull
  public final AppCompatImageView centerBg;

  @NonNull
  public final AppCompatImageView close;

  @NonNull
  public final AppCompatTextView rewardCoin;

  /**
   * Typed as the custom GradientTextView, so a view of another class under reward_title throws
   * ClassCastException at the assignment in bind rather than being treated as missing.
   */
  @NonNull
  public final GradientTextView rewardTitle;

  public DialogRewardBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatTextView btnReceive, @NonNull AppCompatImageView centerBg,
      @NonNull AppCompatImageView close, @NonNull AppCompatTextView rewardCoin,
      @NonNull GradientTextView rewardTitle) {
    this.rootView = rootView;
    this.btnReceive = btnReceive;
    this.centerBg = centerBg;
    this.close = close;
    this.rewardCoin = rewardCoin;
    this.rewardTitle = rewardTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogRewardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogRewardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the returned view is the dialog_reward root that bind expects;
    // parent must not be null if attachToParent is true.
    View root = inflater.inflate(R.layout.dialog_reward, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogRewardBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out with id still set to that lookup's ID; e.g. a layout without
    // reward_coin leaves id as R.id.reward_coin.
    missingId: {
      id = R.id.btn_receive;
      AppCompatTextView btnReceive = ViewBindings.findChildViewById(rootView, id);
      if (btnReceive == null) {
        break missingId;
      }

      id = R.id.center_bg;
      AppCompatImageView centerBg = ViewBindings.findChildViewById(rootView, id);
      if (centerBg == null) {
        break missingId;
      }

      id = R.id.close;
      AppCompatImageView close = ViewBindings.findChildViewById(rootView, id);
      if (close == null) {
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

      return new DialogRewardBinding((ConstraintLayout) rootView, btnReceive, centerBg, close,
          rewardCoin, rewardTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
