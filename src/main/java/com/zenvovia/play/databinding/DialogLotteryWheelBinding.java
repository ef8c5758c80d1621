/*
 * Binds the dialog_lottery_wheel layout, exposing its ConstraintLayout root, an AppCompatButton,
 * three image views and a LotteryWheelView through final fields. Callers get an instance either
 * from an inflate overload, which inflates the layout and calls bind, or from bind on a root they
 * already have. bind requires all five children and reports the first one it cannot find by
 * resource name, so an instance it returns holds no null view.
 */
package com.zenvovia.play.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenvovia.play.R;
import com.zenvovia.play.views.LotteryWheelView;

public final class DialogLotteryWheelBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final AppCompatButton btnClaim;

  @NonNull
  public final AppCompatImageView ivBottom;

  @NonNull
  public final AppCompatImageView ivCircle;

  @NonNull
  public final AppCompatImageView ivClose;

  @NonNull
  public final LotteryWheelView lotteryWheel;

  public DialogLotteryWheelBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatButton btnClaim, @NonNull AppCompatImageView ivBottom,
      @NonNull AppCompatImageView ivCircle, @NonNull AppCompatImageView ivClose,
      @NonNull LotteryWheelView lotteryWheel) {
    this.rootView = rootView;
    this.btnClaim = btnClaim;
    this.ivBottom = ivBottom;
    this.ivCircle = ivCircle;
    this.ivClose = ivClose;
    this.lotteryWheel = lotteryWheel;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogLotteryWheelBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for inflating detached: no parent supplies layout params and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogLotteryWheelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Keeping attachToRoot false makes inflate return the layout root for bind, while a non-null
    // parent still sets its layout params. A true attachToParent needs that parent to be non-null.
    View root = inflater.inflate(R.layout.dialog_lottery_wheel, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogLotteryWheelBinding bind(@NonNull View rootView) {
    // On the first missing view, id holds its resource id when leaving the block.
    int id;
    // Lookups run in the order btn_claim, iv_bottom, iv_circle, iv_close, lottery_wheel. If
    // iv_circle is absent, id ends as R.id.iv_circle and the last two are skipped.
    missingId: {
      id = R.id.btn_claim;
      AppCompatButton btnClaim = ViewBindings.findChildViewById(rootView, id);
      if (btnClaim == null) {
        break missingId;
      }

      id = R.id.iv_bottom;
      AppCompatImageView ivBottom = ViewBindings.findChildViewById(rootView, id);
      if (ivBottom == null) {
        break missingId;
      }

      id = R.id.iv_circle;
      AppCompatImageView ivCircle = ViewBindings.findChildViewById(rootView, id);
      if (ivCircle == null) {
        break missingId;
      }

      id = R.id.iv_close;
      AppCompatImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.lottery_wheel;
      // If the view under lottery_wheel is not a LotteryWheelView, the inferred cast throws
      // ClassCastException instead of taking the missing-view path.
      LotteryWheelView lotteryWheel = ViewBindings.findChildViewById(rootView, id);
      if (lotteryWheel == null) {
        break missingId;
      }

      return new DialogLotteryWheelBinding((ConstraintLayout) rootView, btnClaim, ivBottom, ivCircle,
          ivClose, lotteryWheel);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
