/*
 * Wraps the views of the dialog_double_reward layout so code can reach each one through a final
 * field instead of repeated lookups. Both inflate overloads build the view tree and pass its root
 * to bind. bind can also be called on a root inflated elsewhere. bind searches the root for six
 * child ids in a fixed order. It either returns a binding holding all of them or throws naming the
 * first id it could not find, so a binding it returns never holds a null view.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenvovia.play.R;
import com.zenvovia.play.views.GradientTextView;

import org.libpag.PAGView;

public final class DialogDoubleRewardBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final AppCompatTextView btnReceive;

  @NonNull
  public final AppCompatImageView close;

  @NonNull
  public final PAGView doubleRewardPag;

  @NonNull
  public final AppCompatTextView rewardCoin;

  @NonNull
  public final GradientTextView rewardTitle;

  @NonNull
  public final RelativeLayout titleGroup;

  public DialogDoubleRewardBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatTextView btnReceive, @NonNull AppCompatImageView close,
      @NonNull PAGView doubleRewardPag, @NonNull AppCompatTextView rewardCoin,
      @NonNull GradientTextView rewardTitle, @NonNull RelativeLayout titleGroup) {
    this.rootView = rootView;
    this.btnReceive = btnReceive;
    this.close = close;
    this.doubleRewardPag = doubleRewardPag;
    this.rewardCoin = rewardCoin;
    this.rewardTitle = rewardTitle;
    this.titleGroup = titleGroup;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogDoubleRewardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogDoubleRewardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater build the root's layout params from
    // the parent while still returning the layout root itself, which bind must receive. Attaching
    // is then done by hand.
    View root = inflater.inflate(R.layout.dialog_double_reward, parent, false);
    if (attachToParent) {
      // Reached only when attachToParent is true, which requires a non-null parent. The
      // one-argument overload passes null with false, so it never gets here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogDoubleRewardBinding bind(@NonNull View rootView) {
    // On the first missing view, id holds its resource id when leaving the block.
    int id;
    missingId: {
      id = R.id.btn_receive;
      // The declared type of the local drives the generic cast, so a view with this id but of
      // another class ends in ClassCastException rather than in the missing-view branch.
      AppCompatTextView btnReceive = ViewBindings.findChildViewById(rootView, id);
      if (btnReceive == null) {
        break missingId;
      }

      id = R.id.close;
      AppCompatImageView close = ViewBindings.findChildViewById(rootView, id);
      if (close == null) {
        break missingId;
      }

      id = R.id.double_reward_pag;
      PAGView doubleRewardPag = ViewBindings.findChildViewById(rootView, id);
      if (doubleRewardPag == null) {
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

      id = R.id.title_group;
      RelativeLayout titleGroup = ViewBindings.findChildViewById(rootView, id);
      if (titleGroup == null) {
        break missingId;
      }

      return new DialogDoubleRewardBinding((ConstraintLayout) rootView, btnReceive, close,
          doubleRewardPag, rewardCoin, rewardTitle, titleGroup);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
