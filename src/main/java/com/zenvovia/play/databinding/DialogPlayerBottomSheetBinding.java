/*
 * Inflates the dialog_player_bottom_sheet layout and binds its LinearLayout root to four views and
 * one nested binding. The view found under ep_desc is not stored itself: it is passed to
 * HistoryItemBinding.bind, and that binding is kept, so its contents are reached through epDesc.
 * bind checks IDs in a fixed order and throws for the first one that is absent.
 */
package com.zenvovia.play.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.zenvovia.play.R;
import com.google.android.material.tabs.TabLayout;

public final class DialogPlayerBottomSheetBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView descTv;

  @NonNull
  public final HistoryItemBinding epDesc;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final ViewPager2 viewPager;

  public DialogPlayerBottomSheetBinding(@NonNull LinearLayout rootView,
      @NonNull TextView descTv, @NonNull HistoryItemBinding epDesc, @NonNull ImageView ivClose,
      @NonNull TabLayout tabLayout, @NonNull ViewPager2 viewPager) {
    this.rootView = rootView;
    this.descTv = descTv;
    this.epDesc = epDesc;
    this.ivClose = ivClose;
    this.tabLayout = tabLayout;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogPlayerBottomSheetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogPlayerBottomSheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the inflater returns the layout root itself; attaching, when
    // asked for, happens afterwards and needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_player_bottom_sheet, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogPlayerBottomSheetBinding bind(@NonNull View rootView) {
    // id holds the ID being looked up at each step; e.g. if desc_tv and ep_desc resolve but
    // iv_close does not, the exception names iv_close.
    int id;
    missingId: {
      id = R.id.desc_tv;
      TextView descTv = ViewBindings.findChildViewById(rootView, id);
      if (descTv == null) {
        break missingId;
      }

      id = R.id.ep_desc;
      View epDesc = ViewBindings.findChildViewById(rootView, id);
      if (epDesc == null) {
        break missingId;
      }
      // The nested bind runs before iv_close, tabLayout and viewPager are looked up, so any
      // failure inside it surfaces before those IDs are checked; the ep_desc view is looked up as
      // a plain View because it is only handed on.
      HistoryItemBinding binding_epDesc = HistoryItemBinding.bind(epDesc);

      id = R.id.iv_close;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.tabLayout;
      TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.viewPager;
      ViewPager2 viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      return new DialogPlayerBottomSheetBinding((LinearLayout) rootView, descTv, binding_epDesc,
          ivClose, tabLayout, viewPager);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
