/*
 * Wraps the dialog_app_update layout and exposes its root and six child views as final fields, so
 * callers do not need to look views up themselves. Both inflate overloads end in bind, which finds
 * every child by id before calling the constructor. A binding built that way exists only when all
 * six views were found. The object looks nothing up again afterwards and holds no other state.
 */
package com.zenvovia.play.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenvovia.play.R;

public final class DialogAppUpdateBinding implements ViewBinding {
  /**
   * The view that bind received, cast to RelativeLayout; getRoot hands back this same object.
   */
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final TextView Quit;

  @NonNull
  public final TextView Update;

  @NonNull
  public final ImageView img;

  @NonNull
  public final TextView tipDesc;

  @NonNull
  public final TextView tipDesc1;

  @NonNull
  public final TextView tipTitle;

  public DialogAppUpdateBinding(@NonNull RelativeLayout rootView, @NonNull TextView Quit,
      @NonNull TextView Update, @NonNull ImageView img, @NonNull TextView tipDesc,
      @NonNull TextView tipDesc1, @NonNull TextView tipTitle) {
    this.rootView = rootView;
    this.Quit = Quit;
    this.Update = Update;
    this.img = img;
    this.tipDesc = tipDesc;
    this.tipDesc1 = tipDesc1;
    this.tipTitle = tipTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogAppUpdateBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent and no attaching, the root gets no layout parameters from a parent and is
    // added to nothing; whoever receives the binding must place getRoot itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogAppUpdateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is still passed so the inflater can build the root's layout parameters from it,
    // but attaching is done by hand below. When attachToParent is true, parent must be non-null,
    // since addView is called on it.
    View root = inflater.inflate(R.layout.dialog_app_update, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogAppUpdateBinding bind(@NonNull View rootView) {
    // Stops at the first missing view; id then holds that view's id.
    int id;
    missingId: {
      id = R.id.Quit;
      TextView Quit = ViewBindings.findChildViewById(rootView, id);
      if (Quit == null) {
        break missingId;
      }

      id = R.id.Update;
      TextView Update = ViewBindings.findChildViewById(rootView, id);
      if (Update == null) {
        break missingId;
      }

      id = R.id.img;
      ImageView img = ViewBindings.findChildViewById(rootView, id);
      if (img == null) {
        break missingId;
      }

      id = R.id.tip_desc;
      TextView tipDesc = ViewBindings.findChildViewById(rootView, id);
      if (tipDesc == null) {
        break missingId;
      }

      id = R.id.tip_desc_1;
      TextView tipDesc1 = ViewBindings.findChildViewById(rootView, id);
      if (tipDesc1 == null) {
        break missingId;
      }

      id = R.id.tip_title;
      TextView tipTitle = ViewBindings.findChildViewById(rootView, id);
      if (tipTitle == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout's root is not a RelativeLayout.
      return new DialogAppUpdateBinding((RelativeLayout) rootView, Quit, Update, img, tipDesc,
          tipDesc1, tipTitle);
    }
    // Reached only through a break. For example, if Quit and Update are found but img is not, id
    // equals R.id.img and the message carries that id's resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
