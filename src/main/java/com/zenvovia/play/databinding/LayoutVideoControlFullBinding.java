/*
 * Inflates the layout_video_control_full resource straight into a caller's container and collects
 * thirteen of its views into final fields. inflate adds the layout's contents to the given parent
 * and then passes that same parent to bind, so the parent becomes the root of the binding. bind
 * can also be called on its own with any view that already holds these IDs. It looks the views up
 * in a fixed order and stops at the first absent one, throwing a NullPointerException that names
 * it, so an instance built by bind has every field set.
 */
package com.zenvovia.play.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenvovia.play.R;

public final class LayoutVideoControlFullBinding implements ViewBinding {
  /**
   * The view bind received; when created through inflate this is the caller's parent container,
   * not a view created from the layout.
   */
  @NonNull
  public final View rootView;

  @NonNull
  public final ImageView like;

  @NonNull
  public final TextView likeCount;

  @NonNull
  public final LinearLayout likeView;

  @NonNull
  public final LinearLayout playBottomAll;

  @NonNull
  public final SeekBar seekbarProgress;

  @NonNull
  public final TextView totalEp;

  @NonNull
  public final ImageView totalList;

  @NonNull
  public final TextView tvSeekSecond;

  @NonNull
  public final View vBottomShadow;

  @NonNull
  public final View vPlayBottomBg;

  @NonNull
  public final FrameLayout viewReward10;

  @NonNull
  public final FrameLayout viewReward30;

  @NonNull
  public final FrameLayout viewReward70;

  public LayoutVideoControlFullBinding(@NonNull View rootView, @NonNull ImageView like,
      @NonNull TextView likeCount, @NonNull LinearLayout likeView,
      @NonNull LinearLayout playBottomAll, @NonNull SeekBar seekbarProgress,
      @NonNull TextView totalEp, @NonNull ImageView totalList, @NonNull TextView tvSeekSecond,
      @NonNull View vBottomShadow, @NonNull View vPlayBottomBg, @NonNull FrameLayout viewReward10,
      @NonNull FrameLayout viewReward30, @NonNull FrameLayout viewReward70) {
    this.rootView = rootView;
    this.like = like;
    this.likeCount = likeCount;
    this.likeView = likeView;
    this.playBottomAll = playBottomAll;
    this.seekbarProgress = seekbarProgress;
    this.totalEp = totalEp;
    this.totalList = totalList;
    this.tvSeekSecond = tvSeekSecond;
    this.vBottomShadow = vBottomShadow;
    this.vPlayBottomBg = vPlayBottomBg;
    this.viewReward10 = viewReward10;
    this.viewReward30 = viewReward30;
    this.viewReward70 = viewReward70;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutVideoControlFullBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The layout's views are added directly into parent and parent becomes the root, so without a
    // parent there is nothing to attach to or search, and this fails at once with the message
    // "parent".
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument LayoutInflater.inflate attaches the inflated content to a non-null root, so
    // afterwards the views are children of parent and can be found from it.
    inflater.inflate(R.layout.layout_video_control_full, parent);
    return bind(parent);
  }

  @NonNull
  public static LayoutVideoControlFullBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores the ID in id before searching, so on a break id still holds the first ID
    // that was not found; for example, if like and like_count are found but like_view is not, id
    // equals R.id.like_view and the thrown message names it.
    missingId: {
      id = R.id.like;
      ImageView like = ViewBindings.findChildViewById(rootView, id);
      if (like == null) {
        break missingId;
      }

      id = R.id.like_count;
      TextView likeCount = ViewBindings.findChildViewById(rootView, id);
      if (likeCount == null) {
        break missingId;
      }

      id = R.id.like_view;
      LinearLayout likeView = ViewBindings.findChildViewById(rootView, id);
      if (likeView == null) {
        break missingId;
      }

      id = R.id.play_bottom_all;
      LinearLayout playBottomAll = ViewBindings.findChildViewById(rootView, id);
      if (playBottomAll == null) {
        break missingId;
      }

      id = R.id.seekbar_progress;
      SeekBar seekbarProgress = ViewBindings.findChildViewById(rootView, id);
      if (seekbarProgress == null) {
        break missingId;
      }

      id = R.id.total_ep;
      TextView totalEp = ViewBindings.findChildViewById(rootView, id);
      if (totalEp == null) {
        break missingId;
      }

      id = R.id.total_list;
      ImageView totalList = ViewBindings.findChildViewById(rootView, id);
      if (totalList == null) {
        break missingId;
      }

      id = R.id.tv_seek_second;
      TextView tvSeekSecond = ViewBindings.findChildViewById(rootView, id);
      if (tvSeekSecond == null) {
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

      id = R.id.view_reward_10;
      FrameLayout viewReward10 = ViewBindings.findChildViewById(rootView, id);
      if (viewReward10 == null) {
        break missingId;
      }

      id = R.id.view_reward_30;
      FrameLayout viewReward30 = ViewBindings.findChildViewById(rootView, id);
      if (viewReward30 == null) {
        break missingId;
      }

      id = R.id.view_reward_70;
      FrameLayout viewReward70 = ViewBindings.findChildViewById(rootView, id);
      if (viewReward70 == null) {
        break missingId;
      }

      // Reached only when all thirteen lookups returned a view, so the constructor never receives
      // a null from this path.
      return new LayoutVideoControlFullBinding(rootView, like, likeCount, likeView, playBottomAll,
          seekbarProgress, totalEp, totalList, tvSeekSecond, vBottomShadow, vPlayBottomBg,
          viewReward10, viewReward30, viewReward70);
    }
    // getResourceName turns the numeric ID into its full "package:type/entry" name, which makes
    // the error readable instead of a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
