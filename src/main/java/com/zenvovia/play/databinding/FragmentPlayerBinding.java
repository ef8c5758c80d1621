/*
 * Binds the fragment_player layout, which has a RelativeLayout root and ten required children:
 * containers, a cover image, loading views, a PullUpViewPagerContainer, three plain Views and a
 * ViewPager2. Each inflate overload inflates the layout and passes the root to bind. bind checks
 * the ten ids in a fixed order and builds the binding only when all of them resolve. Otherwise it
 * throws NullPointerException for the first one missing, so no partly filled instance is ever
 * returned.
 */
package com.zenvovia.play.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.zenvovia.play.R;
import com.zenvovia.play.views.PangleLoading;
import com.zenvovia.play.views.PullUpViewPagerContainer;

public final class FragmentPlayerBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final FrameLayout adContent;

  @NonNull
  public final ImageView ivCover;

  @NonNull
  public final RelativeLayout layoutCover;

  @NonNull
  public final PangleLoading loadingPag;

  @NonNull
  public final RelativeLayout loadingView;

  @NonNull
  public final PullUpViewPagerContainer pullUpViewPagerContainer;

  /**
   * vBottomShadow, vPlayBottomBg and vTopShadow are typed only as View, so only base View methods
   * are available on them without a cast.
   */
  @NonNull
  public final View vBottomShadow;

  @NonNull
  public final View vPlayBottomBg;

  @NonNull
  public final View vTopShadow;

  @NonNull
  public final ViewPager2 vp2;

  /**
   * Stores the given views with no lookup or check; bind is the path that verifies they exist.
   */
  public FragmentPlayerBinding(@NonNull RelativeLayout rootView, @NonNull FrameLayout adContent,
      @NonNull ImageView ivCover, @NonNull RelativeLayout layoutCover,
      @NonNull PangleLoading loadingPag, @NonNull RelativeLayout loadingView,
      @NonNull PullUpViewPagerContainer pullUpViewPagerContainer, @NonNull View vBottomShadow,
      @NonNull View vPlayBottomBg, @NonNull View vTopShadow, @NonNull ViewPager2 vp2) {
    this.rootView = rootView;
    this.adContent = adContent;
    this.ivCover = ivCover;
    this.layoutCover = layoutCover;
    this.loadingPag = loadingPag;
    this.loadingView = loadingView;
    this.pullUpViewPagerContainer = pullUpViewPagerContainer;
    this.vBottomShadow = vBottomShadow;
    this.vPlayBottomBg = vPlayBottomBg;
    this.vTopShadow = vTopShadow;
    this.vp2 = vp2;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPlayerBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses a null parent and no attach, so the root gets no container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPlayerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The flag is fixed to false so that the parent's layout params apply but the attach is left
    // to the branch below; there, parent must be non-null.
    View root = inflater.inflate(R.layout.fragment_player, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPlayerBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first so a missing view can be named in the exception.
    int id;
    // The checks run in the field order of the constructor: ad_content first, vp2 last. When
    // several views are absent, the earliest in that order is the one reported.
    missingId: {
      id = R.id.ad_content;
      FrameLayout adContent = ViewBindings.findChildViewById(rootView, id);
      if (adContent == null) {
        break missingId;
      }

      // This layout's iv_cover only needs to be an ImageView, unlike the AppCompatImageView that
      // the no-control layout requires under the same id name.
      id = R.id.iv_cover;
      ImageView ivCover = ViewBindings.findChildViewById(rootView, id);
      if (ivCover == null) {
        break missingId;
      }

      id = R.id.layout_cover;
      RelativeLayout layoutCover = ViewBindings.findChildViewById(rootView, id);
      if (layoutCover == null) {
        break missingId;
      }

      id = R.id.loading_pag;
      PangleLoading loadingPag = ViewBindings.findChildViewById(rootView, id);
      if (loadingPag == null) {
        break missingId;
      }

      id = R.id.loading_view;
      RelativeLayout loadingView = ViewBindings.findChildViewById(rootView, id);
      if (loadingView == null) {
        break missingId;
      }

      id = R.id.pullUpViewPagerContainer;
      // The result is assigned to a PullUpViewPagerContainer, so a view of another class at this
      // id throws ClassCastException instead of reaching the null check.
      PullUpViewPagerContainer pullUpViewPagerContainer = ViewBindings.findChildViewById(rootView, id);
      if (pullUpViewPagerContainer == null) {
        break missingId;
      }

      id = R.id.v_bottom_shadow;
      View vBottomShadow = ViewBindings.findChildViewById(rootView, id);
      if (vBottomShadow == null) {
        break missingId;
      }

      id = R.id.v_play_bottom_bg;
      View vPlayBottomBg = ViewBindings.findChildViewById(rootView, id);
      if (vPlayBottomBg == null) {
        break missingId;
      }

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

      // Reached only after all ten lookups succeed; the cast requires the root to be a
      // RelativeLayout.
      return new FragmentPlayerBinding((RelativeLayout) rootView, adContent, ivCover, layoutCover,
          loadingPag, loadingView, pullUpViewPagerContainer, vBottomShadow, vPlayBottomBg, vTopShadow,
          vp2);
    }
    // If, say, every view but v_top_shadow resolves, id is R.id.v_top_shadow here, and
    // getResourceName turns it into the package:id/v_top_shadow name used in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
