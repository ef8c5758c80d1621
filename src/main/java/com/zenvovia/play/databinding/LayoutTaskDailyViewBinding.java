/*
 * Binds layout_task_daily_view, exposing its ConstraintLayout root, a RecyclerView and two text
 * views, dailyTitle and takeNow. bind resolves the three descendants by ID, so code that holds the
 * binding reaches the list through the recyclerView field without another lookup.
 */
package com.zenvovia.play.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenvovia.play.R;

public final class LayoutTaskDailyViewBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final AppCompatTextView dailyTitle;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final AppCompatTextView takeNow;

  public LayoutTaskDailyViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatTextView dailyTitle, @NonNull RecyclerView recyclerView,
      @NonNull AppCompatTextView takeNow) {
    this.rootView = rootView;
    this.dailyTitle = dailyTitle;
    this.recyclerView = recyclerView;
    this.takeNow = takeNow;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutTaskDailyViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutTaskDailyViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root comes back from this call unattached even when a parent is given. The optional
    // addView below is the only place it joins parent.
    View root = inflater.inflate(R.layout.layout_task_daily_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutTaskDailyViewBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.daily_title;
      AppCompatTextView dailyTitle = ViewBindings.findChildViewById(rootView, id);
      if (dailyTitle == null) {
        break missingId;
      }

      // Unlike the other IDs here, this one is camelCase, R.id.recyclerView, so the layout's
      // element must use exactly that ID for the lookup to succeed.
      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.take_now;
      AppCompatTextView takeNow = ViewBindings.findChildViewById(rootView, id);
      if (takeNow == null) {
        break missingId;
      }

      return new LayoutTaskDailyViewBinding((ConstraintLayout) rootView, dailyTitle, recyclerView,
          takeNow);
    }
    // Builds the message from the resource name of the first missing ID and throws
    // NullPointerException, so no caller ever receives a binding with a null view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
