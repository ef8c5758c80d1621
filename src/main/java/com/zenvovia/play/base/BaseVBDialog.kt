/*
 * DialogFragment base with a title-less custom style, a binding that lives from onCreateView to
 * onDestroyView, and two optional callbacks for confirm and close actions. After the view is
 * created, initView runs before setListeners, so listeners can rely on views already being set up.
 * hide dismisses only while the fragment is attached.
 */
package com.zenvovia.play.base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatDialogFragment
import androidx.viewbinding.ViewBinding
import com.zenvovia.play.R

abstract class BaseVBDialog<VB : ViewBinding> : AppCompatDialogFragment() {

    private var _binding: VB? = null

    val binding: VB
        get() = _binding!!

    /**
     * Plain fields that are not saved, so they are gone if the system recreates the fragment;
     * setClickListener sets both at once, and a null argument clears that callback.
     */
    var onOkClick: (() -> Unit)? = null
    var onCloseClick:(() ->Unit)? = null

    fun setClickListener(
        onOkClick: (() -> Unit)? = null,
        onCloseClick: (() -> Unit)? = null
    ){
        this.onOkClick = onOkClick
        this.onCloseClick = onCloseClick
    }

    abstract fun inflateBinding(inflater: LayoutInflater): VB

    abstract fun initView()

    open fun setListeners() = Unit

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(
            STYLE_NO_TITLE,
            R.style.dialog_style
        )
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
        setListeners()
    }

    fun hide() {
        // Skipped when the fragment is not attached; dismissAllowingStateLoss also works after the
        // host has saved its state.
        if (isAdded) {
            try {
                dismissAllowingStateLoss()
            }catch (e: Exception){
                e.message
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Cleared so the binding does not hold the destroyed views.
        _binding = null
    }

    companion object{
        const val TAG = "BaseVBDialog"
    }

}
