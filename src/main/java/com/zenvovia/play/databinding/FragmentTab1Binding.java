/*
 * Binds the first tab's layout: an app bar, banner pager with indicator, list, reward box views,
 * ad frame and title area, held as final fields. inflate creates the layout and gives its root to
 * bind. bind resolves thirteen children in a fixed order and also takes the root itself as
 * rootGroup. The binding is built only when every lookup succeeds, otherwise bind throws with the
 * first missing id's resource name.
 */
package com.zenvovia.play.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.zenvovia.play.R;
import com.zenvovia.play.views.MoneyBalanceView;
import com.google.android.material.appbar.AppBarLayout;
import com.zhpan.bannerview.BannerViewPager;
import com.zhpan.indicator.IndicatorView;

public final class FragmentTab1Binding implements ViewBinding {
    /**
     * Root of the inflated layout, returned by getRoot. It is the very same object as rootGroup
     * below.
     */
    @NonNull
    public final RelativeLayout rootView;

    @NonNull
    public final FrameLayout adContent;

    @NonNull
    public final AppBarLayout appBarLayout;

    @NonNull
    public final MoneyBalanceView coinView;

    @NonNull
    public final IndicatorView indicatorView;

    @NonNull
    public final AppCompatImageView ivLogo;

    @NonNull
    public final LinearLayout layoutBox;

    @NonNull
    public final CoordinatorLayout layoutContent;

    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final ImageView rewardBox;

    @NonNull
    public final LottieAnimationView rewardBoxLottie;

    /**
     * Not looked up by id: bind fills it by casting the root view. So rootGroup and rootView
     * always refer to one object, and either can be used.
     */
    @NonNull
    public final RelativeLayout rootGroup;

    @NonNull
    public final RelativeLayout titleRl;

    @NonNull
    public final TextView tvBoxClaim;

    @NonNull
    public final BannerViewPager viewPager2;

    /**
     * Stores fifteen references as given. The constructor itself does not check them; bind
     * guarantees each is a found, non-null view.
     */
    public FragmentTab1Binding(@NonNull RelativeLayout rootView, @NonNull FrameLayout adContent,
            @NonNull AppBarLayout appBarLayout, @NonNull MoneyBalanceView coinView,
            @NonNull IndicatorView indicatorView, @NonNull AppCompatImageView ivLogo,
            @NonNull LinearLayout layoutBox, @NonNull CoordinatorLayout layoutContent,
            @NonNull RecyclerView recyclerView, @NonNull ImageView rewardBox,
            @NonNull LottieAnimationView rewardBoxLottie, @NonNull RelativeLayout rootGroup,
            @NonNull RelativeLayout titleRl, @NonNull TextView tvBoxClaim,
            @NonNull BannerViewPager viewPager2) {
        this.rootView = rootView;
        this.adContent = adContent;
        this.appBarLayout = appBarLayout;
        this.coinView = coinView;
        this.indicatorView = indicatorView;
        this.ivLogo = ivLogo;
        this.layoutBox = layoutBox;
        this.layoutContent = layoutContent;
        this.recyclerView = recyclerView;
        this.rewardBox = rewardBox;
        this.rewardBoxLottie = rewardBoxLottie;
        this.rootGroup = rootGroup;
        this.titleRl = titleRl;
        this.tvBoxClaim = tvBoxClaim;
        this.viewPager2 = viewPager2;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates detached, with no parent layout params. The caller is responsible for adding
     * getRoot() to a container.
     */
    @NonNull
    public static FragmentTab1Binding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentTab1Binding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attach is passed as false so the inflater hands back this layout's root, not the parent.
        // When attachToParent is true, the parent must be non-null for addView.
        View root = inflater.inflate(R.layout.fragment_tab1, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // bind runs after the root may already have been added to the parent. A missing child then
        // throws with the root still attached.
        return bind(root);
    }

    @NonNull
    public static FragmentTab1Binding bind(@NonNull View rootView) {
        // id holds the last looked-up view id so a missing one can be named in the exception.
        int id;
        // Every step records its id and breaks out on a null lookup, which skips the return and
        // reaches the throw. Only the first missing id in this order is reported: if ad_content is
        // present but appBarLayout is not, the message names appBarLayout whatever else is absent.
        missingId: {
            id = R.id.ad_content;
            FrameLayout adContent = ViewBindings.findChildViewById(rootView, id);
            if (adContent == null) {
                break missingId;
            }

            id = R.id.appBarLayout;
            AppBarLayout appBarLayout = ViewBindings.findChildViewById(rootView, id);
            if (appBarLayout == null) {
                break missingId;
            }

            id = R.id.coin_view;
            // MoneyBalanceView is the app's own view type. The view under coin_view must be of
            // that type for this assignment to succeed.
            MoneyBalanceView coinView = ViewBindings.findChildViewById(rootView, id);
            if (coinView == null) {
                break missingId;
            }

            id = R.id.indicator_view;
            IndicatorView indicatorView = ViewBindings.findChildViewById(rootView, id);
            if (indicatorView == null) {
                break missingId;
            }

            id = R.id.iv_logo;
            AppCompatImageView ivLogo = ViewBindings.findChildViewById(rootView, id);
            if (ivLogo == null) {
                break missingId;
            }

            id = R.id.layout_box;
            LinearLayout layoutBox = ViewBindings.findChildViewById(rootView, id);
            if (layoutBox == null) {
                break missingId;
            }

            id = R.id.layout_content;
            CoordinatorLayout layoutContent = ViewBindings.findChildViewById(rootView, id);
            if (layoutContent == null) {
                break missingId;
            }

            id = R.id.recyclerView;
            RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
            if (recyclerView == null) {
                break missingId;
            }

            id = R.id.reward_box;
            ImageView rewardBox = ViewBindings.findChildViewById(rootView, id);
            if (rewardBox == null) {
                break missingId;
            }

            id = R.id.reward_box_lottie;
            // The animation view from the Lottie library sits beside the plain reward_box image.
            // Each needs its own id in the layout, or bind stops here.
            LottieAnimationView rewardBoxLottie = ViewBindings.findChildViewById(rootView, id);
            if (rewardBoxLottie == null) {
                break missingId;
            }

            // The cast happens midway through the lookups. A root that is not a RelativeLayout
            // throws ClassCastException here, so only the ten lookups before it can report a
            // missing view. Title_rl, tv_box_claim and view_pager2 are then never checked.
            RelativeLayout rootGroup = (RelativeLayout) rootView;

            id = R.id.title_rl;
            RelativeLayout titleRl = ViewBindings.findChildViewById(rootView, id);
            if (titleRl == null) {
                break missingId;
            }

            id = R.id.tv_box_claim;
            TextView tvBoxClaim = ViewBindings.findChildViewById(rootView, id);
            if (tvBoxClaim == null) {
                break missingId;
            }

            id = R.id.view_pager2;
            // BannerViewPager comes from the bannerview library, not the AndroidX ViewPager2
            // class, whatever the field name suggests about its type.
            BannerViewPager viewPager2 = ViewBindings.findChildViewById(rootView, id);
            if (viewPager2 == null) {
                break missingId;
            }

            // rootView is cast again here and passed alongside rootGroup, so the same root object
            // fills two constructor parameters.
            return new FragmentTab1Binding((RelativeLayout) rootView, adContent, appBarLayout,
                    coinView, indicatorView, ivLogo, layoutBox, layoutContent, recyclerView,
                    rewardBox, rewardBoxLottie, rootGroup, titleRl, tvBoxClaim, viewPager2);
        }
        // Turns the id from the failed step into its resource name, for instance one ending in
        // id/view_pager2, and throws a NullPointerException carrying it.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
