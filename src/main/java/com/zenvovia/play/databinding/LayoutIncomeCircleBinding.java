/*
 * Binds layout_income_circle, giving typed access to a CircularProgressBar and four text views
 * under a ConstraintLayout root. bind checks each of the five IDs in turn before constructing the
 * binding. If the element with ID circle_progressbar is some other class, the assignment in bind
 * throws ClassCastException.
 */
package com.zenvovia.play.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenvovia.play.R;
import com.zenvovia.play.views.CircularProgressBar;

public final class LayoutIncomeCircleBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final CircularProgressBar circleProgressbar;

  @NonNull
  public final AppCompatTextView coinText;

  @NonNull
  public final AppCompatTextView doublePro;

  @NonNull
  public final AppCompatTextView tvClaim;

  @NonNull
  public final AppCompatTextView tvProgress;

  public LayoutIncomeCircleBinding(@NonNull ConstraintLayout rootView,
      @NonNull CircularProgressBar circleProgressbar, @NonNull AppCompatTextView coinText,
      @NonNull AppCompatTextView doublePro, @NonNull AppCompatTextView tvClaim,
      @NonNull AppCompatTextView tvProgress) {
    this.rootView = rootView;
    this.circleProgressbar = circleProgressbar;
    this.coinText = coinText;
    this.doublePro = doublePro;
    this.tvClaim = tvClaim;
    this.tvProgress = tvProgress;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutIncomeCircleBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent and does not attach, so the caller must add getRoot() to a container
    // itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutIncomeCircleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching gives the root layout params of the parent's
    // type, which matter when it is later added to that kind of container.
    View root = inflater.inflate(R.layout.layout_income_circle, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutIncomeCircleBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // First of five lookups. For example, a layout with every view except tv_claim passes the
      // first three checks, breaks at tv_claim and never looks up tv_progress.
      id = R.id.circle_progressbar;
      CircularProgressBar circleProgressbar = ViewBindings.findChildViewById(rootView, id);
      if (circleProgressbar == null) {
        break missingId;
      }

      id = R.id.coin_text;
      AppCompatTextView coinText = ViewBindings.findChildViewById(rootView, id);
      if (coinText == null) {
        break missingId;
      }

      id = R.id.double_pro;
      AppCompatTextView doublePro = ViewBindings.findChildViewById(rootView, id);
      if (doublePro == null) {
        break missingId;
      }

      id = R.id.tv_claim;
      AppCompatTextView tvClaim = ViewBindings.findChildViewById(rootView, id);
      if (tvClaim == null) {
        break missingId;
      }

      id = R.id.tv_progress;
      AppCompatTextView tvProgress = ViewBindings.findChildViewById(rootView, id);
      if (tvProgress == null) {
        break missingId;
      }

      // All five views were found. The constructor stores the references as given, so the binding
      // reflects later changes made to these views.
      return new LayoutIncomeCircleBinding((ConstraintLayout) rootView, circleProgressbar, coinText,
          doublePro, tvClaim, tvProgress);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
