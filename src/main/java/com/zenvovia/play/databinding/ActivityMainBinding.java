/*
 * Binds activity_main, whose RelativeLayout root holds an ad container, a history area, a
 * TabLayout and a ViewPager2. inflate creates the tree, then bind finds the four children by id in
 * order and throws for the first one that is absent. main is filled without a lookup: it is the
 * root view cast again, so main and rootView are the same object.
 */
package com.zenvovia.play.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.zenvovia.play.R;
import com.google.android.material.tabs.TabLayout;

/**
 * Typed references to the tab host of activity_main. main is the root itself.
 */
public final class ActivityMainBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final FrameLayout adContent;

  @NonNull
  public final RelativeLayout bottomHistory;

  /**
   * The same object as rootView, typed as the layout's RelativeLayout.
   */
  @NonNull
  public final RelativeLayout main;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final ViewPager2 viewPager;

  public ActivityMainBinding(@NonNull RelativeLayout rootView, @NonNull FrameLayout adContent,
      @NonNull RelativeLayout bottomHistory, @NonNull RelativeLayout main,
      @NonNull TabLayout tabLayout, @NonNull ViewPager2 viewPager) {
    this.rootView = rootView;
    this.adContent = adContent;
    this.bottomHistory = bottomHistory;
    this.main = main;
    this.tabLayout = tabLayout;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that the returned view is the layout's root; with true, inflate
    // would return parent, and bind would cast the parent.
    View root = inflater.inflate(R.layout.activity_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMainBinding bind(@NonNull View rootView) {
    // id names the view being looked up, so a break reports the first one missing.
    int id;
    missingId: {
      id = R.id.ad_content;
      // findChildViewById searches only the root's descendants and returns null when the id is
      // absent.
      FrameLayout adContent = ViewBindings.findChildViewById(rootView, id);
      if (adContent == null) {
        break missingId;
      }

      id = R.id.bottom_history;
      RelativeLayout bottomHistory = ViewBindings.findChildViewById(rootView, id);
      if (bottomHistory == null) {
        break missingId;
      }

      id = R.id.tabLayout;
      TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.viewPager;
      ViewPager2 viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // main gets no lookup because its id belongs to the root, and findChildViewById never
      // matches the root itself, so a search for it would fail. The root is cast instead.
      RelativeLayout main = (RelativeLayout) rootView;

      // Both casts throw ClassCastException if bind is given a view that is not a RelativeLayout.
      return new ActivityMainBinding((RelativeLayout) rootView, adContent, bottomHistory, main,
          tabLayout, viewPager);
    }
    // If the TabLayout is missing, id still holds R.id.tabLayout from the step that broke out, so
    // that name goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
