/*
 * Binds the dialog_bottom_submit layout, a ConstraintLayout root holding an edit field, two text
 * views and an image. Either inflate overload creates the tree and passes it to bind. bind
 * resolves edit_sub, next_time, submit, title and top_bg in that order into final fields, or
 * throws on the first one missing. No state is shared beyond these references.
 */
package com.zenvovia.play.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenvovia.play.R;

public final class DialogBottomSubmitBinding implements ViewBinding {
  /**
   * The view given to bind, cast to ConstraintLayout; getRoot returns it unchanged.
   */
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * Looked up under edit_sub and typed as AppCompatEditText, so the view in the layout must be of
   * that class or a subclass.
   */
  @NonNull
  public final AppCompatEditText editSub;

  @NonNull
  public final AppCompatTextView nextTime;

  @NonNull
  public final AppCompatTextView submit;

  @NonNull
  public final AppCompatTextView title;

  @NonNull
  public final AppCompatImageView topBg;

  public DialogBottomSubmitBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatEditText editSub, @NonNull AppCompatTextView nextTime,
      @NonNull AppCompatTextView submit, @NonNull AppCompatTextView title,
      @NonNull AppCompatImageView topBg) {
    this.rootView = rootView;
    this.editSub = editSub;
    this.nextTime = nextTime;
    this.submit = submit;
    this.title = title;
    this.topBg = topBg;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogBottomSubmitBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with parent null and attachToParent false, producing a detached root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogBottomSubmitBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets its layout parameters apply to the root, while false keeps the inflater
    // from adding it; the explicit addView below does that when requested.
    View root = inflater.inflate(R.layout.dialog_bottom_submit, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogBottomSubmitBinding bind(@NonNull View rootView) {
    // Stops at the first missing view; id then holds that view's id.
    int id;
    missingId: {
      id = R.id.edit_sub;
      // findChildViewById looks below the root only. It returns null for a non-ViewGroup root, so
      // such a root fails on this first lookup.
      AppCompatEditText editSub = ViewBindings.findChildViewById(rootView, id);
      if (editSub == null) {
        break missingId;
      }

      id = R.id.next_time;
      AppCompatTextView nextTime = ViewBindings.findChildViewById(rootView, id);
      if (nextTime == null) {
        break missingId;
      }

      id = R.id.submit;
      AppCompatTextView submit = ViewBindings.findChildViewById(rootView, id);
      if (submit == null) {
        break missingId;
      }

      id = R.id.title;
      AppCompatTextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.top_bg;
      AppCompatImageView topBg = ViewBindings.findChildViewById(rootView, id);
      if (topBg == null) {
        break missingId;
      }

      // Built only after all five lookups passed; a root of a class other than ConstraintLayout
      // throws ClassCastException here.
      return new DialogBottomSubmitBinding((ConstraintLayout) rootView, editSub, nextTime, submit,
          title, topBg);
    }
    // For example, if edit_sub and next_time are found but submit is not, id equals R.id.submit
    // and the message carries that resource's name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
