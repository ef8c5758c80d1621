/*
 * Binds the player layout that wraps a nested bottom-options layout and a frame container. bind
 * first finds the included layout's root and builds a PlayerBottomOptBinding from it, then finds
 * player_container. The outer binding is returned only if both lookups succeed, otherwise bind
 * throws with the missing id's name.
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

import com.zenvovia.play.R;

public final class FragmentPlayerPangleBinding implements ViewBinding {
    @NonNull
    public final RelativeLayout rootView;

    /**
     * Binding for the included bottom-options layout, not a view. Its own views are reached
     * through this field's members.
     */
    @NonNull
    public final PlayerBottomOptBinding playBottomOpt;

    @NonNull
    public final FrameLayout playerContainer;

    public FragmentPlayerPangleBinding(@NonNull RelativeLayout rootView,
            @NonNull PlayerBottomOptBinding playBottomOpt, @NonNull FrameLayout playerContainer) {
        this.rootView = rootView;
        this.playBottomOpt = playBottomOpt;
        this.playerContainer = playerContainer;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentPlayerPangleBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentPlayerPangleBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attach is false here so the inflater returns the new root rather than parent. A true
        // attachToParent requires a non-null parent.
        View root = inflater.inflate(R.layout.fragment_player_pangle, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentPlayerPangleBinding bind(@NonNull View rootView) {
        // id holds the last looked-up view id so a missing one can be named in the exception.
        int id;
        missingId: {
            id = R.id.play_bottom_opt;
            // Found as a plain View because it is the root of an included layout, which is then
            // handed whole to that layout's own bind.
            View playBottomOpt = ViewBindings.findChildViewById(rootView, id);
            if (playBottomOpt == null) {
                break missingId;
            }
            // This nested binding is built before player_container is checked. If player_container
            // then turns out missing, the nested binding is discarded and the throw below reports
            // player_container.
            PlayerBottomOptBinding binding_playBottomOpt = PlayerBottomOptBinding.bind(playBottomOpt);

            id = R.id.player_container;
            FrameLayout playerContainer = ViewBindings.findChildViewById(rootView, id);
            if (playerContainer == null) {
                break missingId;
            }

            return new FragmentPlayerPangleBinding((RelativeLayout) rootView, binding_playBottomOpt,
                    playerContainer);
        }
        // Maps the id held by the failed step to its resource name, such as one ending in
        // id/player_container, for the exception message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
