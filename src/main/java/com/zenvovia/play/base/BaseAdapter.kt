/*
 * Generic RecyclerView adapter that keeps its items in a mutable list and leaves view inflation
 * and binding to subclasses through createBinding and onBind. onCreateViewHolder wraps each
 * binding in a holder and attaches one click listener per holder that looks up the item in
 * dataList at the moment of the tap. The list is replaced either all at once through refreshData
 * or through setDiffData, which reports item-level changes.
 */
package com.zenvovia.play.base

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding

abstract class BaseAdapter<T, VB : ViewBinding>() :
    RecyclerView.Adapter<BaseAdapter.BaseBindingViewHolder<VB>>() {

    /**
     * Backing list shared by binding, item count, clicks and getItem; changing it directly without
     * a notify call leaves the RecyclerView out of sync with it.
     */
    val dataList = mutableListOf<T>()

    private var onItemClick: ((T, Int) -> Unit)? = null

    class BaseBindingViewHolder<VB : ViewBinding>(
        val binding: VB
    ) : RecyclerView.ViewHolder(binding.root)

    abstract fun createBinding(
        inflater: LayoutInflater,
        parent: ViewGroup,
        viewType: Int
    ): VB

    abstract fun onBind(
        holder: BaseBindingViewHolder<VB>,
        item: T,
        position: Int
    )

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseBindingViewHolder<VB> {
        val binding = createBinding(LayoutInflater.from(parent.context), parent, viewType)
        val holder = BaseBindingViewHolder(binding)
        holder.itemView.setOnClickListener {
            // Read at click time, not at creation, because a recycled holder shows other positions
            // later; NO_POSITION comes up while the item is being removed or not yet laid out.
            val pos = holder.adapterPosition
            if (pos != RecyclerView.NO_POSITION) onItemClick?.invoke(dataList[pos], pos)
        }
        return holder
    }

    override fun onBindViewHolder(holder: BaseBindingViewHolder<VB>, position: Int) {
        onBind(holder, dataList[position], position)
    }

    override fun getItemCount() = dataList.size

    @SuppressLint("NotifyDataSetChanged")
    open fun refreshData(list: List<T>?) {
        dataList.clear()
        // A null or empty list just leaves the adapter empty.
        if (!list.isNullOrEmpty()) {
            dataList.addAll(list)
        }
        notifyDataSetChanged()
    }

    /**
     * Returns null instead of throwing for a position out of range, e.g. getItem(5) on a
     * three-item list.
     */
    open fun getItem(position: Int): T? = dataList.getOrNull(position)

    open fun setDiffData(
        newList: List<T>,
        diffCallback: DiffUtil.Callback
    ) {
        // The callback compares the current dataList with newList, so the diff is computed before
        // the list is replaced; the updates are dispatched once the new items are in place.
        val diffResult = DiffUtil.calculateDiff(diffCallback)
        dataList.clear()
        dataList.addAll(newList)
        diffResult.dispatchUpdatesTo(this)
    }

    fun setOnItemClickListener(listener: (T, Int) -> Unit) {
        onItemClick = listener
    }

}
