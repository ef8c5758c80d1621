/*
 * Binds the item_daily_last layout, a ConstraintLayout root with six required children, one of
 * them a PAGView from the libpag library. The inflate methods build the tree and delegate to bind.
 * bind looks up bg_select, center_bg, claim_pag, day_tv, money_count and selected in that order.
 * It returns a binding only when every lookup succeeds and otherwise throws, naming the first id
 * not found.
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

import org.libpag.PAGView;

public final class ItemDailyLastBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final AppCompatTextView bgSelect;

  @NonNull
  public final AppCompatImageView centerBg;

  /**
   * Comes from org.libpag, so the layout needs that library's view class to inflate and bind.
   */
  @NonNull
  public final PAGView claimPag;

  @NonNull
  public final AppCompatTextView dayTv;

  @NonNull
  public final AppCompatTextView moneyCount;

  @NonNull
  public final AppCompatImageView selected;

  public ItemDailyLastBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatTextView bgSelect, @NonNull AppCompatImageView centerBg,
      @NonNull PAGView claimPag, @NonNull AppCompatTextView dayTv,
      @NonNull AppCompatTextView moneyCount, @NonNull AppCompatImageView selected) {
    this.rootView = rootView;
    this.bgSelect = bgSelect;
    this.centerBg = centerBg;
    this.claimPag = claimPag;
    this.dayTv = dayTv;
    this.moneyCount = moneyCount;
    this.selected = selected;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemDailyLastBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemDailyLastBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches directly; the parent, when given, only provides layout params, and
    // a true attachToParent then adds the root manually, which fails on a null parent.
    View root = inflater.inflate(R.layout.item_daily_last, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemDailyLastBinding bind(@NonNull View rootView) {
    // The current lookup's id is kept outside the labeled block so the code after it can still
    // read it once a break occurs.
    int id;
    missingId: {
      id = R.id.bg_select;
      AppCompatTextView bgSelect = ViewBindings.findChildViewById(rootView, id);
      if (bgSelect == null) {
        break missingId;
      }

      id = R.id.center_bg;
      AppCompatImageView centerBg = ViewBindings.findChildViewById(rootView, id);
      if (centerBg == null) {
        break missingId;
      }

      id = R.id.claim_pag;
      PAGView claimPag = ViewBindings.findChildViewById(rootView, id);
      if (claimPag == null) {
        break missingId;
      }

      id = R.id.day_tv;
      AppCompatTextView dayTv = ViewBindings.findChildViewById(rootView, id);
      if (dayTv == null) {
        break missingId;
      }

      id = R.id.money_count;
      AppCompatTextView moneyCount = ViewBindings.findChildViewById(rootView, id);
      if (moneyCount == null) {
        break missingId;
      }

      id = R.id.selected;
      AppCompatImageView selected = ViewBindings.findChildViewById(rootView, id);
      if (selected == null) {
        break missingId;
      }

      // The root is used as a ConstraintLayout without a lookup, so any other root type throws
      // ClassCastException.
      return new ItemDailyLastBinding((ConstraintLayout) rootView, bgSelect, centerBg, claimPag,
          dayTv, moneyCount, selected);
    }
    // A missing claim_pag, for instance, yields "Missing required view with ID: " followed by that
    // id's full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
