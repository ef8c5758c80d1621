/*
 * Binds the dialog_back_recommend layout: inflate builds the view tree, and bind resolves six
 * children under a ConstraintLayout root into final fields. bind checks back, close, des, title,
 * viewpager and watch_now in that order and stops at the first absent one. When several are
 * missing, the error therefore names only the earliest. Callers either inflate through this class
 * or pass an already inflated tree to bind; both paths give the same fields.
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
import com.zhpan.bannerview.BannerViewPager;

public final class DialogBackRecommendBinding implements ViewBinding {
  /**
   * Same object that getRoot returns; bind casts the passed view to ConstraintLayout to fill it.
   */
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final AppCompatTextView back;

  @NonNull
  public final AppCompatImageView close;

  @NonNull
  public final AppCompatTextView des;

  @NonNull
  public final AppCompatTextView title;

  @NonNull
  public final BannerViewPager viewpager;

  @NonNull
  public final AppCompatTextView watchNow;

  public DialogBackRecommendBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatTextView back, @NonNull AppCompatImageView close,
      @NonNull AppCompatTextView des, @NonNull AppCompatTextView title,
      @NonNull BannerViewPager viewpager, @NonNull AppCompatTextView watchNow) {
    this.rootView = rootView;
    this.back = back;
    this.close = close;
    this.des = des;
    this.title = title;
    this.viewpager = viewpager;
    this.watchNow = watchNow;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogBackRecommendBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogBackRecommendBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so the inflater only uses parent for layout parameters.
    // Adding the root is decided by attachToParent alone, and a true value with a null parent
    // fails on addView.
    View root = inflater.inflate(R.layout.dialog_back_recommend, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogBackRecommendBinding bind(@NonNull View rootView) {
    // Stops at the first missing view; id then holds that view's id.
    int id;
    missingId: {
      id = R.id.back;
      // findChildViewById searches the root's descendants, not the root itself. It returns null
      // when the root is not a ViewGroup, which sends control straight to the error.
      AppCompatTextView back = ViewBindings.findChildViewById(rootView, id);
      if (back == null) {
        break missingId;
      }

      id = R.id.close;
      AppCompatImageView close = ViewBindings.findChildViewById(rootView, id);
      if (close == null) {
        break missingId;
      }

      id = R.id.des;
      AppCompatTextView des = ViewBindings.findChildViewById(rootView, id);
      if (des == null) {
        break missingId;
      }

      id = R.id.title;
      AppCompatTextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.viewpager;
      // The found view is cast to BannerViewPager without a check. A view of another class under
      // this id throws ClassCastException here, not the missing-view error.
      BannerViewPager viewpager = ViewBindings.findChildViewById(rootView, id);
      if (viewpager == null) {
        break missingId;
      }

      id = R.id.watch_now;
      AppCompatTextView watchNow = ViewBindings.findChildViewById(rootView, id);
      if (watchNow == null) {
        break missingId;
      }

      // Runs only when all six lookups succeeded; a root that is not a ConstraintLayout fails this
      // cast.
      return new DialogBackRecommendBinding((ConstraintLayout) rootView, back, close, des, title,
          viewpager, watchNow);
    }
    // getResourceName turns the saved integer id into its readable resource name, so the message
    // shows which view broke the chain.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
