/*
 * Binds lang_item, whose RelativeLayout root is exposed twice, as rootView and again as langRl,
 * next to the one looked-up child, langDesc. bind searches only for langDesc. langRl comes from
 * casting the root itself, so both fields always reference the same object.
 */
package com.zenvovia.play.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenvovia.play.R;

public final class LangItemBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final TextView langDesc;

  @NonNull
  public final RelativeLayout langRl;

  public LangItemBinding(@NonNull RelativeLayout rootView, @NonNull TextView langDesc,
      @NonNull RelativeLayout langRl) {
    this.rootView = rootView;
    this.langDesc = langDesc;
    this.langRl = langRl;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LangItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LangItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Attaching is left to the check below, so the view passed to bind is the inflated
    // RelativeLayout root.
    View root = inflater.inflate(R.layout.lang_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LangItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // langDesc is the only lookup, so the exception below can only ever report lang_desc.
      id = R.id.lang_desc;
      TextView langDesc = ViewBindings.findChildViewById(rootView, id);
      if (langDesc == null) {
        break missingId;
      }

      // Taken from the root directly rather than by ID lookup, so langRl can never be missing and
      // adds no failure case.
      RelativeLayout langRl = (RelativeLayout) rootView;

      return new LangItemBinding((RelativeLayout) rootView, langDesc, langRl);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
