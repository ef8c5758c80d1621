/*
 * Maps the item_check_drawal layout onto eight typed child references under a ConstraintLayout
 * root. The inflate overloads create the tree and bind resolves each child in a fixed order:
 * bg_state, checked, left_state_group, line, loading_progress, task_desc, task_title and tv_index.
 * Construction succeeds only if all eight are present. Otherwise it stops at the first gap and
 * throws an exception naming that id.
 */
package com.zenvovia.play.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenvovia.play.R;
import com.google.android.material.imageview.ShapeableImageView;

public final class ItemCheckDrawalBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ShapeableImageView bgState;

  @NonNull
  public final AppCompatImageView checked;

  @NonNull
  public final RelativeLayout leftStateGroup;

  /**
   * Typed as a plain View, so callers get no widget-specific methods on it.
   */
  @NonNull
  public final View line;

  @NonNull
  public final ProgressBar loadingProgress;

  @NonNull
  public final AppCompatTextView taskDesc;

  @NonNull
  public final AppCompatTextView taskTitle;

  @NonNull
  public final AppCompatTextView tvIndex;

  public ItemCheckDrawalBinding(@NonNull ConstraintLayout rootView,
      @NonNull ShapeableImageView bgState, @NonNull AppCompatImageView checked,
      @NonNull RelativeLayout leftStateGroup, @NonNull View line,
      @NonNull ProgressBar loadingProgress, @NonNull AppCompatTextView taskDesc,
      @NonNull AppCompatTextView taskTitle, @NonNull AppCompatTextView tvIndex) {
    this.rootView = rootView;
    this.bgState = bgState;
    this.checked = checked;
    this.leftStateGroup = leftStateGroup;
    this.line = line;
    this.loadingProgress = loadingProgress;
    this.taskDesc = taskDesc;
    this.taskTitle = taskTitle;
    this.tvIndex = tvIndex;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCheckDrawalBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCheckDrawalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params during inflation; attaching is done separately and
    // needs parent to be non-null.
    View root = inflater.inflate(R.layout.item_check_drawal, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCheckDrawalBinding bind(@NonNull View rootView) {
    // Holds the id currently being searched. When a search returns null the block is left and this
    // value names the failure, for example loading_progress if the progress bar is absent even
    // though the earlier four views were found.
    int id;
    missingId: {
      id = R.id.bg_state;
      ShapeableImageView bgState = ViewBindings.findChildViewById(rootView, id);
      if (bgState == null) {
        break missingId;
      }

      id = R.id.checked;
      AppCompatImageView checked = ViewBindings.findChildViewById(rootView, id);
      if (checked == null) {
        break missingId;
      }

      id = R.id.left_state_group;
      RelativeLayout leftStateGroup = ViewBindings.findChildViewById(rootView, id);
      if (leftStateGroup == null) {
        break missingId;
      }

      id = R.id.line;
      View line = ViewBindings.findChildViewById(rootView, id);
      if (line == null) {
        break missingId;
      }

      id = R.id.loading_progress;
      ProgressBar loadingProgress = ViewBindings.findChildViewById(rootView, id);
      if (loadingProgress == null) {
        break missingId;
      }

      id = R.id.task_desc;
      AppCompatTextView taskDesc = ViewBindings.findChildViewById(rootView, id);
      if (taskDesc == null) {
        break missingId;
      }

      id = R.id.task_title;
      AppCompatTextView taskTitle = ViewBindings.findChildViewById(rootView, id);
      if (taskTitle == null) {
        break missingId;
      }

      id = R.id.tv_index;
      AppCompatTextView tvIndex = ViewBindings.findChildViewById(rootView, id);
      if (tvIndex == null) {
        break missingId;
      }

      // The argument order must match the constructor's parameter order; all arguments here are
      // non-null because each null result broke out above.
      return new ItemCheckDrawalBinding((ConstraintLayout) rootView, bgState, checked,
          leftStateGroup, line, loadingProgress, taskDesc, taskTitle, tvIndex);
    }
    // Converts the numeric id to its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
