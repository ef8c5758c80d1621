/*
 * Holds typed references to the views of the full-screen player layout: the root plus one final
 * field for each of ten child ids. Both inflate overloads inflate that layout and pass the new
 * root to bind. bind looks up each child in a fixed order and builds the binding only when all ten
 * are found. If any is absent, bind throws, naming the first missing id, so a binding is never
 * handed out with a null field.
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

public final class FragmentPlayerByteplusFullBinding implements ViewBinding {
    /**
     * Root of the inflated layout, and the object getRoot returns. bind casts whatever view it is
     * given to RelativeLayout, so the layout's root must be one.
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
    public final RelativeLayout layoutDramaControl;

    @NonNull
    public final RelativeLayout layoutVideo;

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
     * Stores each view exactly as given and checks nothing. bind is the path that guarantees every
     * argument is a view actually found under the root.
     */
    public FragmentPlayerByteplusFullBinding(@NonNull RelativeLayout rootView, @NonNull TextView errorBtn,
            @NonNull TextView errorTip, @NonNull ImageView ivCover,
            @NonNull RelativeLayout layoutDramaControl, @NonNull RelativeLayout layoutVideo,
            @NonNull RelativeLayout playControlView, @NonNull TextureView textureView,
            @NonNull LinearLayout videoErrorView, @NonNull PangleLoading videoLoadPag,
            @NonNull ImageView videoPlayImg) {
        this.rootView = rootView;
        this.errorBtn = errorBtn;
        this.errorTip = errorTip;
        this.ivCover = ivCover;
        this.layoutDramaControl = layoutDramaControl;
        this.layoutVideo = layoutVideo;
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
     * Inflates with no parent, so the root gets no layout params from a container. The caller must
     * add getRoot() to a hierarchy itself.
     */
    @NonNull
    public static FragmentPlayerByteplusFullBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentPlayerByteplusFullBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passes false to the inflater even when attaching, because inflating with attach set to
        // true would return the parent rather than the new root that bind needs. The parent still
        // supplies layout params for the root. When attachToParent is true, parent must be
        // non-null, since addView is called on it.
        View root = inflater.inflate(R.layout.fragment_player_byteplus_full, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // bind runs after any attach. If a child is missing, the root is already in the parent
        // when the exception is raised.
        return bind(root);
    }

    @NonNull
    public static FragmentPlayerByteplusFullBinding bind(@NonNull View rootView) {
        // id holds the last looked-up view id so a missing one can be named in the exception.
        int id;
        // Each step stores its id before searching, and a null result breaks out of this labeled
        // block, skipping the return and landing on the throw. Lookups run in the order written,
        // so only the first absent view is reported. For example, with error_btn present and
        // error_tip absent, id still holds R.id.error_tip when the block exits.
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

            id = R.id.play_control_view;
            RelativeLayout playControlView = ViewBindings.findChildViewById(rootView, id);
            if (playControlView == null) {
                break missingId;
            }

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

            // The root is cast only here, after every child lookup succeeded. A root of another
            // type therefore fails with ClassCastException only once all ten views were found.
            return new FragmentPlayerByteplusFullBinding((RelativeLayout) rootView, errorBtn,
                    errorTip, ivCover, layoutDramaControl, layoutVideo, playControlView,
                    textureView, videoErrorView, videoLoadPag, videoPlayImg);
        }
        // getResourceName turns the numeric id into its package-qualified name ending in id/ and
        // the entry name, such as id/error_tip, so the message names the view rather than a raw
        // integer.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
