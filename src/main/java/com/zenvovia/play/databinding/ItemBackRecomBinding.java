/*
 * Wraps the item_back_recom layout, whose root is a ConstraintLayout holding three required
 * FrameLayouts. Inflation and bind work together: the inflate methods create the tree, and bind
 * checks that click_view, covertrans and framelayout are all present before building the binding.
 * If any are missing it fails on the first absent one and reports its resource name.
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

import com.zenvovia.play.R;

public final class ItemBackRecomBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout clickView;

  @NonNull
  public final FrameLayout covertrans;

  @NonNull
  public final FrameLayout framelayout;

  public ItemBackRecomBinding(@NonNull ConstraintLayout rootView, @NonNull FrameLayout clickView,
      @NonNull FrameLayout covertrans, @NonNull FrameLayout framelayout) {
    this.rootView = rootView;
    this.clickView = clickView;
    this.covertrans = covertrans;
    this.framelayout = framelayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemBackRecomBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemBackRecomBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the inflater from attaching, but the parent still supplies layout params;
    // attaching afterwards requires a non-null parent.
    View root = inflater.inflate(R.layout.item_back_recom, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemBackRecomBinding bind(@NonNull View rootView) {
    // Updated before every lookup so that, after a break out of the block, it identifies the
    // missing view.
    int id;
    missingId: {
      id = R.id.click_view;
      FrameLayout clickView = ViewBindings.findChildViewById(rootView, id);
      if (clickView == null) {
        break missingId;
      }

      id = R.id.covertrans;
      FrameLayout covertrans = ViewBindings.findChildViewById(rootView, id);
      if (covertrans == null) {
        break missingId;
      }

      id = R.id.framelayout;
      FrameLayout framelayout = ViewBindings.findChildViewById(rootView, id);
      if (framelayout == null) {
        break missingId;
      }

      // The root is cast rather than looked up; a root of any other type fails here with
      // ClassCastException.
      return new ItemBackRecomBinding((ConstraintLayout) rootView, clickView, covertrans,
          framelayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
