/*
 * Shows episode numbers as grid cells. The cell matching playingEP hides its number and shows a
 * playing marker, and a tap on any other cell passes that episode number to onEpClick.
 */
package com.zenvovia.play.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.zenvovia.play.base.BaseAdapter
import com.zenvovia.play.databinding.DialogPlayerBottomItemBinding

class NumberGridAdapter(
    private val playingEP: Int,
    private val onEpClick: ((Int) -> Unit)?
) : BaseAdapter<Int, DialogPlayerBottomItemBinding>(){

    override fun createBinding(inflater: LayoutInflater, parent: ViewGroup, viewType: Int): DialogPlayerBottomItemBinding {
        return DialogPlayerBottomItemBinding.inflate(inflater, parent, false)
    }

    override fun onBind(holder: BaseBindingViewHolder<DialogPlayerBottomItemBinding>, item: Int, position: Int) {
        holder.binding.numTv.text = item.toString()
        // Both views are set on every bind, so a recycled cell never keeps the playing marker from
        // another episode.
        holder.binding.numTv.visibility = if (playingEP == item) View.GONE else View.VISIBLE
        holder.binding.playing.visibility = if (playingEP == item) View.VISIBLE else View.GONE
        holder.itemView.setOnClickListener {
            if (item != playingEP) {
                onEpClick?.invoke(item)
            }
        }
    }


}
