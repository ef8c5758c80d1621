/*
 * Holds typed references to the views of the fragment_tab2 layout, so callers can reach them
 * without repeated ID lookups. Either inflate overload builds the view tree and passes its root to
 * bind. bind finds each required child by ID and hands them all to the constructor, and it can
 * also wrap a tree inflated elsewhere. Every field is final and set once, so a binding reflects
 * only the tree it was built from. The root must be a ConstraintLayout, and rootView and rootGroup
 * point at that same object.
 */
package com.zenvovia.play.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.zenvovia.play.R;
import com.zenvovia.play.views.IncomeCircleView;
import com.zenvovia.play.views.LuckDrawView;
import com.zenvovia.play.views.MoneyBalanceView;

public final class FragmentTab2Binding implements ViewBinding {
  /**
   * Top of the bound tree and the value getRoot returns.
   */
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout adContent;

  @NonNull
  public final MoneyBalanceView coinView;

  @NonNull
  public final IncomeCircleView incomeCircle;

  @NonNull
  public final LuckDrawView luckDrawView;

  /**
   * Same object as rootView, because bind casts the root instead of searching for it, so this
   * field can never trigger the missing-view failure.
   */
  @NonNull
  public final ConstraintLayout rootGroup;

  @NonNull
  public final View vTopShadow;

  @NonNull
  public final ViewPager2 vp2;

  public FragmentTab2Binding(@NonNull ConstraintLayout rootView, @NonNull FrameLayout adContent,
      @NonNull MoneyBalanceView coinView, @NonNull IncomeCircleView incomeCircle,
      @NonNull LuckDrawView luckDrawView, @NonNull ConstraintLayout rootGroup,
      @NonNull View vTopShadow, @NonNull ViewPager2 vp2) {
    this.rootView = rootView;
    this.adContent = adContent;
    this.coinView = coinView;
    this.incomeCircle = incomeCircle;
    this.luckDrawView = luckDrawView;
    this.rootGroup = rootGroup;
    this.vTopShadow = vTopShadow;
    this.vp2 = vp2;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTab2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTab2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while leaving attachToRoot false lets the inflater derive layout params from
    // the parent but still return the layout's own root, which bind needs; attaching is then done
    // by hand.
    View root = inflater.inflate(R.layout.fragment_tab2, parent, false);
    // When attachToParent is true, parent must be non-null, since addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTab2Binding bind(@NonNull View rootView) {
    int id;
    // Each lookup first stores its ID in id, so a break out of this block leaves id holding the
    // first ID not found; with ad_content present but coin_view absent, id equals R.id.coin_view
    // when the message is built.
    missingId: {
      id = R.id.ad_content;
      FrameLayout adContent = ViewBindings.findChildViewById(rootView, id);
      if (adContent == null) {
        break missingId;
      }

      id = R.id.coin_view;
      MoneyBalanceView coinView = ViewBindings.findChildViewById(rootView, id);
      if (coinView == null) {
        break missingId;
      }

      id = R.id.income_circle;
      IncomeCircleView incomeCircle = ViewBindings.findChildViewById(rootView, id);
      if (incomeCircle == null) {
        break missingId;
      }

      id = R.id.luck_draw_view;
      LuckDrawView luckDrawView = ViewBindings.findChildViewById(rootView, id);
      if (luckDrawView == null) {
        break missingId;
      }

      // No lookup here, so id is not updated and a later failure still reports the ID that
      // actually failed.
      ConstraintLayout rootGroup = (ConstraintLayout) rootView;

      id = R.id.v_top_shadow;
      View vTopShadow = ViewBindings.findChildViewById(rootView, id);
      if (vTopShadow == null) {
        break missingId;
      }

      id = R.id.vp2;
      ViewPager2 vp2 = ViewBindings.findChildViewById(rootView, id);
      if (vp2 == null) {
        break missingId;
      }

      return new FragmentTab2Binding((ConstraintLayout) rootView, adContent, coinView, incomeCircle,
          luckDrawView, rootGroup, vTopShadow, vp2);
    }
    // Reached only through a break; getResourceName turns the int ID into its full resource name
    // for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
