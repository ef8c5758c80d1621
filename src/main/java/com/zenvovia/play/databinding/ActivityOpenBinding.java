/*
 * Binds activity_open, the start screen: an ad container, two PAGView animation views, a progress
 * bar and its text, all under a RelativeLayout root. inflate builds the views and passes the root
 * to bind. bind finds the five children by id in a fixed order and builds the binding, or throws
 * naming the first id it could not find. The class keeps only these final references.
 */
package com.zenvovia.play.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenvovia.play.R;

import org.libpag.PAGView;

/**
 * Typed references to the splash screen views of activity_open.
 */
public final class ActivityOpenBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final FrameLayout adContent;

  /**
   * PAGView comes from the libpag library, so that library must be present for the layout to
   * inflate.
   */
  @NonNull
  public final PAGView openBg;

  @NonNull
  public final PAGView openLogo;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final TextView progressText;

  public ActivityOpenBinding(@NonNull RelativeLayout rootView, @NonNull FrameLayout adContent,
      @NonNull PAGView openBg, @NonNull PAGView openLogo, @NonNull ProgressBar progressBar,
      @NonNull TextView progressText) {
    this.rootView = rootView;
    this.adContent = adContent;
    this.openBg = openBg;
    this.openLogo = openLogo;
    this.progressBar = progressBar;
    this.progressText = progressText;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityOpenBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no LayoutParams made by a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityOpenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that inflate returns the layout's root. Attaching is done by hand
    // below, so bind always receives that root.
    View root = inflater.inflate(R.layout.activity_open, parent, false);
    if (attachToParent) {
      // Throws a NullPointerException when attachToParent is true and parent is null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityOpenBinding bind(@NonNull View rootView) {
    // id names the view being looked up, so a break reports the first one missing.
    int id;
    missingId: {
      id = R.id.ad_content;
      FrameLayout adContent = ViewBindings.findChildViewById(rootView, id);
      if (adContent == null) {
        break missingId;
      }

      id = R.id.open_bg;
      // The PAGView fields are looked up like any other view, and a missing one throws the same
      // way as a missing TextView.
      PAGView openBg = ViewBindings.findChildViewById(rootView, id);
      if (openBg == null) {
        break missingId;
      }

      id = R.id.open_logo;
      PAGView openLogo = ViewBindings.findChildViewById(rootView, id);
      if (openLogo == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.progress_text;
      TextView progressText = ViewBindings.findChildViewById(rootView, id);
      if (progressText == null) {
        break missingId;
      }

      // Every check passed, so all five children are non-null. The cast requires rootView to be a
      // RelativeLayout.
      return new ActivityOpenBinding((RelativeLayout) rootView, adContent, openBg, openLogo,
          progressBar, progressText);
    }
    // For example, a layout without progress_text leaves id at R.id.progress_text, and the message
    // names com.zenvovia.play:id/progress_text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
