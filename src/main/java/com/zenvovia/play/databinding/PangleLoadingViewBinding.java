/*
 * Binds the pangle_loading_view layout by inflating it straight into a given parent. It then
 * searches that parent for the PAGView with id load_pag. The holder's root is therefore the parent
 * itself rather than a view of its own.
 */
package com.zenvovia.play.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenvovia.play.R;

import org.libpag.PAGView;

public final class PangleLoadingViewBinding implements ViewBinding {
  @NonNull
  public final View rootView;

  @NonNull
  public final PAGView loadPag;

  public PangleLoadingViewBinding(@NonNull View rootView, @NonNull PAGView loadPag) {
    this.rootView = rootView;
    this.loadPag = loadPag;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static PangleLoadingViewBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // A null parent fails here with the message parent, before any inflation work is done.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // This inflate form attaches the layout's views to parent; its return value is unused because
    // bind is handed parent directly.
    inflater.inflate(R.layout.pangle_loading_view, parent);
    return bind(parent);
  }

  @NonNull
  public static PangleLoadingViewBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.load_pag;
      PAGView loadPag = ViewBindings.findChildViewById(rootView, id);
      if (loadPag == null) {
        break missingId;
      }

      // There is no cast, since any View is accepted as root; the only requirement is that
      // load_pag sits below it.
      return new PangleLoadingViewBinding(rootView, loadPag);
    }
    // The only id checked is load_pag, so this message always names it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
