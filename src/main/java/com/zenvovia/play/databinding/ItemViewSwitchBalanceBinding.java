/*
 * Holds the two text views of item_view_switch_balance, congratulationDrawal and randomMoney,
 * together with the LinearLayoutCompat root they sit under. inflate builds the tree and delegates
 * to bind. bind fetches both views by ID and returns a binding only when both exist.
 */
package com.zenvovia.play.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenvovia.play.R;

public final class ItemViewSwitchBalanceBinding implements ViewBinding {
  @NonNull
  public final LinearLayoutCompat rootView;

  @NonNull
  public final AppCompatTextView congratulationDrawal;

  @NonNull
  public final AppCompatTextView randomMoney;

  public ItemViewSwitchBalanceBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull AppCompatTextView congratulationDrawal, @NonNull AppCompatTextView randomMoney) {
    this.rootView = rootView;
    this.congratulationDrawal = congratulationDrawal;
    this.randomMoney = randomMoney;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    // Returns the LinearLayoutCompat type rather than plain View, so callers can use
    // layout-specific methods without a cast.
    return rootView;
  }

  @NonNull
  public static ItemViewSwitchBalanceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemViewSwitchBalanceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_view_switch_balance, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemViewSwitchBalanceBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block gives one exit for any missing view: break skips the constructor and falls
    // through to the throw, with id naming whichever of the two lookups failed first.
    missingId: {
      id = R.id.congratulation_drawal;
      AppCompatTextView congratulationDrawal = ViewBindings.findChildViewById(rootView, id);
      if (congratulationDrawal == null) {
        break missingId;
      }

      id = R.id.random_money;
      AppCompatTextView randomMoney = ViewBindings.findChildViewById(rootView, id);
      if (randomMoney == null) {
        break missingId;
      }

      // The root is cast to LinearLayoutCompat. If the layout's root is a different class, this
      // line throws ClassCastException.
      return new ItemViewSwitchBalanceBinding((LinearLayoutCompat) rootView, congratulationDrawal,
          randomMoney);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
