/*
 * Supplies the host activity's ViewModelStore on each call, so view models created through it
 * share the activity's scope rather than the fragment's.
 */
package com.zenvovia.play.fragment

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStore

class FragmentPlayerActivityViewModelStore(playerFragment: Fragment) : () -> ViewModelStore {
    private val playerFragment: Fragment = playerFragment

    override operator fun invoke(): ViewModelStore {
        return playerFragment.requireActivity().viewModelStore
    }
}
