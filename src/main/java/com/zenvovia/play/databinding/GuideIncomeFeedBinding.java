/*
 * Binds the guide_income_feed layout to two typed fields: its group_guide_text RelativeLayout and
 * the ConstraintLayout root, which is stored as both rootView and guideRoot. The inflate overloads
 * inflate the layout and call bind on its root. bind requires that one child to exist and throws
 * otherwise.
 */
package com.zenvovia.play.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenvovia.play.R;

public final class GuideIncomeFeedBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final RelativeLayout groupGuideText;

  @NonNull
  public final ConstraintLayout guideRoot;

  public GuideIncomeFeedBinding(@NonNull ConstraintLayout rootView,
      @NonNull RelativeLayout groupGuideText, @NonNull ConstraintLayout guideRoot) {
    this.rootView = rootView;
    this.groupGuideText = groupGuideText;
    this.guideRoot = guideRoot;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GuideIncomeFeedBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GuideIncomeFeedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false gives parent-based layout params while still
    // returning the layout root for bind.
    View root = inflater.inflate(R.layout.guide_income_feed, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GuideIncomeFeedBinding bind(@NonNull View rootView) {
    int id;
    // id is set before the lookup, so a null result breaks out with id equal to
    // R.id.group_guide_text.
    missingId: {
      id = R.id.group_guide_text;
      RelativeLayout groupGuideText = ViewBindings.findChildViewById(rootView, id);
      if (groupGuideText == null) {
        break missingId;
      }

      // No lookup: the root is cast and reused, failing with ClassCastException if it is not a
      // ConstraintLayout.
      ConstraintLayout guideRoot = (ConstraintLayout) rootView;

      return new GuideIncomeFeedBinding((ConstraintLayout) rootView, groupGuideText, guideRoot);
    }
    // getResourceName supplies the readable resource name of the missing ID for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
