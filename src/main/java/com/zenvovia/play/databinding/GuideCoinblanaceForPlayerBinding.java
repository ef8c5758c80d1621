/*
 * Wraps the guide_coinblanace_for_player layout: a ConstraintLayout root plus its group_guide_text
 * RelativeLayout. The inflate overloads produce the tree and pass its root on to bind. bind looks
 * up that one child by ID, reuses the root as guideRoot, and returns the binding or throws if the
 * child is absent.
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

public final class GuideCoinblanaceForPlayerBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final RelativeLayout groupGuideText;

  @NonNull
  public final ConstraintLayout guideRoot;

  public GuideCoinblanaceForPlayerBinding(@NonNull ConstraintLayout rootView,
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
  public static GuideCoinblanaceForPlayerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GuideCoinblanaceForPlayerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout root is returned rather than the parent because attachToRoot is false, and the
    // root is then added manually when attachToParent is set.
    View root = inflater.inflate(R.layout.guide_coinblanace_for_player, parent, false);
    // attachToParent true needs a non-null parent, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GuideCoinblanaceForPlayerBinding bind(@NonNull View rootView) {
    int id;
    // With a single lookup, a break here always means group_guide_text was not found under the
    // root.
    missingId: {
      id = R.id.group_guide_text;
      RelativeLayout groupGuideText = ViewBindings.findChildViewById(rootView, id);
      if (groupGuideText == null) {
        break missingId;
      }

      // The root cast doubles as guideRoot, so rootView and guideRoot are the same instance.
      ConstraintLayout guideRoot = (ConstraintLayout) rootView;

      return new GuideCoinblanaceForPlayerBinding((ConstraintLayout) rootView, groupGuideText,
          guideRoot);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
