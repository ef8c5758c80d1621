/*
 * Binds activity_history. inflate builds the layout, and bind looks up the back button, the
 * fragment container and the title bar under the LinearLayout root, in that order. It returns a
 * full binding or throws for the first id it cannot find. The fields are final view references
 * only; the class holds no other state.
 */
package com.zenvovia.play.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenvovia.play.R;

/**
 * Typed references to the title bar and the fragment container of activity_history.
 */
public final class ActivityHistoryBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ImageView back;

  @NonNull
  public final FrameLayout container;

  @NonNull
  public final RelativeLayout titleRl;

  public ActivityHistoryBinding(@NonNull LinearLayout rootView, @NonNull ImageView back,
      @NonNull FrameLayout container, @NonNull RelativeLayout titleRl) {
    this.rootView = rootView;
    this.back = back;
    this.container = container;
    this.titleRl = titleRl;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityHistoryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so that inflate returns the layout's root rather than parent; the
    // addView below does the attaching.
    View root = inflater.inflate(R.layout.activity_history, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityHistoryBinding bind(@NonNull View rootView) {
    // id names the view being looked up, so a break reports the first one missing.
    int id;
    missingId: {
      id = R.id.back;
      // Only descendants of rootView are searched; the root itself is never matched.
      ImageView back = ViewBindings.findChildViewById(rootView, id);
      if (back == null) {
        break missingId;
      }

      id = R.id.container;
      FrameLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.titleRl;
      RelativeLayout titleRl = ViewBindings.findChildViewById(rootView, id);
      if (titleRl == null) {
        break missingId;
      }

      // All three lookups found a view, so no field is null here. The cast fails if rootView is
      // not a LinearLayout.
      return new ActivityHistoryBinding((LinearLayout) rootView, back, container, titleRl);
    }
    // If back and container were both missing, id still holds back's id here, since the first null
    // breaks out at once.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
