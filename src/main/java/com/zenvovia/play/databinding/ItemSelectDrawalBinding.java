/*
 * Holds the views of one item_select_drawal layout: the root ConstraintLayout plus two image
 * views, drawalIcon and selectedState, which are found once at bind time. Both inflate overloads
 * lead into bind. bind either returns a binding with every view present or throws a
 * NullPointerException that names the missing ID.
 */
package com.zenvovia.play.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenvovia.play.R;

public final class ItemSelectDrawalBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView drawalIcon;

  @NonNull
  public final AppCompatImageView selectedState;

  public ItemSelectDrawalBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView drawalIcon, @NonNull AppCompatImageView selectedState) {
    this.rootView = rootView;
    this.drawalIcon = drawalIcon;
    this.selectedState = selectedState;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSelectDrawalBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflate(inflater, null, false): the new root is returned unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSelectDrawalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_select_drawal, parent, false);
    if (attachToParent) {
      // Attaching happens here rather than inside the inflate call, so the root passed to bind is
      // the inflated layout itself and not the parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSelectDrawalBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.drawal_icon;
      AppCompatImageView drawalIcon = ViewBindings.findChildViewById(rootView, id);
      if (drawalIcon == null) {
        break missingId;
      }

      id = R.id.selected_state;
      AppCompatImageView selectedState = ViewBindings.findChildViewById(rootView, id);
      if (selectedState == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a ConstraintLayout. Any other root type throws
      // ClassCastException here, after both lookups have succeeded.
      return new ItemSelectDrawalBinding((ConstraintLayout) rootView, drawalIcon, selectedState);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
