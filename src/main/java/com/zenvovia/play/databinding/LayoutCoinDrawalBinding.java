/*
 * Holds direct references into layout_coin_drawal: a ConstraintLayout root, a LinearLayoutCompat
 * coinGroup, the coinIcon image and two text views, coin and drawlGuide. Callers inflate or bind
 * once and then read the final fields. bind resolves the four descendants by ID in the order coin,
 * coin_group, coin_icon, drawl_guide, and never builds a partial binding.
 */
package com.zenvovia.play.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenvovia.play.R;

public final class LayoutCoinDrawalBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final AppCompatTextView coin;

  @NonNull
  public final LinearLayoutCompat coinGroup;

  @NonNull
  public final AppCompatImageView coinIcon;

  @NonNull
  public final AppCompatTextView drawlGuide;

  public LayoutCoinDrawalBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatTextView coin, @NonNull LinearLayoutCompat coinGroup,
      @NonNull AppCompatImageView coinIcon, @NonNull AppCompatTextView drawlGuide) {
    this.rootView = rootView;
    this.coin = coin;
    this.coinGroup = coinGroup;
    this.coinIcon = coinIcon;
    this.drawlGuide = drawlGuide;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutCoinDrawalBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience form with no parent: the root keeps no layout params taken from a parent and is
    // returned unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutCoinDrawalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_coin_drawal, parent, false);
    // If attachToParent is true and parent is null, addView fails. With a parent, the root is
    // added as its last child.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutCoinDrawalBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.coin;
      AppCompatTextView coin = ViewBindings.findChildViewById(rootView, id);
      if (coin == null) {
        break missingId;
      }

      // Checked after coin, so a layout missing both coin and coin_group reports coin first. Once
      // coin is present, a retry reports coin_group.
      id = R.id.coin_group;
      LinearLayoutCompat coinGroup = ViewBindings.findChildViewById(rootView, id);
      if (coinGroup == null) {
        break missingId;
      }

      id = R.id.coin_icon;
      AppCompatImageView coinIcon = ViewBindings.findChildViewById(rootView, id);
      if (coinIcon == null) {
        break missingId;
      }

      id = R.id.drawl_guide;
      AppCompatTextView drawlGuide = ViewBindings.findChildViewById(rootView, id);
      if (drawlGuide == null) {
        break missingId;
      }

      return new LayoutCoinDrawalBinding((ConstraintLayout) rootView, coin, coinGroup, coinIcon,
          drawlGuide);
    }
    // Only reached through a break. id still holds the ID whose lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
