/*
 * Gives typed access to the fragment_tab4 layout: a ConstraintLayout root and ten child views.
 * Those children are one RecyclerView, two ImageViews, four MineItemViews and three
 * ShapeableImageViews. Either inflate overload inflates the layout and hands its root to bind.
 * bind checks the ten children in a fixed order and either returns a fully populated binding or
 * throws. A binding returned by bind never holds a null field, and the class keeps no state beyond
 * these final references.
 */
package com.zenvovia.play.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenvovia.play.R;
import com.zenvovia.play.views.MineItemView;
import com.google.android.material.imageview.ShapeableImageView;

public final class FragmentTab4Binding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView historyList;

  @NonNull
  public final ImageView logoImg;

  @NonNull
  public final MineItemView mineCollect;

  @NonNull
  public final MineItemView mineHistory;

  @NonNull
  public final MineItemView mineLanguage;

  @NonNull
  public final MineItemView minePrivacy;

  @NonNull
  public final ImageView topBg;

  @NonNull
  public final ShapeableImageView topBg1;

  @NonNull
  public final ShapeableImageView topBg2;

  @NonNull
  public final ShapeableImageView topBg3;

  /**
   * Stores the views as given without checking them; only the bind path guarantees they are
   * present.
   */
  public FragmentTab4Binding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView historyList, @NonNull ImageView logoImg,
      @NonNull MineItemView mineCollect, @NonNull MineItemView mineHistory,
      @NonNull MineItemView mineLanguage, @NonNull MineItemView minePrivacy,
      @NonNull ImageView topBg, @NonNull ShapeableImageView topBg1,
      @NonNull ShapeableImageView topBg2, @NonNull ShapeableImageView topBg3) {
    this.rootView = rootView;
    this.historyList = historyList;
    this.logoImg = logoImg;
    this.mineCollect = mineCollect;
    this.mineHistory = mineHistory;
    this.mineLanguage = mineLanguage;
    this.minePrivacy = minePrivacy;
    this.topBg = topBg;
    this.topBg1 = topBg1;
    this.topBg2 = topBg2;
    this.topBg3 = topBg3;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTab4Binding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no parent-derived layout params and is not
    // attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTab4Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the returned view is the layout root itself, which bind casts
    // and searches.
    View root = inflater.inflate(R.layout.fragment_tab4, parent, false);
    // A true flag requires a non-null parent, because addView is invoked on it unconditionally.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTab4Binding bind(@NonNull View rootView) {
    int id;
    // Lookups run in the listed order and stop at the first absent view; if history_list and
    // logo_img are found but mine_collect is not, the break leaves id at R.id.mine_collect and the
    // remaining IDs are never searched.
    missingId: {
      id = R.id.history_list;
      RecyclerView historyList = ViewBindings.findChildViewById(rootView, id);
      if (historyList == null) {
        break missingId;
      }

      id = R.id.logo_img;
      ImageView logoImg = ViewBindings.findChildViewById(rootView, id);
      if (logoImg == null) {
        break missingId;
      }

      id = R.id.mine_collect;
      MineItemView mineCollect = ViewBindings.findChildViewById(rootView, id);
      if (mineCollect == null) {
        break missingId;
      }

      id = R.id.mine_history;
      MineItemView mineHistory = ViewBindings.findChildViewById(rootView, id);
      if (mineHistory == null) {
        break missingId;
      }

      id = R.id.mine_language;
      MineItemView mineLanguage = ViewBindings.findChildViewById(rootView, id);
      if (mineLanguage == null) {
        break missingId;
      }

      id = R.id.mine_privacy;
      MineItemView minePrivacy = ViewBindings.findChildViewById(rootView, id);
      if (minePrivacy == null) {
        break missingId;
      }

      id = R.id.top_bg;
      ImageView topBg = ViewBindings.findChildViewById(rootView, id);
      if (topBg == null) {
        break missingId;
      }

      // The three numbered top_bg IDs are looked up separately from top_bg, and each must exist on
      // its own.
      id = R.id.top_bg1;
      ShapeableImageView topBg1 = ViewBindings.findChildViewById(rootView, id);
      if (topBg1 == null) {
        break missingId;
      }

      id = R.id.top_bg2;
      ShapeableImageView topBg2 = ViewBindings.findChildViewById(rootView, id);
      if (topBg2 == null) {
        break missingId;
      }

      id = R.id.top_bg3;
      ShapeableImageView topBg3 = ViewBindings.findChildViewById(rootView, id);
      if (topBg3 == null) {
        break missingId;
      }

      // The cast requires the root to be a ConstraintLayout; any other root type fails here with
      // ClassCastException after all ten lookups succeed.
      return new FragmentTab4Binding((ConstraintLayout) rootView, historyList, logoImg, mineCollect,
          mineHistory, mineLanguage, minePrivacy, topBg, topBg1, topBg2, topBg3);
    }
    // Only a break reaches this point, so id is always the ID whose lookup returned null, and
    // getResourceName gives its readable name for the thrown message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
