/*
 * Binds the notify_stay_big layout to typed fields. inflate builds the view tree and hands its
 * root to bind. bind looks up six required child views by id and, with the root cast to
 * RelativeLayout, wraps them in one holder whose fields are all final. Lookups run in a fixed
 * order, so a layout lacking several ids reports only the first of them in that order.
 */
package com.zenvovia.play.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenvovia.play.R;

public final class NotifyStayBigBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final TextView eptext;

  @NonNull
  public final ImageView ivcover;

  @NonNull
  public final TextView name;

  @NonNull
  public final TextView playNowText;

  @NonNull
  public final LinearLayout playTextGroup;

  @NonNull
  public final TextView playtext;

  public NotifyStayBigBinding(@NonNull RelativeLayout rootView, @NonNull TextView eptext,
      @NonNull ImageView ivcover, @NonNull TextView name, @NonNull TextView playNowText,
      @NonNull LinearLayout playTextGroup, @NonNull TextView playtext) {
    this.rootView = rootView;
    this.eptext = eptext;
    this.ivcover = ivcover;
    this.name = name;
    this.playNowText = playNowText;
    this.playTextGroup = playTextGroup;
    this.playtext = playtext;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NotifyStayBigBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflated root takes no layout params from a container and is never
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NotifyStayBigBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false here keeps the returned view the layout's own root, so bind can cast it; a
    // given parent only supplies layout params. A true flag needs a non-null parent, since addView
    // is then called on it.
    View root = inflater.inflate(R.layout.notify_stay_big, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NotifyStayBigBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // Each id is stored before its lookup so that a null result leaves id naming that view; for
    // example, if eptext is found but ivcover is not, id holds R.id.ivcover at the break.
    missingId: {
      id = R.id.eptext;
      // The lookup searches the views below rootView; a view found under this id but of another
      // class throws ClassCastException on assignment rather than breaking out.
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

      id = R.id.play_now_text;
      TextView playNowText = ViewBindings.findChildViewById(rootView, id);
      if (playNowText == null) {
        break missingId;
      }

      id = R.id.play_text_group;
      LinearLayout playTextGroup = ViewBindings.findChildViewById(rootView, id);
      if (playTextGroup == null) {
        break missingId;
      }

      id = R.id.playtext;
      TextView playtext = ViewBindings.findChildViewById(rootView, id);
      if (playtext == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout's root is not a RelativeLayout.
      return new NotifyStayBigBinding((RelativeLayout) rootView, eptext, ivcover, name, playNowText,
          playTextGroup, playtext);
    }
    // getResourceName gives the full package:type/entry name, so the message ends with something
    // like id/ivcover.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
