/*
 * Binds the view_bottom_history layout, a ConstraintLayout with a cover image, close and end_play
 * image views, and ep and name text views. inflate builds the tree detached and passes the root to
 * bind. bind resolves the five ids in field order and throws on the first one missing. The holder
 * stores the root and the five views in final fields.
 */
package com.zenvovia.play.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenvovia.play.R;
import com.google.android.material.imageview.ShapeableImageView;

public final class ViewBottomHistoryBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ShapeableImageView bottomCover;

  @NonNull
  public final AppCompatImageView close;

  @NonNull
  public final AppCompatImageView endPlay;

  @NonNull
  public final AppCompatTextView ep;

  @NonNull
  public final AppCompatTextView name;

  public ViewBottomHistoryBinding(@NonNull ConstraintLayout rootView,
      @NonNull ShapeableImageView bottomCover, @NonNull AppCompatImageView close,
      @NonNull AppCompatImageView endPlay, @NonNull AppCompatTextView ep,
      @NonNull AppCompatTextView name) {
    this.rootView = rootView;
    this.bottomCover = bottomCover;
    this.close = close;
    this.endPlay = endPlay;
    this.ep = ep;
    this.name = name;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewBottomHistoryBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no container layout params and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewBottomHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated detached and added afterwards, so bind can rely on it being the layout
    // root; a true flag needs a non-null parent.
    View root = inflater.inflate(R.layout.view_bottom_history, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewBottomHistoryBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // Order is bottom_cover, close, end_play, ep, name; for example, if only ep and name are
    // absent, ep is reported.
    missingId: {
      id = R.id.bottom_cover;
      ShapeableImageView bottomCover = ViewBindings.findChildViewById(rootView, id);
      if (bottomCover == null) {
        break missingId;
      }

      id = R.id.close;
      // close and end_play must be AppCompatImageView instances; a plain view of another class
      // under these ids throws ClassCastException on assignment.
      AppCompatImageView close = ViewBindings.findChildViewById(rootView, id);
      if (close == null) {
        break missingId;
      }

      id = R.id.end_play;
      AppCompatImageView endPlay = ViewBindings.findChildViewById(rootView, id);
      if (endPlay == null) {
        break missingId;
      }

      id = R.id.ep;
      // ep and name are typed AppCompatTextView, so a TextView of another subclass under these ids
      // fails with ClassCastException instead of reaching the break.
      AppCompatTextView ep = ViewBindings.findChildViewById(rootView, id);
      if (ep == null) {
        break missingId;
      }

      id = R.id.name;
      AppCompatTextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout root is not a ConstraintLayout.
      return new ViewBottomHistoryBinding((ConstraintLayout) rootView, bottomCover, close, endPlay,
          ep, name);
    }
    // The message names the missing view by its full resource name, for example ending in
    // id/end_play.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
