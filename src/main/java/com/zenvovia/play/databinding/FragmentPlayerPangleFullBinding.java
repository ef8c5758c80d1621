/*
 * Binds the full-screen player layout that holds two RelativeLayout containers and a FrameLayout
 * player container. inflate creates the layout and passes its root to bind. bind finds the three
 * children in order and returns a binding with all of them, or throws naming the first one
 * missing. The layout root is exposed both through rootView and getRoot().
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

public final class FragmentPlayerPangleFullBinding implements ViewBinding {
    @NonNull
    public final RelativeLayout rootView;

    /**
     * Looked up first in bind. If absent, the exception names layout_drama_control even when the
     * other two children are missing as well.
     */
    @NonNull
    public final RelativeLayout layoutDramaControl;

    @NonNull
    public final RelativeLayout layoutVideo;

    @NonNull
    public final FrameLayout playerContainer;

    /**
     * Assigns the four views without checks. Going through bind is what ensures none of them is
     * null.
     */
    public FragmentPlayerPangleFullBinding(@NonNull RelativeLayout rootView,
            @NonNull RelativeLayout layoutDramaControl, @NonNull RelativeLayout layoutVideo,
            @NonNull FrameLayout playerContainer) {
        this.rootView = rootView;
        this.layoutDramaControl = layoutDramaControl;
        this.layoutVideo = layoutVideo;
        this.playerContainer = playerContainer;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    /**
     * Same as the three-argument overload with a null parent and no attaching. The caller places
     * the returned root.
     */
    @NonNull
    public static FragmentPlayerPangleFullBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentPlayerPangleFullBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with attach false returns the layout's root, which bind needs. When the caller
        // asks to attach, parent must be non-null for the addView below.
        View root = inflater.inflate(R.layout.fragment_player_pangle_full, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentPlayerPangleFullBinding bind(@NonNull View rootView) {
        // id holds the last looked-up view id so a missing one can be named in the exception.
        int id;
        // The id variable is set before each search, so when a lookup returns null and breaks out
        // of this block, id identifies the view that was not found.
        missingId: {
            id = R.id.layout_drama_control;
            RelativeLayout layoutDramaControl = ViewBindings.findChildViewById(rootView, id);
            if (layoutDramaControl == null) {
                break missingId;
            }

            id = R.id.layout_video;
            RelativeLayout layoutVideo = ViewBindings.findChildViewById(rootView, id);
            if (layoutVideo == null) {
                break missingId;
            }

            id = R.id.player_container;
            FrameLayout playerContainer = ViewBindings.findChildViewById(rootView, id);
            if (playerContainer == null) {
                break missingId;
            }

            // Reached only after all three children were found. A root that is not a
            // RelativeLayout still fails here with ClassCastException.
            return new FragmentPlayerPangleFullBinding((RelativeLayout) rootView, layoutDramaControl,
                    layoutVideo, playerContainer);
        }
        // For example, a missing player container gives a message whose name ends in
        // id/player_container, which is more useful than the raw integer id.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
