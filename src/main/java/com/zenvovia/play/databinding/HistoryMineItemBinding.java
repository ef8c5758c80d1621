/*
 * Binds the history_mine_item layout: inflation produces the view tree and bind turns it into an
 * object holding the root and its three required children. Lookups run in the order current_ep,
 * img, title. The first one that finds nothing ends the method with an exception carrying that
 * view's resource name.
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

public final class HistoryMineItemBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView currentEp;

  @NonNull
  public final ShapeableImageView img;

  @NonNull
  public final TextView title;

  public HistoryMineItemBinding(@NonNull ConstraintLayout rootView, @NonNull TextView currentEp,
      @NonNull ShapeableImageView img, @NonNull TextView title) {
    this.rootView = rootView;
    this.currentEp = currentEp;
    this.img = img;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HistoryMineItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root gets no container layout params and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HistoryMineItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the root itself; when attachToParent is true the view is added
    // by hand, which needs a non-null parent.
    View root = inflater.inflate(R.layout.history_mine_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HistoryMineItemBinding bind(@NonNull View rootView) {
    // Keeps the id of the lookup in progress so the message after the labeled block can name the
    // view that was absent.
    int id;
    missingId: {
      id = R.id.current_ep;
      TextView currentEp = ViewBindings.findChildViewById(rootView, id);
      if (currentEp == null) {
        break missingId;
      }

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

      // Throws ClassCastException if the root of the supplied tree is not a ConstraintLayout.
      return new HistoryMineItemBinding((ConstraintLayout) rootView, currentEp, img, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
