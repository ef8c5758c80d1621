/*
 * Binds the item_task_earn layout and exposes its root ConstraintLayout together with seven
 * descendant views: two AppCompatImageViews, one LinearLayoutCompat and four AppCompatTextViews.
 * inflate creates the tree and hands it to bind. bind looks up each view by ID in a fixed order,
 * then builds the binding in one constructor call. The fields are final, so a binding keeps
 * pointing to the same views for its whole life.
 */
package com.zenvovia.play.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenvovia.play.R;

public final class ItemTaskEarnBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView adIcon;

  @NonNull
  public final LinearLayoutCompat btnGo;

  @NonNull
  public final AppCompatTextView btnTv;

  @NonNull
  public final AppCompatImageView iconLeft;

  @NonNull
  public final AppCompatTextView taskDesc;

  @NonNull
  public final AppCompatTextView taskMoney;

  @NonNull
  public final AppCompatTextView taskTitle;

  public ItemTaskEarnBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView adIcon, @NonNull LinearLayoutCompat btnGo,
      @NonNull AppCompatTextView btnTv, @NonNull AppCompatImageView iconLeft,
      @NonNull AppCompatTextView taskDesc, @NonNull AppCompatTextView taskMoney,
      @NonNull AppCompatTextView taskTitle) {
    this.rootView = rootView;
    this.adIcon = adIcon;
    this.btnGo = btnGo;
    this.btnTv = btnTv;
    this.iconLeft = iconLeft;
    this.taskDesc = taskDesc;
    this.taskMoney = taskMoney;
    this.taskTitle = taskTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemTaskEarnBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemTaskEarnBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout resource is fixed here. If any of the seven IDs is removed from item_task_earn,
    // every bind on it throws.
    View root = inflater.inflate(R.layout.item_task_earn, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemTaskEarnBinding bind(@NonNull View rootView) {
    int id;
    // The seven lookups run in the order listed. The first null breaks out with id still set to
    // that view's ID, and the later lookups never run. For example, a layout missing only
    // task_desc and task_title reports task_desc.
    missingId: {
      id = R.id.ad_icon;
      AppCompatImageView adIcon = ViewBindings.findChildViewById(rootView, id);
      if (adIcon == null) {
        break missingId;
      }

      id = R.id.btn_go;
      LinearLayoutCompat btnGo = ViewBindings.findChildViewById(rootView, id);
      if (btnGo == null) {
        break missingId;
      }

      id = R.id.btn_tv;
      AppCompatTextView btnTv = ViewBindings.findChildViewById(rootView, id);
      if (btnTv == null) {
        break missingId;
      }

      id = R.id.icon_left;
      AppCompatImageView iconLeft = ViewBindings.findChildViewById(rootView, id);
      if (iconLeft == null) {
        break missingId;
      }

      id = R.id.task_desc;
      AppCompatTextView taskDesc = ViewBindings.findChildViewById(rootView, id);
      if (taskDesc == null) {
        break missingId;
      }

      id = R.id.task_money;
      AppCompatTextView taskMoney = ViewBindings.findChildViewById(rootView, id);
      if (taskMoney == null) {
        break missingId;
      }

      id = R.id.task_title;
      AppCompatTextView taskTitle = ViewBindings.findChildViewById(rootView, id);
      if (taskTitle == null) {
        break missingId;
      }

      // Reached only when all seven lookups returned non-null. The cast to ConstraintLayout throws
      // ClassCastException if the layout's root is another type.
      return new ItemTaskEarnBinding((ConstraintLayout) rootView, adIcon, btnGo, btnTv, iconLeft,
          taskDesc, taskMoney, taskTitle);
    }
    // getResourceName turns the integer ID into its resource name for the message, so the
    // exception text names the view rather than a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
