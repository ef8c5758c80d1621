/*
 * Creates or wraps the notify_big_2_layout resource and exposes its root LinearLayout plus five
 * child views as final fields. It mirrors the big 1 binding in field set and lookup order and
 * differs only in the layout it inflates. bind checks each child by ID in a fixed order, throws a
 * NullPointerException naming the first one absent, and casts the root to LinearLayout.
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

public final class NotifyBig2LayoutBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ImageView iv;

  /**
   * Bound from R.id.layout, not from an ID named layout_2, so the layout file must define that ID.
   */
  @NonNull
  public final RelativeLayout layout_2;

  @NonNull
  public final TextView msg;

  @NonNull
  public final TextView name;

  @NonNull
  public final TextView play;

  public NotifyBig2LayoutBinding(@NonNull LinearLayout rootView, @NonNull ImageView iv,
      @NonNull RelativeLayout layout2, @NonNull TextView msg, @NonNull TextView name,
      @NonNull TextView play) {
    this.rootView = rootView;
    this.iv = iv;
    this.layout_2 = layout2;
    this.msg = msg;
    this.name = name;
    this.play = play;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NotifyBig2LayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Returns a detached tree with no parent; placing getRoot() in a container is left to the
    // caller.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NotifyBig2LayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false, parent only shapes the root's layout params; adding is done
    // separately and needs a non-null parent.
    View root = inflater.inflate(R.layout.notify_big_2_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NotifyBig2LayoutBinding bind(@NonNull View rootView) {
    int id;
    // Setting id before each search lets the break leave the first missing ID for the message
    // below.
    missingId: {
      id = R.id.iv;
      ImageView iv = ViewBindings.findChildViewById(rootView, id);
      if (iv == null) {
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

      id = R.id.play;
      TextView play = ViewBindings.findChildViewById(rootView, id);
      if (play == null) {
        break missingId;
      }

      // The root must be a LinearLayout; any other type passed to bind raises ClassCastException
      // here.
      return new NotifyBig2LayoutBinding((LinearLayout) rootView, iv, layout2, msg, name, play);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
