/*
 * Wraps an inflated activity_balance layout in one object whose public final fields point at the
 * root and fifteen child views, so callers skip findViewById and casts. inflate builds the view
 * tree from the layout and hands its root to bind. bind looks up each required child by id in a
 * fixed order, then either builds the binding through the constructor or throws, naming the first
 * id it could not find. The binding holds only these references: it keeps no other state and sets
 * no listeners, so filling text or wiring clicks is left to the caller.
 */
package com.zenvovia.play.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenvovia.play.R;

/**
 * Typed references to the views of activity_balance. textSwitcher starts empty: the screen adds its two pages.
 */
public final class ActivityBalanceBinding implements ViewBinding {
  /**
   * The layout's root: the view bind was given and the one getRoot returns.
   */
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ImageView back;

  @NonNull
  public final TextView balanceTv;

  @NonNull
  public final LinearLayout crashWithDrawal;

  @NonNull
  public final TextView drawalLevelTv;

  @NonNull
  public final TextView drawalNow;

  @NonNull
  public final TextView moneyCount;

  @NonNull
  public final ImageView rightIcon;

  @NonNull
  public final RecyclerView rvDrawalLevel;

  @NonNull
  public final TextView switchAccount;

  @NonNull
  public final TextView taskDes;

  @NonNull
  public final ProgressBar taskProgress;

  @NonNull
  public final TextView taskProgressDes;

  @NonNull
  public final ViewSwitcher textSwitcher;

  @NonNull
  public final RelativeLayout title;

  @NonNull
  public final TextView titleCenter;

  public ActivityBalanceBinding(@NonNull LinearLayout rootView, @NonNull ImageView back,
      @NonNull TextView balanceTv, @NonNull LinearLayout crashWithDrawal,
      @NonNull TextView drawalLevelTv, @NonNull TextView drawalNow, @NonNull TextView moneyCount,
      @NonNull ImageView rightIcon, @NonNull RecyclerView rvDrawalLevel,
      @NonNull TextView switchAccount, @NonNull TextView taskDes, @NonNull ProgressBar taskProgress,
      @NonNull TextView taskProgressDes, @NonNull ViewSwitcher textSwitcher,
      @NonNull RelativeLayout title, @NonNull TextView titleCenter) {
    this.rootView = rootView;
    this.back = back;
    this.balanceTv = balanceTv;
    this.crashWithDrawal = crashWithDrawal;
    this.drawalLevelTv = drawalLevelTv;
    this.drawalNow = drawalNow;
    this.moneyCount = moneyCount;
    this.rightIcon = rightIcon;
    this.rvDrawalLevel = rvDrawalLevel;
    this.switchAccount = switchAccount;
    this.taskDes = taskDes;
    this.taskProgress = taskProgress;
    this.taskProgressDes = taskProgressDes;
    this.textSwitcher = textSwitcher;
    this.title = title;
    this.titleCenter = titleCenter;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // The top view of the whole layout, the one to attach to a window or a parent.
    return rootView;
  }

  @NonNull
  public static ActivityBalanceBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout_width and layout_height have nothing to turn them into
    // LayoutParams, so the root is left without them.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityBalanceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false even when attaching, because with true inflate would return parent
    // instead of the layout's root, and bind would then search and cast the wrong view. Passing
    // parent still lets its LayoutParams type apply to the root's layout attributes.
    View root = inflater.inflate(R.layout.activity_balance, parent, false);
    // If attachToParent is true and parent is null, addView fails with a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Works on any view inflated from activity_balance, including one the caller inflated itself; it
   * only reads the tree and never changes it.
   */
  @NonNull
  public static ActivityBalanceBinding bind(@NonNull View rootView) {
    // id names the view being looked up, so a break reports the first one missing.
    int id;
    missingId: {
      id = R.id.back;
      // findChildViewById searches the root's children and their descendants, not the root itself,
      // and returns null when no view has the id.
      ImageView back = ViewBindings.findChildViewById(rootView, id);
      if (back == null) {
        break missingId;
      }

      id = R.id.balance_tv;
      TextView balanceTv = ViewBindings.findChildViewById(rootView, id);
      if (balanceTv == null) {
        break missingId;
      }

      id = R.id.crash_with_drawal;
      LinearLayout crashWithDrawal = ViewBindings.findChildViewById(rootView, id);
      if (crashWithDrawal == null) {
        break missingId;
      }

      id = R.id.drawal_level_tv;
      TextView drawalLevelTv = ViewBindings.findChildViewById(rootView, id);
      if (drawalLevelTv == null) {
        break missingId;
      }

      id = R.id.drawal_now;
      TextView drawalNow = ViewBindings.findChildViewById(rootView, id);
      if (drawalNow == null) {
        break missingId;
      }

      id = R.id.money_count;
      TextView moneyCount = ViewBindings.findChildViewById(rootView, id);
      if (moneyCount == null) {
        break missingId;
      }

      id = R.id.right_icon;
      ImageView rightIcon = ViewBindings.findChildViewById(rootView, id);
      if (rightIcon == null) {
        break missingId;
      }

      id = R.id.rv_drawal_level;
      RecyclerView rvDrawalLevel = ViewBindings.findChildViewById(rootView, id);
      if (rvDrawalLevel == null) {
        break missingId;
      }

      id = R.id.switch_account;
      TextView switchAccount = ViewBindings.findChildViewById(rootView, id);
      if (switchAccount == null) {
        break missingId;
      }

      id = R.id.task_des;
      TextView taskDes = ViewBindings.findChildViewById(rootView, id);
      if (taskDes == null) {
        break missingId;
      }

      id = R.id.task_progress;
      ProgressBar taskProgress = ViewBindings.findChildViewById(rootView, id);
      if (taskProgress == null) {
        break missingId;
      }

      id = R.id.task_progress_des;
      TextView taskProgressDes = ViewBindings.findChildViewById(rootView, id);
      if (taskProgressDes == null) {
        break missingId;
      }

      id = R.id.text_switcher;
      ViewSwitcher textSwitcher = ViewBindings.findChildViewById(rootView, id);
      if (textSwitcher == null) {
        break missingId;
      }

      id = R.id.title;
      RelativeLayout title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.title_center;
      TextView titleCenter = ViewBindings.findChildViewById(rootView, id);
      if (titleCenter == null) {
        break missingId;
      }

      // This point is reached only when all fifteen lookups found a view. The cast assumes the
      // root is a LinearLayout, so a view of another type passed to bind throws ClassCastException
      // here.
      return new ActivityBalanceBinding((LinearLayout) rootView, back, balanceTv, crashWithDrawal,
          drawalLevelTv, drawalNow, moneyCount, rightIcon, rvDrawalLevel, switchAccount, taskDes,
          taskProgress, taskProgressDes, textSwitcher, title, titleCenter);
    }
    // Reached only through a break. getResourceName turns the failed id into its full name, such
    // as com.zenvovia.play:id/back, for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing rather than returning a partly filled binding means every field of a built binding
    // is set.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
