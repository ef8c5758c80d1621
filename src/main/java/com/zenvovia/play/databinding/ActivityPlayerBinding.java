/*
 * Binds activity_player under a RelativeLayout root: the title bar with its back button and left
 * title, the episode counter, three custom views from com.zenvovia.play.views, and the FrameLayout
 * that hosts the player fragment. inflate creates the tree and hands its root to bind. bind checks
 * eight ids in order and either builds the binding or throws, naming the first id that is missing.
 * Nothing beyond the final view references is stored, so a binding refers only to the tree it was
 * built from.
 */
package com.zenvovia.play.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenvovia.play.R;
import com.zenvovia.play.views.IncomeCircleView;
import com.zenvovia.play.views.LuckDrawView;
import com.zenvovia.play.views.MoneyBalanceView;

/**
 * Typed references to the views of activity_player. playfragment holds the player fragment.
 */
public final class ActivityPlayerBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final ImageView back;

  /**
   * Typed as the app's own MoneyBalanceView, so the layout must use that class for coin_view;
   * otherwise the assignment in bind fails with a ClassCastException.
   */
  @NonNull
  public final MoneyBalanceView coinView;

  @NonNull
  public final TextView epCount;

  @NonNull
  public final IncomeCircleView incomeCircle;

  @NonNull
  public final LuckDrawView luckDrawView;

  @NonNull
  public final FrameLayout playfragment;

  @NonNull
  public final TextView titleLeft;

  @NonNull
  public final RelativeLayout titleRl;

  /**
   * Takes the views as given with no null checks; building through bind gives the lookups and
   * checks.
   */
  public ActivityPlayerBinding(@NonNull RelativeLayout rootView, @NonNull ImageView back,
      @NonNull MoneyBalanceView coinView, @NonNull TextView epCount,
      @NonNull IncomeCircleView incomeCircle, @NonNull LuckDrawView luckDrawView,
      @NonNull FrameLayout playfragment, @NonNull TextView titleLeft,
      @NonNull RelativeLayout titleRl) {
    this.rootView = rootView;
    this.back = back;
    this.coinView = coinView;
    this.epCount = epCount;
    this.incomeCircle = incomeCircle;
    this.luckDrawView = luckDrawView;
    this.playfragment = playfragment;
    this.titleLeft = titleLeft;
    this.titleRl = titleRl;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPlayerBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout attributes are not applied as LayoutParams.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPlayerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so that this returns the player layout's root rather than parent,
    // which is the view bind must receive.
    View root = inflater.inflate(R.layout.activity_player, parent, false);
    if (attachToParent) {
      // A null parent makes this throw when attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPlayerBinding bind(@NonNull View rootView) {
    // id names the view being looked up, so a break reports the first one missing.
    int id;
    missingId: {
      id = R.id.back;
      // Searches only the descendants of rootView; the root is never a match.
      ImageView back = ViewBindings.findChildViewById(rootView, id);
      if (back == null) {
        break missingId;
      }

      id = R.id.coin_view;
      // The typed result is cast on assignment, so a view of another class under coin_view throws
      // ClassCastException instead of the missing-view error.
      MoneyBalanceView coinView = ViewBindings.findChildViewById(rootView, id);
      if (coinView == null) {
        break missingId;
      }

      id = R.id.ep_count;
      TextView epCount = ViewBindings.findChildViewById(rootView, id);
      if (epCount == null) {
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

      id = R.id.playfragment;
      FrameLayout playfragment = ViewBindings.findChildViewById(rootView, id);
      if (playfragment == null) {
        break missingId;
      }

      id = R.id.title_left;
      TextView titleLeft = ViewBindings.findChildViewById(rootView, id);
      if (titleLeft == null) {
        break missingId;
      }

      id = R.id.titleRl;
      RelativeLayout titleRl = ViewBindings.findChildViewById(rootView, id);
      if (titleRl == null) {
        break missingId;
      }

      // All eight lookups returned views. The root cast throws if bind was given something other
      // than a RelativeLayout.
      return new ActivityPlayerBinding((RelativeLayout) rootView, back, coinView, epCount,
          incomeCircle, luckDrawView, playfragment, titleLeft, titleRl);
    }
    // Reached only by a break, with id still set to the failed lookup; getResourceName gives its
    // full name, such as com.zenvovia.play:id/luck_draw_view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
