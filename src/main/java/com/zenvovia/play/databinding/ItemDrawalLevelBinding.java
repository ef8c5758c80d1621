/*
 * Holds direct references to the root ConstraintLayout of the item_drawal_level layout and to its
 * three child views, so callers read centerImg, drawalCount and selectBg without searching the
 * tree again. Both inflate overloads end in bind, and bind can also be called on a tree inflated
 * elsewhere. bind either returns a complete binding or throws, so a binding it returns never holds
 * a null view.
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

public final class ItemDrawalLevelBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView centerImg;

  @NonNull
  public final AppCompatTextView drawalCount;

  @NonNull
  public final AppCompatTextView selectBg;

  public ItemDrawalLevelBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView centerImg, @NonNull AppCompatTextView drawalCount,
      @NonNull AppCompatTextView selectBg) {
    this.rootView = rootView;
    this.centerImg = centerImg;
    this.drawalCount = drawalCount;
    this.selectBg = selectBg;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemDrawalLevelBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params taken from a parent and is
    // returned unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemDrawalLevelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach set to false lets the inflater build layout params of the
    // parent's type while leaving the attaching to the next step. When attachToParent is true,
    // parent must be non-null because addView is called on it.
    View root = inflater.inflate(R.layout.item_drawal_level, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemDrawalLevelBinding bind(@NonNull View rootView) {
    int id;
    // id always holds the last ID tried, so breaking out of this block reports the first view, in
    // lookup order, that is absent beneath rootView.
    missingId: {
      id = R.id.center_img;
      AppCompatImageView centerImg = ViewBindings.findChildViewById(rootView, id);
      if (centerImg == null) {
        break missingId;
      }

      id = R.id.drawal_count;
      AppCompatTextView drawalCount = ViewBindings.findChildViewById(rootView, id);
      if (drawalCount == null) {
        break missingId;
      }

      id = R.id.select_bg;
      AppCompatTextView selectBg = ViewBindings.findChildViewById(rootView, id);
      if (selectBg == null) {
        break missingId;
      }

      return new ItemDrawalLevelBinding((ConstraintLayout) rootView, centerImg, drawalCount,
          selectBg);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
