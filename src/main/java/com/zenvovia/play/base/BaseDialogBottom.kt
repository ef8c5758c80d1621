/*
 * Bottom-sheet fragment base that applies a custom sheet style when created, inflates a subclass
 * binding in onCreateView and hands setup to initView once the view exists. The binding is held
 * only between onCreateView and onDestroyView.
 */
package com.zenvovia.play.base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import androidx.viewbinding.ViewBinding
import com.zenvovia.play.R
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

abstract class BaseDialogBottom<VB : ViewBinding> : BottomSheetDialogFragment() {

    private var _binding: VB? = null

    /**
     * Throws if read before onCreateView or after onDestroyView, so callbacks that outlive the
     * view must not touch it.
     */
    val binding: VB
        get() = _binding!!

    abstract fun inflateBinding(inflater: LayoutInflater): VB

    abstract fun initView()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(DialogFragment.STYLE_NORMAL, R.style.bottom_sheet_dialog_style)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        _binding = inflateBinding(layoutInflater)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()

    }


    override fun onDestroyView() {
        super.onDestroyView()
        // Cleared because the fragment can outlive its view and would otherwise keep the destroyed
        // view hierarchy.
        _binding = null
    }

}
