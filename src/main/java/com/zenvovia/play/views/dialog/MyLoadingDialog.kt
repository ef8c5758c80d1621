/*
 * A fragment dialog that cannot be cancelled and plays a looping PAG loading animation from the
 * app's assets. Its show override adds it only once and allows state loss.
 */
package com.zenvovia.play.views.dialog

import android.view.LayoutInflater
import androidx.fragment.app.FragmentManager
import com.zenvovia.play.base.BaseVBDialog
import com.zenvovia.play.databinding.DialogLoadingViewBinding
import org.libpag.PAGFile

class MyLoadingDialog : BaseVBDialog<DialogLoadingViewBinding>() {

    override fun inflateBinding(inflater: LayoutInflater): DialogLoadingViewBinding {
        return DialogLoadingViewBinding.inflate(inflater)
    }
    companion object {
        fun newInstance(): MyLoadingDialog {
            return MyLoadingDialog()
        }
    }

    override fun initView() {
        this.isCancelable = false
        // Without an attached activity there are no assets to load, so the animation is skipped.
        activity?.let {
            val pagFile = PAGFile.Load(it.assets, "animp/load.pag")
            binding.loadPag.composition = pagFile
            // In libpag, a repeat count of 0 loops the animation indefinitely.
            binding.loadPag.repeatCount = 0
            binding.loadPag.play()
        }
    }

    override fun show(manager: FragmentManager, tag: String?) {
        // The isAdded check makes repeated show calls no-ops. commitAllowingStateLoss avoids the
        // IllegalStateException thrown after the host has saved its state.
        if (!this.isAdded)
            manager.beginTransaction().add(this, tag).commitAllowingStateLoss()
    }
}
