/*
 * Holds typed references to the views of the history_item layout so callers can reach them without
 * repeated lookups. Either inflate overload builds the view tree and hands it to bind. bind
 * resolves each required child by id and passes them all to the constructor. A missing child stops
 * construction with an exception naming that id, so a binding only exists with all its references
 * set.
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

public final class HistoryItemBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView currentEp;

  @NonNull
  public final TextView divider;

  @NonNull
  public final TextView historyTitle;

  @NonNull
  public final ShapeableImageView img;

  /**
   * Same object as rootView, since bind passes the root cast to ConstraintLayout for both
   * arguments.
   */
  @NonNull
  public final ConstraintLayout itemRoot;

  @NonNull
  public final TextView totalEp;

  public HistoryItemBinding(@NonNull ConstraintLayout rootView, @NonNull TextView currentEp,
      @NonNull TextView divider, @NonNull TextView historyTitle, @NonNull ShapeableImageView img,
      @NonNull ConstraintLayout itemRoot, @NonNull TextView totalEp) {
    this.rootView = rootView;
    this.currentEp = currentEp;
    this.divider = divider;
    this.historyTitle = historyTitle;
    this.img = img;
    this.itemRoot = itemRoot;
    this.totalEp = totalEp;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HistoryItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HistoryItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the inflater give the root that parent's layout params, while false
    // defers attaching to the step below; parent must therefore be non-null whenever
    // attachToParent is true.
    View root = inflater.inflate(R.layout.history_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HistoryItemBinding bind(@NonNull View rootView) {
    // id is set before each lookup, so a break leaves it holding the id that failed; a layout
    // without total_ep, for example, ends with "Missing required view with ID: " plus that id's
    // resource name.
    int id;
    missingId: {
      id = R.id.current_ep;
      TextView currentEp = ViewBindings.findChildViewById(rootView, id);
      if (currentEp == null) {
        break missingId;
      }

      id = R.id.divider;
      TextView divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.history_title;
      TextView historyTitle = ViewBindings.findChildViewById(rootView, id);
      if (historyTitle == null) {
        break missingId;
      }

      id = R.id.img;
      ShapeableImageView img = ViewBindings.findChildViewById(rootView, id);
      if (img == null) {
        break missingId;
      }

      // The item root is the supplied view itself, so no lookup is done; a view that is not a
      // ConstraintLayout throws ClassCastException here.
      ConstraintLayout itemRoot = (ConstraintLayout) rootView;

      id = R.id.total_ep;
      TextView totalEp = ViewBindings.findChildViewById(rootView, id);
      if (totalEp == null) {
        break missingId;
      }

      return new HistoryItemBinding((ConstraintLayout) rootView, currentEp, divider, historyTitle,
          img, itemRoot, totalEp);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
