/*
 * Binds the player layout variant that has no drama-control or video containers: the root plus
 * eight child views in final fields. inflate creates the layout and hands its root to bind. bind
 * resolves the eight children in order and either returns a complete binding or throws with the
 * first id it could not find.
 */
package com.zenvovia.play.databinding;

import android.view.LayoutInflater;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenvovia.play.R;
import com.zenvovia.play.views.PangleLoading;

public final class FragmentPlayerByteplusNocontrolBinding implements ViewBinding {
    /**
     * Same object as getRoot() returns. It is cast from the view passed to bind, so this layout's
     * root must be a RelativeLayout.
     */
    @NonNull
    public final RelativeLayout rootView;

    @NonNull
    public final TextView errorBtn;

    @NonNull
    public final TextView errorTip;

    @NonNull
    public final ImageView ivCover;

    @NonNull
    public final RelativeLayout playControlView;

    @NonNull
    public final TextureView textureView;

    @NonNull
    public final LinearLayout videoErrorView;

    @NonNull
    public final PangleLoading videoLoadPag;

    @NonNull
    public final ImageView videoPlayImg;

    /**
     * Plain field assignment with no validation. Values are trusted to be non-null because bind
     * only calls this after every lookup returned a view.
     */
    public FragmentPlayerByteplusNocontrolBinding(@NonNull RelativeLayout rootView,
            @NonNull TextView errorBtn, @NonNull TextView errorTip, @NonNull ImageView ivCover,
            @NonNull RelativeLayout playControlView, @NonNull TextureView textureView,
            @NonNull LinearLayout videoErrorView, @NonNull PangleLoading videoLoadPag,
            @NonNull ImageView videoPlayImg) {
        this.rootView = rootView;
        this.errorBtn = errorBtn;
        this.errorTip = errorTip;
        this.ivCover = ivCover;
        this.playControlView = playControlView;
        this.textureView = textureView;
        this.videoErrorView = videoErrorView;
        this.videoLoadPag = videoLoadPag;
        this.videoPlayImg = videoPlayImg;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    /**
     * No parent is given, so the inflated root carries no parent layout params until the caller
     * places it somewhere.
     */
    @NonNull
    public static FragmentPlayerByteplusNocontrolBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentPlayerByteplusNocontrolBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater is told not to attach, so it returns the layout's own root. Attaching, if
        // requested, is done by hand on the next lines, and then parent must not be null.
        View root = inflater.inflate(R.layout.fragment_player_byteplus_nocontrol, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentPlayerByteplusNocontrolBinding bind(@NonNull View rootView) {
        // id holds the last looked-up view id so a missing one can be named in the exception.
        int id;
        // A failed lookup leaves that lookup's id in id and breaks to the code after this block.
        // The block's only normal exit is the return at its end.
        missingId: {
            id = R.id.error_btn;
            TextView errorBtn = ViewBindings.findChildViewById(rootView, id);
            if (errorBtn == null) {
                break missingId;
            }

            id = R.id.error_tip;
            TextView errorTip = ViewBindings.findChildViewById(rootView, id);
            if (errorTip == null) {
                break missingId;
            }

            id = R.id.iv_cover;
            ImageView ivCover = ViewBindings.findChildViewById(rootView, id);
            if (ivCover == null) {
                break missingId;
            }

            id = R.id.play_control_view;
            RelativeLayout playControlView = ViewBindings.findChildViewById(rootView, id);
            if (playControlView == null) {
                break missingId;
            }

            // The id name here is camelCase while the others use underscores. The lookup just uses
            // R.id.textureView exactly as the layout declares it.
            id = R.id.textureView;
            TextureView textureView = ViewBindings.findChildViewById(rootView, id);
            if (textureView == null) {
                break missingId;
            }

            id = R.id.video_error_view;
            LinearLayout videoErrorView = ViewBindings.findChildViewById(rootView, id);
            if (videoErrorView == null) {
                break missingId;
            }

            id = R.id.video_load_pag;
            PangleLoading videoLoadPag = ViewBindings.findChildViewById(rootView, id);
            if (videoLoadPag == null) {
                break missingId;
            }

            id = R.id.video_play_img;
            ImageView videoPlayImg = ViewBindings.findChildViewById(rootView, id);
            if (videoPlayImg == null) {
                break missingId;
            }

            // All eight children are known non-null at this point. The only remaining failure is a
            // ClassCastException if the root is not a RelativeLayout.
            return new FragmentPlayerByteplusNocontrolBinding((RelativeLayout) rootView, errorBtn,
                    errorTip, ivCover, playControlView, textureView, videoErrorView, videoLoadPag,
                    videoPlayImg);
        }
        // Converts the id left by the failed step into its resource name, for example one ending
        // in id/play_control_view, and reports it in a NullPointerException.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
