/*
 * Lists account types by name and reports taps on a name as the row's adapter position. Each
 * holder installs its click listener once when created. It reads the position bound most recently
 * and the listener set at tap time, so setOnItemClickListener may be called before or after the
 * rows exist.
 */
package com.zenvovia.play.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.zenvovia.play.beans.AccountTypeBean
import com.zenvovia.play.databinding.ItemBindAccountBinding

class BindAccountAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private var onItemClickListener: OnItemClickListener? = null

    fun setOnItemClickListener(onItemClickListener: OnItemClickListener) {
        this.onItemClickListener = onItemClickListener
    }

     var list: List<AccountTypeBean> = mutableListOf()



    /**
     * Only swaps the list reference without notifying, so the RecyclerView shows the new list only
     * after the caller triggers a refresh.
     */
    fun setData(list: List<AccountTypeBean>) {
        this.list = list
    }


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val binding =
            ItemBindAccountBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return ViewHolder(binding)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The cast holds because onCreateViewHolder only ever creates this ViewHolder.
        val vh = holder as ViewHolder
        // Stored on every bind because the click listener is set once and the holder is reused for
        // other positions.
        vh.itemPosition = position

        vh.binding.tName.text = this.list[position].name
    }

    override fun getItemCount(): Int {
        return list.size
    }

    interface OnItemClickListener {
        fun onItemClick(position: Int)
    }


    /**
     * An inner class, so it reads the adapter's listener at click time rather than copying it.
     */
    inner class ViewHolder(var binding: ItemBindAccountBinding) : RecyclerView.ViewHolder(
        binding.root
    ) {
        var itemPosition = 0
        init {
            binding.tName.setOnClickListener {
                onItemClickListener?.onItemClick(itemPosition)
            }
        }
    }
}
