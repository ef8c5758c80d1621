/*
 * Binds the fragment_tab_task layout to typed fields: ad_content, balance_tv, coin_icon,
 * money_count, task_daily_view and task_earn_view, plus the ConstraintLayout root. The inflate
 * overloads produce the view tree and delegate to bind. bind resolves each child by ID in order
 * and constructs the binding only when all six are present. The root is stored twice, as rootView
 * and as rootGroup, both pointing at one object.
 */
package com.zenvovia.play.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenvovia.play.R;
import com.zenvovia.play.views.TaskDailyView;
import com.zenvovia.play.views.TaskEarnView;

public final class FragmentTabTaskBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout adContent;

  @NonNull
  public final AppCompatTextView balanceTv;

  @NonNull
  public final AppCompatImageView coinIcon;

  @NonNull
  public final AppCompatTextView moneyCount;

  /**
   * Same instance as rootView; it comes from casting the root, not from an ID lookup.
   */
  @NonNull
  public final ConstraintLayout rootGroup;

  @NonNull
  public final TaskDailyView taskDailyView;

  @NonNull
  public final TaskEarnView taskEarnView;

  public FragmentTabTaskBinding(@NonNull ConstraintLayout rootView, @NonNull FrameLayout adContent,
      @NonNull AppCompatTextView balanceTv, @NonNull AppCompatImageView coinIcon,
      @NonNull AppCompatTextView moneyCount, @NonNull ConstraintLayout rootGroup,
      @NonNull TaskDailyView taskDailyView, @NonNull TaskEarnView taskEarnView) {
    this.rootView = rootView;
    this.adContent = adContent;
    this.balanceTv = balanceTv;
    this.coinIcon = coinIcon;
    this.moneyCount = moneyCount;
    this.rootGroup = rootGroup;
    this.taskDailyView = taskDailyView;
    this.taskEarnView = taskEarnView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTabTaskBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTabTaskBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, is used only for layout params here; attaching happens below so bind
    // always receives the layout root.
    View root = inflater.inflate(R.layout.fragment_tab_task, parent, false);
    // Requires a non-null parent whenever attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTabTaskBinding bind(@NonNull View rootView) {
    int id;
    // Breaking out of this labeled block skips the return and falls through to the throw; id still
    // holds the last ID assigned, for example R.id.balance_tv if ad_content was found and
    // balance_tv was not.
    missingId: {
      id = R.id.ad_content;
      FrameLayout adContent = ViewBindings.findChildViewById(rootView, id);
      if (adContent == null) {
        break missingId;
      }

      id = R.id.balance_tv;
      AppCompatTextView balanceTv = ViewBindings.findChildViewById(rootView, id);
      if (balanceTv == null) {
        break missingId;
      }

      id = R.id.coin_icon;
      AppCompatImageView coinIcon = ViewBindings.findChildViewById(rootView, id);
      if (coinIcon == null) {
        break missingId;
      }

      id = R.id.money_count;
      AppCompatTextView moneyCount = ViewBindings.findChildViewById(rootView, id);
      if (moneyCount == null) {
        break missingId;
      }

      // No ID is assigned for this step, so a failure on task_daily_view or task_earn_view is
      // still reported under its own ID.
      ConstraintLayout rootGroup = (ConstraintLayout) rootView;

      id = R.id.task_daily_view;
      TaskDailyView taskDailyView = ViewBindings.findChildViewById(rootView, id);
      if (taskDailyView == null) {
        break missingId;
      }

      id = R.id.task_earn_view;
      TaskEarnView taskEarnView = ViewBindings.findChildViewById(rootView, id);
      if (taskEarnView == null) {
        break missingId;
      }

      // All six lookups succeeded, so every constructor argument is non-null; the ConstraintLayout
      // cast still throws ClassCastException if the root is some other type.
      return new FragmentTabTaskBinding((ConstraintLayout) rootView, adContent, balanceTv, coinIcon,
          moneyCount, rootGroup, taskDailyView, taskEarnView);
    }
    // getResourceName converts the failing int ID into its full resource name so the exception
    // says which view the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
