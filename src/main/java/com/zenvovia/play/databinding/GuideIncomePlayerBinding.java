/*
 * Binds the guide_income_player layout, exposing its group_guide_text RelativeLayout and its
 * ConstraintLayout root, which serves as both rootView and guideRoot. Inflation goes through
 * either inflate overload and ends in bind. bind can also be applied to an already inflated tree,
 * and it throws when group_guide_text is absent.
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

public final class GuideIncomePlayerBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final RelativeLayout groupGuideText;

  @NonNull
  public final ConstraintLayout guideRoot;

  public GuideIncomePlayerBinding(@NonNull ConstraintLayout rootView,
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
  public static GuideIncomePlayerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GuideIncomePlayerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root returned here is the layout's own top view, because attachToRoot is false; a given
    // parent only shapes its layout params.
    View root = inflater.inflate(R.layout.guide_income_player, parent, false);
    // A true attachToParent needs a non-null parent; the root is added to it after inflation.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GuideIncomePlayerBinding bind(@NonNull View rootView) {
    int id;
    // Only one ID is searched, so the thrown message always reports group_guide_text when this
    // block is left by break.
    missingId: {
      id = R.id.group_guide_text;
      RelativeLayout groupGuideText = ViewBindings.findChildViewById(rootView, id);
      if (groupGuideText == null) {
        break missingId;
      }

      // guideRoot comes from casting the root, so it is the same object as rootView and is never
      // looked up by ID.
      ConstraintLayout guideRoot = (ConstraintLayout) rootView;

      return new GuideIncomePlayerBinding((ConstraintLayout) rootView, groupGuideText, guideRoot);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
