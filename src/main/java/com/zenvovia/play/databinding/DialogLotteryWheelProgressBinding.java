/*
 * Binds the dialog_lottery_wheel_progress layout: a ConstraintLayout root, a second
 * ConstraintLayout layoutContent, an AppCompatButton btnContinue, an image view ivClose, a
 * SliderProgressBar and a text view tvProgress. Both inflate overloads funnel into bind. bind
 * looks up the five children by id in constructor order and returns a binding only when all of
 * them exist; otherwise it throws with the first absent id's resource name. getRoot returns the
 * same view bind received, cast to ConstraintLayout.
 */
package com.zenvovia.play.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenvovia.play.R;
import com.zenvovia.play.views.SliderProgressBar;

public final class DialogLotteryWheelProgressBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final AppCompatButton btnContinue;

  @NonNull
  public final AppCompatImageView ivClose;

  @NonNull
  public final ConstraintLayout layoutContent;

  @NonNull
  public final SliderProgressBar progress;

  @NonNull
  public final AppCompatTextView tvProgress;

  /**
   * No argument is checked here. The non-null guarantee comes from bind, which calls this only
   * after every lookup succeeded.
   */
  public DialogLotteryWheelProgressBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatButton btnContinue, @NonNull AppCompatImageView ivClose,
      @NonNull ConstraintLayout layoutContent, @NonNull SliderProgressBar progress,
      @NonNull AppCompatTextView tvProgress) {
    this.rootView = rootView;
    this.btnContinue = btnContinue;
    this.ivClose = ivClose;
    this.layoutContent = layoutContent;
    this.progress = progress;
    this.tvProgress = tvProgress;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogLotteryWheelProgressBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogLotteryWheelProgressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false returns the layout root rather than parent, so bind always
    // receives this layout's own root. Attaching is done afterwards with addView.
    View root = inflater.inflate(R.layout.dialog_lottery_wheel_progress, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogLotteryWheelProgressBinding bind(@NonNull View rootView) {
    // On the first missing view, id holds its resource id when leaving the block.
    int id;
    missingId: {
      id = R.id.btn_continue;
      AppCompatButton btnContinue = ViewBindings.findChildViewById(rootView, id);
      if (btnContinue == null) {
        break missingId;
      }

      id = R.id.iv_close;
      AppCompatImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.layout_content;
      // findChildViewById searches the root's descendants, not the root itself, so this id must
      // belong to a child even though its type matches the root's.
      ConstraintLayout layoutContent = ViewBindings.findChildViewById(rootView, id);
      if (layoutContent == null) {
        break missingId;
      }

      id = R.id.progress;
      SliderProgressBar progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      id = R.id.tv_progress;
      AppCompatTextView tvProgress = ViewBindings.findChildViewById(rootView, id);
      if (tvProgress == null) {
        break missingId;
      }

      return new DialogLotteryWheelProgressBinding((ConstraintLayout) rootView, btnContinue,
          ivClose, layoutContent, progress, tvProgress);
    }
    // Reached only by a break, with id holding the failing lookup. For example, it is
    // R.id.progress when btn_continue, iv_close and layout_content were found but progress was
    // not.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
