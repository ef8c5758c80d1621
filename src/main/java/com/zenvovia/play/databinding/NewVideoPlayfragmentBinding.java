/*
 * Creates or wraps the new_video_playfragment layout and exposes its root ConstraintLayout plus
 * five child views as final fields. Both inflate overloads build the view tree without attaching
 * it and then call bind, which checks each required child in a fixed order and throws a
 * NullPointerException naming the first one absent. The single-argument inflate produces a
 * detached tree for the caller to place, while the three-argument form can add it to a parent.
 * bind casts the root to ConstraintLayout, so any view passed to it must be of that type.
 */
package com.zenvovia.play.databinding;

import android.view.LayoutInflater;
import android.view.TextureView;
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

public final class NewVideoPlayfragmentBinding implements ViewBinding {
  /**
   * Typed as ConstraintLayout because bind casts its argument, and getRoot returns this narrower
   * type.
   */
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout layoutVideo;

  @NonNull
  public final PangleLoading loadingPag;

  @NonNull
  public final FrameLayout panglePlayContent;

  @NonNull
  public final AppCompatImageView selfCover;

  @NonNull
  public final TextureView textureView;

  public NewVideoPlayfragmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout layoutVideo, @NonNull PangleLoading loadingPag,
      @NonNull FrameLayout panglePlayContent, @NonNull AppCompatImageView selfCover,
      @NonNull TextureView textureView) {
    this.rootView = rootView;
    this.layoutVideo = layoutVideo;
    this.loadingPag = loadingPag;
    this.panglePlayContent = panglePlayContent;
    this.selfCover = selfCover;
    this.textureView = textureView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NewVideoPlayfragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Builds the view tree with no parent and no attachment; the caller must add getRoot() to a
    // container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NewVideoPlayfragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while attachToRoot is false lets LayoutInflater use parent to create layout
    // params for the root without adding it, so attachment is decided only by the check below.
    View root = inflater.inflate(R.layout.new_video_playfragment, parent, false);
    if (attachToParent) {
      // attachToParent set to true needs a non-null parent, since addView is called on it
      // directly.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NewVideoPlayfragmentBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.layout_video;
      FrameLayout layoutVideo = ViewBindings.findChildViewById(rootView, id);
      if (layoutVideo == null) {
        break missingId;
      }

      id = R.id.loading_pag;
      PangleLoading loadingPag = ViewBindings.findChildViewById(rootView, id);
      if (loadingPag == null) {
        break missingId;
      }

      id = R.id.pangle_play_content;
      FrameLayout panglePlayContent = ViewBindings.findChildViewById(rootView, id);
      if (panglePlayContent == null) {
        break missingId;
      }

      id = R.id.self_cover;
      AppCompatImageView selfCover = ViewBindings.findChildViewById(rootView, id);
      if (selfCover == null) {
        break missingId;
      }

      // This ID keeps its camelCase spelling, unlike the others here, so it must match the layout
      // exactly as written.
      id = R.id.textureView;
      TextureView textureView = ViewBindings.findChildViewById(rootView, id);
      if (textureView == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root passed to bind is not a ConstraintLayout,
      // for example when bind is given one of its children.
      return new NewVideoPlayfragmentBinding((ConstraintLayout) rootView, layoutVideo, loadingPag,
          panglePlayContent, selfCover, textureView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
