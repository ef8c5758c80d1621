/*
 * Inflates the dialog_player_bottom_item layout and binds its RelativeLayout root to the num_tv
 * TextView and the playing LottieAnimationView. Both inflate overloads end in bind, which returns
 * an instance only when every required view is present and throws otherwise.
 */
package com.zenvovia.play.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.zenvovia.play.R;

public final class DialogPlayerBottomItemBinding implements ViewBinding {
  /**
   * This is the view passed to bind, cast to RelativeLayout; a root of any other type throws
   * ClassCastException.
   */
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final TextView numTv;

  @NonNull
  public final LottieAnimationView playing;

  public DialogPlayerBottomItemBinding(@NonNull RelativeLayout rootView, @NonNull TextView numTv,
      @NonNull LottieAnimationView playing) {
    this.rootView = rootView;
    this.numTv = numTv;
    this.playing = playing;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogPlayerBottomItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogPlayerBottomItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches, so the returned view is this layout's root; when attachToParent is
    // true the root is added to parent afterwards, and parent must then not be null.
    View root = inflater.inflate(R.layout.dialog_player_bottom_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogPlayerBottomItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.num_tv;
      TextView numTv = ViewBindings.findChildViewById(rootView, id);
      if (numTv == null) {
        break missingId;
      }

      id = R.id.playing;
      LottieAnimationView playing = ViewBindings.findChildViewById(rootView, id);
      if (playing == null) {
        break missingId;
      }

      return new DialogPlayerBottomItemBinding((RelativeLayout) rootView, numTv, playing);
    }
    // Only a break reaches this line; getResourceName turns the last ID tried into a name of the
    // form package:id/playing for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
