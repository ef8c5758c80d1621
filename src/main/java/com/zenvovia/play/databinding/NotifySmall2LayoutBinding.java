/*
 * Creates or wraps the notify_small_2_layout resource and exposes its root LinearLayout plus five
 * child views, among them ivCover, as final fields. The inflate overloads build the tree
 * unattached, optionally add it to a parent, and pass the root to bind. bind finds each child in a
 * fixed order, throws a NullPointerException naming the first missing ID, and casts the root to
 * LinearLayout.
 */
package com.zenvovia.play.databinding;

import android.view.LayoutInflater;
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

public final class NotifySmall2LayoutBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ImageView iv;

  @NonNull
  public final ImageView ivCover;

  /**
   * Comes from R.id.layout; the field is named layout_2 while the ID is not.
   */
  @NonNull
  public final RelativeLayout layout_2;

  @NonNull
  public final TextView msg;

  @NonNull
  public final TextView name;

  public NotifySmall2LayoutBinding(@NonNull LinearLayout rootView, @NonNull ImageView iv,
      @NonNull ImageView ivCover, @NonNull RelativeLayout layout2, @NonNull TextView msg,
      @NonNull TextView name) {
    this.rootView = rootView;
    this.iv = iv;
    this.ivCover = ivCover;
    this.layout_2 = layout2;
    this.msg = msg;
    this.name = name;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NotifySmall2LayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Returns an unattached tree; adding getRoot() to a container is the caller's job.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NotifySmall2LayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so parent only supplies layout params, and attaching below requires
    // parent to be non-null.
    View root = inflater.inflate(R.layout.notify_small_2_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NotifySmall2LayoutBinding bind(@NonNull View rootView) {
    int id;
    // id is assigned before each lookup so that, after a break, it identifies the first view not
    // found.
    missingId: {
      id = R.id.iv;
      ImageView iv = ViewBindings.findChildViewById(rootView, id);
      if (iv == null) {
        break missingId;
      }

      id = R.id.iv_cover;
      ImageView ivCover = ViewBindings.findChildViewById(rootView, id);
      if (ivCover == null) {
        break missingId;
      }

      id = R.id.layout;
      RelativeLayout layout2 = ViewBindings.findChildViewById(rootView, id);
      if (layout2 == null) {
        break missingId;
      }

      id = R.id.msg;
      TextView msg = ViewBindings.findChildViewById(rootView, id);
      if (msg == null) {
        break missingId;
      }

      id = R.id.name;
      TextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      // The root is cast to LinearLayout, so bind must be given the layout's root view and not one
      // of its children.
      return new NotifySmall2LayoutBinding((LinearLayout) rootView, iv, ivCover, layout2, msg, name);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The message carries the resource name of the missing view rather than its numeric ID.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
