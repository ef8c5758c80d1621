/*
 * Binds the player_bottom_opt layout, a RelativeLayout with eight required child views such as a
 * SeekBar, like views and text fields. inflate produces the detached root and bind resolves all
 * eight ids before building the holder. If any id is missing, no holder is built and the first
 * missing id is reported.
 */
package com.zenvovia.play.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenvovia.play.R;

public final class PlayerBottomOptBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final ImageView arrowMore;

  @NonNull
  public final TextView detail;

  @NonNull
  public final ImageView like;

  @NonNull
  public final TextView likeCount;

  @NonNull
  public final LinearLayout likeView;

  @NonNull
  public final SeekBar seekbarProgress;

  @NonNull
  public final TextView title;

  @NonNull
  public final LinearLayout watchAllLayout;

  public PlayerBottomOptBinding(@NonNull RelativeLayout rootView, @NonNull ImageView arrowMore,
      @NonNull TextView detail, @NonNull ImageView like, @NonNull TextView likeCount,
      @NonNull LinearLayout likeView, @NonNull SeekBar seekbarProgress, @NonNull TextView title,
      @NonNull LinearLayout watchAllLayout) {
    this.rootView = rootView;
    this.arrowMore = arrowMore;
    this.detail = detail;
    this.like = like;
    this.likeCount = likeCount;
    this.likeView = likeView;
    this.seekbarProgress = seekbarProgress;
    this.title = title;
    this.watchAllLayout = watchAllLayout;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PlayerBottomOptBinding inflate(@NonNull LayoutInflater inflater) {
    // This form attaches nothing and gives the root no parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PlayerBottomOptBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when present, only supplies layout params here; adding happens below so bind
    // always receives the layout root.
    View root = inflater.inflate(R.layout.player_bottom_opt, parent, false);
    // A true flag with a null parent throws NullPointerException from addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PlayerBottomOptBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // Lookups follow field order, from arrow_more through watch_all_layout; for example, a layout
    // with arrow_more and detail but neither like nor like_count reports like, since checking
    // stops at the first null.
    missingId: {
      id = R.id.arrow_more;
      ImageView arrowMore = ViewBindings.findChildViewById(rootView, id);
      if (arrowMore == null) {
        break missingId;
      }

      id = R.id.detail;
      TextView detail = ViewBindings.findChildViewById(rootView, id);
      if (detail == null) {
        break missingId;
      }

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

      id = R.id.seekbar_progress;
      // The id must resolve to a SeekBar or a subclass; any other class throws ClassCastException
      // on assignment instead of breaking out.
      SeekBar seekbarProgress = ViewBindings.findChildViewById(rootView, id);
      if (seekbarProgress == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.watch_all_layout;
      LinearLayout watchAllLayout = ViewBindings.findChildViewById(rootView, id);
      if (watchAllLayout == null) {
        break missingId;
      }

      // All eight views are non-null here, as the constructor's @NonNull parameters expect; the
      // root cast fails if the layout root is not a RelativeLayout.
      return new PlayerBottomOptBinding((RelativeLayout) rootView, arrowMore, detail, like,
          likeCount, likeView, seekbarProgress, title, watchAllLayout);
    }
    // The message carries the full resource name, for example ending in id/like.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
