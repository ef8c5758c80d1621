/*
 * Binds the dialog_check_drawal layout, whose ConstraintLayout root holds eight named children.
 * Two of them are this app's own view classes, DrawalCheckTaskView and GradientTextView, and three
 * are nested layouts. The inflate overloads create the tree and defer to bind. bind fetches the
 * children in a fixed order and either returns a binding holding all of them or throws a
 * NullPointerException for the first id it cannot find. Because the fields are final and set once,
 * the binding always refers to the tree it was built from.
 */
package com.zenvovia.play.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenvovia.play.R;
import com.zenvovia.play.views.DrawalCheckTaskView;
import com.zenvovia.play.views.GradientTextView;

public final class DialogCheckDrawalBinding implements ViewBinding {
  /**
   * The root passed to bind, cast to ConstraintLayout; getRoot returns this field.
   */
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView close;

  @NonNull
  public final AppCompatTextView confirmButton;

  /**
   * A second ConstraintLayout, found below the root by id rather than being the root itself.
   */
  @NonNull
  public final ConstraintLayout contentGroup;

  @NonNull
  public final DrawalCheckTaskView drawalCheckTask;

  @NonNull
  public final AppCompatTextView rewardCoin;

  @NonNull
  public final GradientTextView rewardTitle;

  /**
   * Unlike the title fields in the other bindings, this one is a LinearLayoutCompat, so text calls
   * do not apply to it directly.
   */
  @NonNull
  public final LinearLayoutCompat title;

  @NonNull
  public final RelativeLayout titleGroup;

  /**
   * The constructor assigns the nine references without checks. Only bind ensures that each was
   * really found in the tree.
   */
  public DialogCheckDrawalBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView close, @NonNull AppCompatTextView confirmButton,
      @NonNull ConstraintLayout contentGroup, @NonNull DrawalCheckTaskView drawalCheckTask,
      @NonNull AppCompatTextView rewardCoin, @NonNull GradientTextView rewardTitle,
      @NonNull LinearLayoutCompat title, @NonNull RelativeLayout titleGroup) {
    this.rootView = rootView;
    this.close = close;
    this.confirmButton = confirmButton;
    this.contentGroup = contentGroup;
    this.drawalCheckTask = drawalCheckTask;
    this.rewardCoin = rewardCoin;
    this.rewardTitle = rewardTitle;
    this.title = title;
    this.titleGroup = titleGroup;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogCheckDrawalBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflate(inflater, null, false): the root is neither attached nor given parent layout
    // parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogCheckDrawalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout's own root is returned because attachToRoot is false, which is what bind needs.
    // Attaching happens only below.
    View root = inflater.inflate(R.layout.dialog_check_drawal, parent, false);
    if (attachToParent) {
      // parent is dereferenced here, so it must be non-null whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogCheckDrawalBinding bind(@NonNull View rootView) {
    // Stops at the first missing view; id then holds that view's id.
    int id;
    missingId: {
      id = R.id.close;
      AppCompatImageView close = ViewBindings.findChildViewById(rootView, id);
      if (close == null) {
        break missingId;
      }

      id = R.id.confirm_button;
      AppCompatTextView confirmButton = ViewBindings.findChildViewById(rootView, id);
      if (confirmButton == null) {
        break missingId;
      }

      id = R.id.content_group;
      ConstraintLayout contentGroup = ViewBindings.findChildViewById(rootView, id);
      if (contentGroup == null) {
        break missingId;
      }

      id = R.id.drawal_check_task;
      // The lookup is generic and the cast happens at this assignment, so a view of another class
      // under drawal_check_task throws ClassCastException instead of the missing-view error.
      DrawalCheckTaskView drawalCheckTask = ViewBindings.findChildViewById(rootView, id);
      if (drawalCheckTask == null) {
        break missingId;
      }

      id = R.id.reward_coin;
      AppCompatTextView rewardCoin = ViewBindings.findChildViewById(rootView, id);
      if (rewardCoin == null) {
        break missingId;
      }

      id = R.id.reward_title;
      // Same check as above: the view under reward_title must be a GradientTextView or a subclass
      // of it.
      GradientTextView rewardTitle = ViewBindings.findChildViewById(rootView, id);
      if (rewardTitle == null) {
        break missingId;
      }

      id = R.id.title;
      // The same R.id.title name is typed differently in other bindings; here it must resolve to a
      // LinearLayoutCompat.
      LinearLayoutCompat title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.title_group;
      RelativeLayout titleGroup = ViewBindings.findChildViewById(rootView, id);
      if (titleGroup == null) {
        break missingId;
      }

      // Reached only after all eight lookups succeed; the root must be a ConstraintLayout for the
      // cast to pass.
      return new DialogCheckDrawalBinding((ConstraintLayout) rootView, close, confirmButton,
          contentGroup, drawalCheckTask, rewardCoin, rewardTitle, title, titleGroup);
    }
    // For example, if the first seven lookups succeed and title_group is missing, id equals
    // R.id.title_group and the message names that resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
