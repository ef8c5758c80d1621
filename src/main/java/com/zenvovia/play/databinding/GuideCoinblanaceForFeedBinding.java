/*
 * Wraps the guide_coinblanace_for_feed layout, exposing its ConstraintLayout root and the
 * group_guide_text RelativeLayout as final fields. The inflate overloads build the tree and hand
 * its root to bind. bind performs the single ID lookup, reuses the root as guideRoot, and either
 * returns the binding or throws.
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

public final class GuideCoinblanaceForFeedBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final RelativeLayout groupGuideText;

  @NonNull
  public final ConstraintLayout guideRoot;

  public GuideCoinblanaceForFeedBinding(@NonNull ConstraintLayout rootView,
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
  public static GuideCoinblanaceForFeedBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GuideCoinblanaceForFeedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the layout root, not the parent, comes back for bind; a non-null
    // parent only supplies layout params.
    View root = inflater.inflate(R.layout.guide_coinblanace_for_feed, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GuideCoinblanaceForFeedBinding bind(@NonNull View rootView) {
    int id;
    // group_guide_text is the only lookup, so whenever the break is taken the message names that
    // ID.
    missingId: {
      id = R.id.group_guide_text;
      RelativeLayout groupGuideText = ViewBindings.findChildViewById(rootView, id);
      if (groupGuideText == null) {
        break missingId;
      }

      // guideRoot is the root itself cast to ConstraintLayout, so it and rootView are one object;
      // a root of another type throws ClassCastException here.
      ConstraintLayout guideRoot = (ConstraintLayout) rootView;

      return new GuideCoinblanaceForFeedBinding((ConstraintLayout) rootView, groupGuideText,
          guideRoot);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
