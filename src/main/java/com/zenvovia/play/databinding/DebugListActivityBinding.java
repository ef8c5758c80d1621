/*
 * Wraps the debug_list_activity view tree with typed handles to its LinearLayout root, back image
 * and RecyclerView. inflate builds the tree and hands it to bind, which looks up iv_back and then
 * recycler. The binding is returned only when both views are found; otherwise bind throws.
 */
package com.zenvovia.play.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenvovia.play.R;

/**
 * Typed references to the back button and list of debug_list_activity.
 */
public final class DebugListActivityBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final RecyclerView recycler;

  public DebugListActivityBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivBack,
      @NonNull RecyclerView recycler) {
    this.rootView = rootView;
    this.ivBack = ivBack;
    this.recycler = recycler;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DebugListActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DebugListActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The tree is inflated unattached and added to parent only when asked, so a null parent works
    // only with attachToParent false.
    View root = inflater.inflate(R.layout.debug_list_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DebugListActivityBinding bind(@NonNull View rootView) {
    // id names the view being looked up, so a break reports the first one missing.
    int id;
    missingId: {
      id = R.id.iv_back;
      // The lookups run in a fixed order, iv_back before recycler. If both views are missing, only
      // iv_back appears in the error.
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.recycler;
      RecyclerView recycler = ViewBindings.findChildViewById(rootView, id);
      if (recycler == null) {
        break missingId;
      }

      // The cast holds only while the layout's root is a LinearLayout.
      return new DebugListActivityBinding((LinearLayout) rootView, ivBack, recycler);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // For example, a layout without a recycler view fails here with that id's resource name in the
    // message.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
