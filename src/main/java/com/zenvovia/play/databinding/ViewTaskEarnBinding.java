/*
 * Gives typed access to the view_task_earn layout: its ConstraintLayout root, a RecyclerView and a
 * title text view. Both inflate overloads build the layout without attaching it, optionally add
 * the root to parent, and pass that root to bind. bind finds the children by id and fails on the
 * first missing one. The rootView and rootGroup fields hold the same object.
 */
package com.zenvovia.play.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenvovia.play.R;

public final class ViewTaskEarnBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final ConstraintLayout rootGroup;

    @NonNull
    public final AppCompatTextView taskTitle;

    public ViewTaskEarnBinding(@NonNull ConstraintLayout rootView,
            @NonNull RecyclerView recyclerView, @NonNull ConstraintLayout rootGroup,
            @NonNull AppCompatTextView taskTitle) {
        this.rootView = rootView;
        this.recyclerView = recyclerView;
        this.rootGroup = rootGroup;
        this.taskTitle = taskTitle;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ViewTaskEarnBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent and no attaching, the root gets no layout params generated from a parent.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ViewTaskEarnBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing false makes inflate return the layout's own root rather than parent, which is
        // the view bind expects; parent is still passed so matching layout params can be generated
        // for root.
        View root = inflater.inflate(R.layout.view_task_earn, parent, false);
        // Attaching happens by hand afterwards so that root stays the value returned and bound.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ViewTaskEarnBinding bind(@NonNull View rootView) {
        String missingId;
        int id;
        id = R.id.recyclerView;
        RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
        if (recyclerView == null) {
            missingId = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }
        // rootGroup is the root itself cast, not a child found by id; a root of another view type
        // throws ClassCastException here.
        ConstraintLayout rootGroup = (ConstraintLayout) rootView;
        id = R.id.task_title;
        AppCompatTextView taskTitle = ViewBindings.findChildViewById(rootView, id);
        if (taskTitle == null) {
            missingId = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }
        return new ViewTaskEarnBinding((ConstraintLayout) rootView, recyclerView, rootGroup,
                taskTitle);
    }
}
