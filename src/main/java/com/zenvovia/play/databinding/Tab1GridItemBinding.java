/*
 * Binds the tab1_grid_item layout, a ConstraintLayout root with three required children: img, tag
 * and title. inflate builds the tree detached and hands the root to bind. bind resolves the three
 * ids in that order and wraps them with the root in one holder.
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

public final class Tab1GridItemBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ShapeableImageView img;

  @NonNull
  public final TextView tag;

  @NonNull
  public final TextView title;

  public Tab1GridItemBinding(@NonNull ConstraintLayout rootView, @NonNull ShapeableImageView img,
      @NonNull TextView tag, @NonNull TextView title) {
    this.rootView = rootView;
    this.img = img;
    this.tag = tag;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static Tab1GridItemBinding inflate(@NonNull LayoutInflater inflater) {
    // The root is inflated without a container, so it takes no parent layout params and is not
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static Tab1GridItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the result the layout root for the cast in bind; the parent, if any,
    // only shapes layout params.
    View root = inflater.inflate(R.layout.tab1_grid_item, parent, false);
    if (attachToParent) {
      // This branch runs only when the flag is true, and then parent must be non-null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static Tab1GridItemBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // The order is img, tag, title; for example, a layout with img but neither tag nor title
    // reports tag, the first null met.
    missingId: {
      id = R.id.img;
      // The img view must be a ShapeableImageView; another class here throws ClassCastException
      // instead of breaking out.
      ShapeableImageView img = ViewBindings.findChildViewById(rootView, id);
      if (img == null) {
        break missingId;
      }

      id = R.id.tag;
      TextView tag = ViewBindings.findChildViewById(rootView, id);
      if (tag == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout root is not a ConstraintLayout.
      return new Tab1GridItemBinding((ConstraintLayout) rootView, img, tag, title);
    }
    // The message ends with the full resource name, for example id/tag.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
