/*
 * Wraps one collect_grid_item view tree and keeps typed handles to its root, cover image and
 * title. Both inflate overloads build the tree from the layout and pass it to bind; a caller that
 * already has the tree can call bind directly. Either way the same lookups run, and the result is
 * a complete binding or an exception.
 */
package com.zenvovia.play.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenvovia.play.R;
import com.google.android.material.imageview.ShapeableImageView;

/**
 * Typed references to the cover and title of one collect_grid_item cell.
 */
public final class CollectGridItemBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ShapeableImageView img;

  @NonNull
  public final TextView title;

  public CollectGridItemBinding(@NonNull ConstraintLayout rootView, @NonNull ShapeableImageView img,
      @NonNull TextView title) {
    this.rootView = rootView;
    this.img = img;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CollectGridItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CollectGridItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is always inflated unattached. Parent only supplies layout params here, and the
    // add below happens only on request, so attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.collect_grid_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CollectGridItemBinding bind(@NonNull View rootView) {
    // id names the view being looked up, so a break reports the first one missing.
    int id;
    missingId: {
      id = R.id.img;
      ShapeableImageView img = ViewBindings.findChildViewById(rootView, id);
      if (img == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // This cast only succeeds while the layout's root stays a ConstraintLayout. Any other root
      // type throws ClassCastException.
      return new CollectGridItemBinding((ConstraintLayout) rootView, img, title);
    }
    // This line is reached only through a break. getResourceName turns the failing id into its
    // resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
