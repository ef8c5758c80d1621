/*
 * Binds the dialog_loading_view layout, whose RelativeLayout root holds a single required PAGView,
 * loadPag. inflate builds the tree and passes its root to bind. bind finds load_pag under the root
 * and either returns the binding or throws with that id's resource name.
 */
package com.zenvovia.play.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenvovia.play.R;

import org.libpag.PAGView;

public final class DialogLoadingViewBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final PAGView loadPag;

  public DialogLoadingViewBinding(@NonNull RelativeLayout rootView, @NonNull PAGView loadPag) {
    this.rootView = rootView;
    this.loadPag = loadPag;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogLoadingViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogLoadingViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the returned view is this layout's root for bind. parent, when
    // given, only supplies layout params until addView attaches the root.
    View root = inflater.inflate(R.layout.dialog_loading_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogLoadingViewBinding bind(@NonNull View rootView) {
    // On the first missing view, id holds its resource id when leaving the block.
    int id;
    missingId: {
      id = R.id.load_pag;
      PAGView loadPag = ViewBindings.findChildViewById(rootView, id);
      if (loadPag == null) {
        break missingId;
      }

      // The cast requires the layout root to be a RelativeLayout; any other root class raises
      // ClassCastException here.
      return new DialogLoadingViewBinding((RelativeLayout) rootView, loadPag);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
