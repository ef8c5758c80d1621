/*
 * Binds the dialog_favor_start layout: its ConstraintLayout root plus eleven named children, five
 * of which are the image views start1 to start5. The inflate overloads inflate the layout and
 * funnel into bind, which may also be given a root inflated by other code. bind fetches the
 * children by id in the same order as the constructor's parameters and stops at the first absent
 * one, throwing with that id's resource name. Only when all eleven are present does it build the
 * binding, so a binding from bind never holds a null field.
 */
package com.zenvovia.play.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenvovia.play.R;

public final class DialogFavorStartBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView bgRight;

  @NonNull
  public final AppCompatTextView favorBtn;

  @NonNull
  public final AppCompatTextView favorTitle;

  @NonNull
  public final AppCompatTextView later;

  @NonNull
  public final LinearLayout starGroup;

  @NonNull
  public final AppCompatImageView start1;

  @NonNull
  public final AppCompatImageView start2;

  @NonNull
  public final AppCompatImageView start3;

  @NonNull
  public final AppCompatImageView start4;

  @NonNull
  public final AppCompatImageView start5;

  @NonNull
  public final AppCompatImageView topBg;

  /**
   * Stores each reference without checking it. Callers who use this directly rather than through
   * bind must uphold the non-null annotations themselves.
   */
  public DialogFavorStartBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView bgRight, @NonNull AppCompatTextView favorBtn,
      @NonNull AppCompatTextView favorTitle, @NonNull AppCompatTextView later,
      @NonNull LinearLayout starGroup, @NonNull AppCompatImageView start1,
      @NonNull AppCompatImageView start2, @NonNull AppCompatImageView start3,
      @NonNull AppCompatImageView start4, @NonNull AppCompatImageView start5,
      @NonNull AppCompatImageView topBg) {
    this.rootView = rootView;
    this.bgRight = bgRight;
    this.favorBtn = favorBtn;
    this.favorTitle = favorTitle;
    this.later = later;
    this.starGroup = starGroup;
    this.start1 = start1;
    this.start2 = start2;
    this.start3 = start3;
    this.start4 = start4;
    this.start5 = start5;
    this.topBg = topBg;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogFavorStartBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogFavorStartBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false is passed even when attaching, so inflate returns the layout's root, not parent.
    // parent is still given so the root's layout params are resolved against it.
    View root = inflater.inflate(R.layout.dialog_favor_start, parent, false);
    // attachToParent true with a null parent would fail at addView, so the two must be passed
    // together.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogFavorStartBinding bind(@NonNull View rootView) {
    // On the first missing view, id holds its resource id when leaving the block.
    int id;
    // Each step assigns id before its lookup, so break leaves id on the view that failed. For
    // example, with start_3 absent, seven earlier lookups succeed, id is R.id.start_3, and
    // start_4, start_5 and top_bg are never searched.
    missingId: {
      id = R.id.bg_right;
      AppCompatImageView bgRight = ViewBindings.findChildViewById(rootView, id);
      if (bgRight == null) {
        break missingId;
      }

      id = R.id.favor_btn;
      AppCompatTextView favorBtn = ViewBindings.findChildViewById(rootView, id);
      if (favorBtn == null) {
        break missingId;
      }

      id = R.id.favor_title;
      AppCompatTextView favorTitle = ViewBindings.findChildViewById(rootView, id);
      if (favorTitle == null) {
        break missingId;
      }

      id = R.id.later;
      AppCompatTextView later = ViewBindings.findChildViewById(rootView, id);
      if (later == null) {
        break missingId;
      }

      id = R.id.star_group;
      LinearLayout starGroup = ViewBindings.findChildViewById(rootView, id);
      if (starGroup == null) {
        break missingId;
      }

      id = R.id.start_1;
      AppCompatImageView start1 = ViewBindings.findChildViewById(rootView, id);
      if (start1 == null) {
        break missingId;
      }

      id = R.id.start_2;
      AppCompatImageView start2 = ViewBindings.findChildViewById(rootView, id);
      if (start2 == null) {
        break missingId;
      }

      id = R.id.start_3;
      AppCompatImageView start3 = ViewBindings.findChildViewById(rootView, id);
      if (start3 == null) {
        break missingId;
      }

      id = R.id.start_4;
      AppCompatImageView start4 = ViewBindings.findChildViewById(rootView, id);
      if (start4 == null) {
        break missingId;
      }

      id = R.id.start_5;
      AppCompatImageView start5 = ViewBindings.findChildViewById(rootView, id);
      if (start5 == null) {
        break missingId;
      }

      id = R.id.top_bg;
      AppCompatImageView topBg = ViewBindings.findChildViewById(rootView, id);
      if (topBg == null) {
        break missingId;
      }

      // Reached only after all eleven lookups found a view. The cast throws ClassCastException if
      // the root is not a ConstraintLayout.
      return new DialogFavorStartBinding((ConstraintLayout) rootView, bgRight, favorBtn,
          favorTitle, later, starGroup, start1, start2, start3, start4, start5, topBg);
    }
    // getResourceName turns the numeric id into its package, type and entry name, so the message
    // identifies the absent view in readable form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
