/*
 * Binds the dialog_new_user_guide layout, a RelativeLayout root with one ImageView, iTitle, and
 * five TextViews: tButton, tHint, tMsg, tTime and tTitle. The inflate overloads create the view
 * tree and hand its root to bind, and bind can also wrap a root inflated elsewhere. bind finds the
 * six children by id one at a time and throws on the first absent one, so a binding it returns has
 * all six fields set.
 */
package com.zenvovia.play.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenvovia.play.R;

public final class DialogNewUserGuideBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final ImageView iTitle;

  @NonNull
  public final TextView tButton;

  @NonNull
  public final TextView tHint;

  @NonNull
  public final TextView tMsg;

  @NonNull
  public final TextView tTime;

  @NonNull
  public final TextView tTitle;

  public DialogNewUserGuideBinding(@NonNull RelativeLayout rootView, @NonNull ImageView iTitle,
      @NonNull TextView tButton, @NonNull TextView tHint, @NonNull TextView tMsg,
      @NonNull TextView tTime, @NonNull TextView tTitle) {
    this.rootView = rootView;
    this.iTitle = iTitle;
    this.tButton = tButton;
    this.tHint = tHint;
    this.tMsg = tMsg;
    this.tTime = tTime;
    this.tTitle = tTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogNewUserGuideBinding inflate(@NonNull LayoutInflater inflater) {
    // Produces a detached tree: no parent, nothing attached, and no layout params taken from a
    // container for the root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogNewUserGuideBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is passed only for layout params. attachToRoot false keeps the return value as the
    // layout's root, which bind casts to RelativeLayout.
    View root = inflater.inflate(R.layout.dialog_new_user_guide, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogNewUserGuideBinding bind(@NonNull View rootView) {
    // On the first missing view, id holds its resource id when leaving the block.
    int id;
    // The order is iTitle, tButton, tHint, tMsg, tTime, tTitle. With tMsg absent, id is left as
    // R.id.tMsg after three successful lookups, and tTime and tTitle are not searched.
    missingId: {
      id = R.id.iTitle;
      ImageView iTitle = ViewBindings.findChildViewById(rootView, id);
      if (iTitle == null) {
        break missingId;
      }

      id = R.id.tButton;
      TextView tButton = ViewBindings.findChildViewById(rootView, id);
      if (tButton == null) {
        break missingId;
      }

      id = R.id.tHint;
      TextView tHint = ViewBindings.findChildViewById(rootView, id);
      if (tHint == null) {
        break missingId;
      }

      id = R.id.tMsg;
      TextView tMsg = ViewBindings.findChildViewById(rootView, id);
      if (tMsg == null) {
        break missingId;
      }

      id = R.id.tTime;
      TextView tTime = ViewBindings.findChildViewById(rootView, id);
      if (tTime == null) {
        break missingId;
      }

      id = R.id.tTitle;
      TextView tTitle = ViewBindings.findChildViewById(rootView, id);
      if (tTitle == null) {
        break missingId;
      }

      return new DialogNewUserGuideBinding((RelativeLayout) rootView, iTitle, tButton, tHint, tMsg,
          tTime, tTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The message is the fixed text followed by the full resource name of the first absent view.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
