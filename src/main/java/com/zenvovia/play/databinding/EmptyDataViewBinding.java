package com.zenvovia.play.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.zenvovia.play.R;

/**
 * Binds the merge layout empty_data_view. It has no views with ids, so the root, which is the
 * parent the layout went into, is all it holds.
 */
public final class EmptyDataViewBinding implements ViewBinding {
  @NonNull
  public final View rootView;

  public EmptyDataViewBinding(@NonNull View rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * The layout goes directly into parent, and parent becomes the root, so parent must not be null.
   */
  @NonNull
  public static EmptyDataViewBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(R.layout.empty_data_view, parent);
    return bind(parent);
  }

  @NonNull
  public static EmptyDataViewBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }
    return new EmptyDataViewBinding(rootView);
  }
}
