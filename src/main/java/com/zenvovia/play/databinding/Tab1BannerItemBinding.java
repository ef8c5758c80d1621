/*
 * Binds the tab1_banner_item layout, a RelativeLayout holding a ShapeableImageView with id img and
 * a TextView with id title. inflate builds the tree detached and passes the root to bind. bind
 * checks img first, then title, and wraps both in one holder.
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

import com.zenvovia.play.R;
import com.google.android.material.imageview.ShapeableImageView;

public final class Tab1BannerItemBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final ShapeableImageView img;

  @NonNull
  public final TextView title;

  public Tab1BannerItemBinding(@NonNull RelativeLayout rootView, @NonNull ShapeableImageView img,
      @NonNull TextView title) {
    this.rootView = rootView;
    this.img = img;
    this.title = title;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static Tab1BannerItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the root has no container layout params and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static Tab1BannerItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating detached keeps the returned view the layout root; a requested attach is done by
    // addView, which needs a non-null parent.
    View root = inflater.inflate(R.layout.tab1_banner_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static Tab1BannerItemBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // img is checked before title, so a layout missing both reports img.
    missingId: {
      id = R.id.img;
      // A view under img that is not a ShapeableImageView throws ClassCastException here rather
      // than reaching the break.
      ShapeableImageView img = ViewBindings.findChildViewById(rootView, id);
      if (img == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a RelativeLayout.
      return new Tab1BannerItemBinding((RelativeLayout) rootView, img, title);
    }
    // The message ends with the resource's type and entry, for example id/title.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
