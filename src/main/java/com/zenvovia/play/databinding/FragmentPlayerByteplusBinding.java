/*
 * Binds the fragment_player_byteplus layout, which has a RelativeLayout root with text views and
 * image views, a TextureView, a loading view and containers. The play_bottom_opt child is not kept
 * as a view but wrapped in its own PlayerBottomOptBinding. bind resolves nine ids in a fixed order
 * and calls the nested bind in the middle of that sequence. It returns an instance only when every
 * lookup succeeds, including the nested one. Otherwise it throws NullPointerException naming the
 * first id that failed.
 */
package com.zenvovia.play.databinding;

import android.view.LayoutInflater;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenvovia.play.R;
import com.zenvovia.play.views.PangleLoading;

public final class FragmentPlayerByteplusBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final TextView errorBtn;

  @NonNull
  public final TextView errorTip;

  @NonNull
  public final ImageView ivCover;

  /**
   * Holds a nested binding rather than a view; the included layout's root is reached through
   * playBottomOpt.getRoot().
   */
  @NonNull
  public final PlayerBottomOptBinding playBottomOpt;

  @NonNull
  public final RelativeLayout playControlView;

  @NonNull
  public final TextureView textureView;

  @NonNull
  public final LinearLayout videoErrorView;

  @NonNull
  public final PangleLoading videoLoadPag;

  @NonNull
  public final ImageView videoPlayImg;

  /**
   * Stores the arguments as given; unlike bind, it performs no presence checks.
   */
  public FragmentPlayerByteplusBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView errorBtn, @NonNull TextView errorTip, @NonNull ImageView ivCover,
      @NonNull PlayerBottomOptBinding playBottomOpt, @NonNull RelativeLayout playControlView,
      @NonNull TextureView textureView, @NonNull LinearLayout videoErrorView,
      @NonNull PangleLoading videoLoadPag, @NonNull ImageView videoPlayImg) {
    this.rootView = rootView;
    this.errorBtn = errorBtn;
    this.errorTip = errorTip;
    this.ivCover = ivCover;
    this.playBottomOpt = playBottomOpt;
    this.playControlView = playControlView;
    this.textureView = textureView;
    this.videoErrorView = videoErrorView;
    this.videoLoadPag = videoLoadPag;
    this.videoPlayImg = videoPlayImg;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPlayerByteplusBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent there are no container layout params, and the root is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPlayerByteplusBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached so that addView below runs only when asked; a true flag requires a
    // non-null parent.
    View root = inflater.inflate(R.layout.fragment_player_byteplus, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPlayerByteplusBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first so a missing view can be named in the exception.
    int id;
    // The order is error_btn, error_tip, iv_cover, play_bottom_opt, play_control_view,
    // textureView, video_error_view, video_load_pag, video_play_img. Only the first missing id in
    // this list is reported.
    missingId: {
      id = R.id.error_btn;
      TextView errorBtn = ViewBindings.findChildViewById(rootView, id);
      if (errorBtn == null) {
        break missingId;
      }

      id = R.id.error_tip;
      TextView errorTip = ViewBindings.findChildViewById(rootView, id);
      if (errorTip == null) {
        break missingId;
      }

      id = R.id.iv_cover;
      ImageView ivCover = ViewBindings.findChildViewById(rootView, id);
      if (ivCover == null) {
        break missingId;
      }

      id = R.id.play_bottom_opt;
      // Looked up as a plain View because it is only handed to the nested bind, which checks its
      // own children.
      View playBottomOpt = ViewBindings.findChildViewById(rootView, id);
      if (playBottomOpt == null) {
        break missingId;
      }
      // The nested bind can throw its own NullPointerException for a child inside play_bottom_opt.
      // That exception passes through uncaught and fires before play_control_view and later ids
      // are checked. So if play_bottom_opt lacks a child and textureView is also absent, the error
      // names the inner child.
      PlayerBottomOptBinding binding_playBottomOpt = PlayerBottomOptBinding.bind(playBottomOpt);

      id = R.id.play_control_view;
      RelativeLayout playControlView = ViewBindings.findChildViewById(rootView, id);
      if (playControlView == null) {
        break missingId;
      }

      id = R.id.textureView;
      // The view at this id must be a TextureView, or the assignment throws ClassCastException.
      TextureView textureView = ViewBindings.findChildViewById(rootView, id);
      if (textureView == null) {
        break missingId;
      }

      id = R.id.video_error_view;
      LinearLayout videoErrorView = ViewBindings.findChildViewById(rootView, id);
      if (videoErrorView == null) {
        break missingId;
      }

      id = R.id.video_load_pag;
      PangleLoading videoLoadPag = ViewBindings.findChildViewById(rootView, id);
      if (videoLoadPag == null) {
        break missingId;
      }

      id = R.id.video_play_img;
      ImageView videoPlayImg = ViewBindings.findChildViewById(rootView, id);
      if (videoPlayImg == null) {
        break missingId;
      }

      // The root cast requires a RelativeLayout; the nested binding is passed in place of the raw
      // play_bottom_opt view.
      return new FragmentPlayerByteplusBinding((RelativeLayout) rootView, errorBtn, errorTip, ivCover,
          binding_playBottomOpt, playControlView, textureView, videoErrorView, videoLoadPag,
          videoPlayImg);
    }
    // Only ids checked by this method reach here; failures inside play_bottom_opt leave through
    // the nested bind's exception instead.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
