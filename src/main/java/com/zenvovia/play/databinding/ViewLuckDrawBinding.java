/*
 * Gives typed access to the four child views of the view_luck_draw layout: an image, a PAG
 * animation view and two text views. inflate attaches the layout straight into the given parent
 * and then calls bind on that parent, so the parent itself becomes the binding's root. bind looks
 * each id up in turn, throws on the first one missing, and otherwise builds the binding from the
 * four views found.
 */
package com.zenvovia.play.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenvovia.play.R;

import org.libpag.PAGView;

public final class ViewLuckDrawBinding implements ViewBinding {
    @NonNull
    public final View rootView;

    @NonNull
    public final AppCompatImageView ivLuck;

    @NonNull
    public final PAGView pagView;

    @NonNull
    public final AppCompatTextView tvClaim;

    @NonNull
    public final AppCompatTextView tvProgress;

    public ViewLuckDrawBinding(@NonNull View rootView, @NonNull AppCompatImageView ivLuck,
            @NonNull PAGView pagView, @NonNull AppCompatTextView tvClaim,
            @NonNull AppCompatTextView tvProgress) {
        this.rootView = rootView;
        this.ivLuck = ivLuck;
        this.pagView = pagView;
        this.tvClaim = tvClaim;
        this.tvProgress = tvProgress;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static ViewLuckDrawBinding inflate(@NonNull LayoutInflater inflater,
            @NonNull ViewGroup parent) {
        // A parent is required because the layout is attached directly into it and it becomes the
        // root; this check fails early even though the parameter is annotated non-null.
        if (parent == null) {
            throw new NullPointerException("parent");
        }
        // The two-argument inflate attaches the new views to parent; its return value is dropped
        // because bind searches from parent anyway.
        inflater.inflate(R.layout.view_luck_draw, parent);
        return bind(parent);
    }

    @NonNull
    public static ViewLuckDrawBinding bind(@NonNull View rootView) {
        String missingId;
        int id;
        id = R.id.iv_luck;
        AppCompatImageView ivLuck = ViewBindings.findChildViewById(rootView, id);
        if (ivLuck == null) {
            // getResourceName turns the numeric id into its full package:type/name form, so the
            // message says which layout id is missing rather than a bare integer.
            missingId = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }
        id = R.id.pag_view;
        PAGView pagView = ViewBindings.findChildViewById(rootView, id);
        if (pagView == null) {
            missingId = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }
        id = R.id.tv_claim;
        AppCompatTextView tvClaim = ViewBindings.findChildViewById(rootView, id);
        if (tvClaim == null) {
            missingId = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }
        id = R.id.tv_progress;
        AppCompatTextView tvProgress = ViewBindings.findChildViewById(rootView, id);
        if (tvProgress == null) {
            missingId = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }
        // Every argument has been null-checked above, which keeps the non-null field annotations
        // true.
        return new ViewLuckDrawBinding(rootView, ivLuck, pagView, tvClaim, tvProgress);
    }
}
