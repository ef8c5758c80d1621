/*
 * Binds the notify_stay_small layout, a RelativeLayout holding five required child views, to final
 * fields of one holder. Either inflate overload inflates the layout detached and passes the root
 * to bind, which resolves each id in turn. bind fails fast on the first absent view.
 */
package com.zenvovia.play.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenvovia.play.R;

public final class NotifyStaySmallBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final TextView eptext;

  @NonNull
  public final ImageView ivcover;

  @NonNull
  public final TextView name;

  @NonNull
  public final ImageView playIconLeft;

  @NonNull
  public final TextView playtext;

  public NotifyStaySmallBinding(@NonNull RelativeLayout rootView, @NonNull TextView eptext,
      @NonNull ImageView ivcover, @NonNull TextView name, @NonNull ImageView playIconLeft,
      @NonNull TextView playtext) {
    this.rootView = rootView;
    this.eptext = eptext;
    this.ivcover = ivcover;
    this.name = name;
    this.playIconLeft = playIconLeft;
    this.playtext = playtext;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NotifyStaySmallBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means no layout params come from a container and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NotifyStaySmallBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated detached and then added by hand, so the value given to bind is always
    // the layout root, never the parent. attachToParent true with a null parent fails in addView.
    View root = inflater.inflate(R.layout.notify_stay_small, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NotifyStaySmallBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // Ids are checked in field order: eptext, ivcover, name, play_icon_left, playtext; for
    // example, missing both name and playtext reports name only.
    missingId: {
      id = R.id.eptext;
      TextView eptext = ViewBindings.findChildViewById(rootView, id);
      if (eptext == null) {
        break missingId;
      }

      id = R.id.ivcover;
      ImageView ivcover = ViewBindings.findChildViewById(rootView, id);
      if (ivcover == null) {
        break missingId;
      }

      id = R.id.name;
      TextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      id = R.id.play_icon_left;
      // The icon must be an ImageView; a view of another class under this id throws
      // ClassCastException instead of reaching the break.
      ImageView playIconLeft = ViewBindings.findChildViewById(rootView, id);
      if (playIconLeft == null) {
        break missingId;
      }

      id = R.id.playtext;
      TextView playtext = ViewBindings.findChildViewById(rootView, id);
      if (playtext == null) {
        break missingId;
      }

      // Every local is non-null once control gets here, matching the constructor's @NonNull
      // parameters.
      return new NotifyStaySmallBinding((RelativeLayout) rootView, eptext, ivcover, name,
          playIconLeft, playtext);
    }
    // The message uses the resource's full name, for example ending in id/play_icon_left.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
