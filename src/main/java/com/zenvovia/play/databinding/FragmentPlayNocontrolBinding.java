/*
 * Holds the views of the fragment_play_nocontrol layout: a ConstraintLayout root, an
 * AppCompatImageView cover, a FrameLayout content container and a PangleLoading view. Inflation
 * always goes through bind, which looks up iv_cover, play_content and video_load_pag in that
 * order. It stops at the first absent id and throws NullPointerException naming it, so a built
 * instance has all three views.
 */
package com.zenvovia.play.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenvovia.play.R;
import com.zenvovia.play.views.PangleLoading;

public final class FragmentPlayNocontrolBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView ivCover;

  @NonNull
  public final FrameLayout playContent;

  @NonNull
  public final PangleLoading videoLoadPag;

  public FragmentPlayNocontrolBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView ivCover, @NonNull FrameLayout playContent,
      @NonNull PangleLoading videoLoadPag) {
    this.rootView = rootView;
    this.ivCover = ivCover;
    this.playContent = playContent;
    this.videoLoadPag = videoLoadPag;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPlayNocontrolBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container and stays
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPlayNocontrolBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false here leaves the parent able to supply layout params while the attach below
    // stays optional; attachToParent true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.fragment_play_nocontrol, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPlayNocontrolBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first so a missing view can be named in the exception.
    int id;
    missingId: {
      id = R.id.iv_cover;
      // The type at this id must be an AppCompatImageView; a plain ImageView here would fail with
      // ClassCastException on assignment.
      AppCompatImageView ivCover = ViewBindings.findChildViewById(rootView, id);
      if (ivCover == null) {
        break missingId;
      }

      id = R.id.play_content;
      FrameLayout playContent = ViewBindings.findChildViewById(rootView, id);
      if (playContent == null) {
        break missingId;
      }

      id = R.id.video_load_pag;
      PangleLoading videoLoadPag = ViewBindings.findChildViewById(rootView, id);
      if (videoLoadPag == null) {
        break missingId;
      }

      // The root cast requires a ConstraintLayout, and a root of another class throws
      // ClassCastException here.
      return new FragmentPlayNocontrolBinding((ConstraintLayout) rootView, ivCover, playContent,
          videoLoadPag);
    }
    // The id left by the last assignment is the one that failed. If iv_cover and play_content
    // exist but video_load_pag does not, the message names video_load_pag.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
