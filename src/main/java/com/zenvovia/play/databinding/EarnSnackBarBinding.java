/*
 * Wraps an inflated earn_snack_bar layout so callers reach its ConstraintLayout root, the
 * center_bg image and the coin_count text through typed fields. Both inflate overloads end in
 * bind, which checks every required child before building the object, so any instance holds
 * non-null views.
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

public final class EarnSnackBarBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView centerBg;

  @NonNull
  public final AppCompatTextView coinCount;

  public EarnSnackBarBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView centerBg, @NonNull AppCompatTextView coinCount) {
    this.rootView = rootView;
    this.centerBg = centerBg;
    this.coinCount = coinCount;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EarnSnackBarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EarnSnackBarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The flag passed here is always false, so the parent only supplies layout params; the add
    // happens below on request, and a true flag with a null parent would call addView on null.
    View root = inflater.inflate(R.layout.earn_snack_bar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EarnSnackBarBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first so a missing view can be named in the exception.
    int id;
    // Lookups run in field order, so when both views are absent the exception names center_bg.
    missingId: {
      id = R.id.center_bg;
      AppCompatImageView centerBg = ViewBindings.findChildViewById(rootView, id);
      if (centerBg == null) {
        break missingId;
      }

      id = R.id.coin_count;
      AppCompatTextView coinCount = ViewBindings.findChildViewById(rootView, id);
      if (coinCount == null) {
        break missingId;
      }

      // The cast throws ClassCastException when the root is not a ConstraintLayout.
      return new EarnSnackBarBinding((ConstraintLayout) rootView, centerBg, coinCount);
    }
    // If center_bg is found but coin_count is not, id still holds R.id.coin_count, and the message
    // ends in that id's package:id/name form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
