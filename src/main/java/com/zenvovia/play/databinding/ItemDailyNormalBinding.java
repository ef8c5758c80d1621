/*
 * Gives typed access to the item_daily_normal layout: a ConstraintLayout root holding six required
 * children, among them a libpag PAGView. The inflate overloads create the tree, and bind fetches
 * bg_select, center_bg, claim_pag, day_tv, money_count and selected one after another. It builds
 * the binding once all six are found. Otherwise it throws at the first missing one with its
 * resource name.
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

public final class ItemDailyNormalBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final AppCompatTextView bgSelect;

  @NonNull
  public final AppCompatImageView centerBg;

  /**
   * Provided by org.libpag, which must be available for this layout's tree to inflate.
   */
  @NonNull
  public final PAGView claimPag;

  @NonNull
  public final AppCompatTextView dayTv;

  @NonNull
  public final AppCompatTextView moneyCount;

  @NonNull
  public final AppCompatImageView selected;

  public ItemDailyNormalBinding(@NonNull ConstraintLayout rootView,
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
  public static ItemDailyNormalBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root is neither attached nor given a container's layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemDailyNormalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only informs the root's layout params here; the manual add below is what attaches it,
    // and it requires a non-null parent.
    View root = inflater.inflate(R.layout.item_daily_normal, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemDailyNormalBinding bind(@NonNull View rootView) {
    // Each lookup writes its id here first, so after a break this names the view that returned
    // null.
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

      // Only reached when all six lookups returned views; the root cast throws ClassCastException
      // for a non-ConstraintLayout root.
      return new ItemDailyNormalBinding((ConstraintLayout) rootView, bgSelect, centerBg, claimPag,
          dayTv, moneyCount, selected);
    }
    // The exception message uses the resource name rather than the numeric id, which makes the
    // absent view identifiable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
