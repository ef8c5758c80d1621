/*
 * Binds the dialog_bind_account layout, the largest set here: sixteen child views under a
 * RelativeLayout root, including three text inputs, a RecyclerView and three nested
 * RelativeLayouts. inflate creates the tree and hands it to bind. bind runs sixteen lookups in the
 * fixed order of the constructor's parameters and builds the binding only if every one succeeds.
 * Otherwise it throws a NullPointerException naming the first id not found. The fields are
 * assigned once and never change, so a binding keeps pointing at the views of the tree it was made
 * from.
 */
package com.zenvovia.play.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenvovia.play.R;

public final class DialogBindAccountBinding implements ViewBinding {
  /**
   * The inflated root; the sixteen other fields are all views found beneath it.
   */
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final EditText eAccount;

  @NonNull
  public final EditText eCpf;

  @NonNull
  public final EditText eFullName;

  /**
   * Taken as a RecyclerView only; this class sets no adapter or layout manager on it.
   */
  @NonNull
  public final RecyclerView eRecyclerView;

  @NonNull
  public final ImageView iClose;

  @NonNull
  public final RelativeLayout rAccountType;

  @NonNull
  public final RelativeLayout rData;

  @NonNull
  public final RelativeLayout rTitle;

  @NonNull
  public final TextView tAccount;

  @NonNull
  public final TextView tAccountType;

  @NonNull
  public final TextView tBind;

  @NonNull
  public final TextView tCpf;

  @NonNull
  public final TextView tFullName;

  @NonNull
  public final TextView tHint;

  @NonNull
  public final TextView tType;

  /**
   * Declared as a plain View, so any view class under vLine satisfies bind's lookup.
   */
  @NonNull
  public final View vLine;

  public DialogBindAccountBinding(@NonNull RelativeLayout rootView, @NonNull EditText eAccount,
      @NonNull EditText eCpf, @NonNull EditText eFullName, @NonNull RecyclerView eRecyclerView,
      @NonNull ImageView iClose, @NonNull RelativeLayout rAccountType,
      @NonNull RelativeLayout rData, @NonNull RelativeLayout rTitle, @NonNull TextView tAccount,
      @NonNull TextView tAccountType, @NonNull TextView tBind, @NonNull TextView tCpf,
      @NonNull TextView tFullName, @NonNull TextView tHint, @NonNull TextView tType,
      @NonNull View vLine) {
    this.rootView = rootView;
    this.eAccount = eAccount;
    this.eCpf = eCpf;
    this.eFullName = eFullName;
    this.eRecyclerView = eRecyclerView;
    this.iClose = iClose;
    this.rAccountType = rAccountType;
    this.rData = rData;
    this.rTitle = rTitle;
    this.tAccount = tAccount;
    this.tAccountType = tAccountType;
    this.tBind = tBind;
    this.tCpf = tCpf;
    this.tFullName = tFullName;
    this.tHint = tHint;
    this.tType = tType;
    this.vLine = vLine;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogBindAccountBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflate(inflater, null, false): the root comes back detached and has no
    // parent-derived layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogBindAccountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is passed as false so the inflater returns the layout's own root and not
    // parent. bind needs that root.
    View root = inflater.inflate(R.layout.dialog_bind_account, parent, false);
    if (attachToParent) {
      // parent must be non-null here, because it is dereferenced only when attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogBindAccountBinding bind(@NonNull View rootView) {
    // Stops at the first missing view; id then holds that view's id.
    int id;
    missingId: {
      // Lookups run in this order. For example, if tBind is absent, the first ten succeed, the
      // eleventh breaks out, and the later five are never searched.
      id = R.id.eAccount;
      // The generic return is cast to EditText at assignment; a matching id on a view of another
      // class throws ClassCastException here, not null.
      EditText eAccount = ViewBindings.findChildViewById(rootView, id);
      if (eAccount == null) {
        break missingId;
      }

      id = R.id.eCpf;
      EditText eCpf = ViewBindings.findChildViewById(rootView, id);
      if (eCpf == null) {
        break missingId;
      }

      id = R.id.eFullName;
      EditText eFullName = ViewBindings.findChildViewById(rootView, id);
      if (eFullName == null) {
        break missingId;
      }

      id = R.id.eRecyclerView;
      RecyclerView eRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (eRecyclerView == null) {
        break missingId;
      }

      id = R.id.iClose;
      ImageView iClose = ViewBindings.findChildViewById(rootView, id);
      if (iClose == null) {
        break missingId;
      }

      id = R.id.rAccountType;
      RelativeLayout rAccountType = ViewBindings.findChildViewById(rootView, id);
      if (rAccountType == null) {
        break missingId;
      }

      id = R.id.rData;
      RelativeLayout rData = ViewBindings.findChildViewById(rootView, id);
      if (rData == null) {
        break missingId;
      }

      id = R.id.rTitle;
      RelativeLayout rTitle = ViewBindings.findChildViewById(rootView, id);
      if (rTitle == null) {
        break missingId;
      }

      id = R.id.tAccount;
      TextView tAccount = ViewBindings.findChildViewById(rootView, id);
      if (tAccount == null) {
        break missingId;
      }

      id = R.id.tAccountType;
      TextView tAccountType = ViewBindings.findChildViewById(rootView, id);
      if (tAccountType == null) {
        break missingId;
      }

      id = R.id.tBind;
      TextView tBind = ViewBindings.findChildViewById(rootView, id);
      if (tBind == null) {
        break missingId;
      }

      id = R.id.tCpf;
      TextView tCpf = ViewBindings.findChildViewById(rootView, id);
      if (tCpf == null) {
        break missingId;
      }

      id = R.id.tFullName;
      TextView tFullName = ViewBindings.findChildViewById(rootView, id);
      if (tFullName == null) {
        break missingId;
      }

      id = R.id.tHint;
      TextView tHint = ViewBindings.findChildViewById(rootView, id);
      if (tHint == null) {
        break missingId;
      }

      id = R.id.tType;
      TextView tType = ViewBindings.findChildViewById(rootView, id);
      if (tType == null) {
        break missingId;
      }

      id = R.id.vLine;
      // Last lookup; with a plain View target it can fail only by the id being absent.
      View vLine = ViewBindings.findChildViewById(rootView, id);
      if (vLine == null) {
        break missingId;
      }

      // Reached only when all sixteen views were found; the root must be a RelativeLayout for this
      // cast to pass.
      return new DialogBindAccountBinding((RelativeLayout) rootView, eAccount, eCpf, eFullName,
          eRecyclerView, iClose, rAccountType, rData, rTitle, tAccount, tAccountType, tBind, tCpf,
          tFullName, tHint, tType, vLine);
    }
    // Only a failed lookup leads here; id still holds the value from the step that broke out.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
