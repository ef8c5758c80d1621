/*
 * Inflates the mine_item_view resource into a caller's container and keeps three views from it as
 * final fields, using the parent as the binding's root. bind finds each view by ID in a fixed
 * order and throws a NullPointerException naming the first one missing, so a binding from bind
 * always has all three fields set.
 */
package com.zenvovia.play.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenvovia.play.R;

public final class MineItemViewBinding implements ViewBinding {
  @NonNull
  public final View rootView;

  @NonNull
  public final ImageView arrow;

  @NonNull
  public final TextView desc;

  @NonNull
  public final ImageView img;

  public MineItemViewBinding(@NonNull View rootView, @NonNull ImageView arrow,
      @NonNull TextView desc, @NonNull ImageView img) {
    this.rootView = rootView;
    this.arrow = arrow;
    this.desc = desc;
    this.img = img;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static MineItemViewBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // parent is required because the layout is inflated into it and then searched as the root.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // Attaches the layout's contents to parent, after which bind(parent) searches that container
    // rather than a separate inflated view.
    inflater.inflate(R.layout.mine_item_view, parent);
    return bind(parent);
  }

  @NonNull
  public static MineItemViewBinding bind(@NonNull View rootView) {
    int id;
    // id is updated before every lookup, so a break leaves it on the missing view's ID for the
    // error below.
    missingId: {
      id = R.id.arrow;
      ImageView arrow = ViewBindings.findChildViewById(rootView, id);
      if (arrow == null) {
        break missingId;
      }

      id = R.id.desc;
      TextView desc = ViewBindings.findChildViewById(rootView, id);
      if (desc == null) {
        break missingId;
      }

      id = R.id.img;
      ImageView img = ViewBindings.findChildViewById(rootView, id);
      if (img == null) {
        break missingId;
      }

      return new MineItemViewBinding(rootView, arrow, desc, img);
    }
    // Converts the ID to its resource name so the exception tells which view the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
