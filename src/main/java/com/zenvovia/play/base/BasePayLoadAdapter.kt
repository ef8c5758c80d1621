/*
 * List-backed adapter like BaseAdapter, but every bind goes through a single onBind that also
 * receives RecyclerView payloads. Full binds pass an empty payload list, while partial binds pass
 * the payloads sent with notifyItemChanged or produced by DiffUtil, so subclasses can update only
 * the changed views. Storage, clicks, refreshData and setDiffData work on dataList the same way as
 * in the plain adapter.
 */
package com.zenvovia.play.base

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding

abstract class BasePayLoadAdapter<T, VB : ViewBinding>() :
    RecyclerView.Adapter<BasePayLoadAdapter.BaseBindingViewHolder<VB>>() {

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

    /**
     * An empty payloads list means the whole item must be bound; a non-empty list holds the change
     * objects collected for this position since its last bind.
     */
    abstract fun onBind(
        holder: BaseBindingViewHolder<VB>,
        item: T,
        position: Int,
        payloads: List<Any>
    )


    override fun onBindViewHolder(
        holder: BaseBindingViewHolder<VB>,
        position: Int
    ) {
        // Passes an empty list so subclasses treat this call as a full bind.
        onBind(
            holder,
            dataList[position],
            position,
            emptyList()
        )
    }

    override fun onBindViewHolder(
        holder: BaseBindingViewHolder<VB>,
        position: Int,
        payloads: List<Any>
    ) {
        // Payloads are forwarded as given, including an empty list, so onBind alone decides
        // between full and partial updates.
        onBind(
            holder,
            dataList[position],
            position,
            payloads
        )
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): BaseBindingViewHolder<VB> {
        val binding = createBinding(LayoutInflater.from(parent.context), parent, viewType)
        val holder = BaseBindingViewHolder(binding)
        holder.itemView.setOnClickListener {
            val pos = holder.adapterPosition
            // Position is read at click time because holders are recycled; NO_POSITION means the
            // item is being removed or not yet laid out.
            if (pos != RecyclerView.NO_POSITION) onItemClick?.invoke(dataList[pos], pos)
        }
        return holder
    }

    override fun getItemCount() = dataList.size

    @SuppressLint("NotifyDataSetChanged")
    open fun refreshData(list: List<T>?) {
        dataList.clear()
        if (!list.isNullOrEmpty()) {
            dataList.addAll(list)
        }
        notifyDataSetChanged()
    }

    /**
     * Returns null rather than throwing when the position is out of range.
     */
    open fun getItem(position: Int): T? = dataList.getOrNull(position)

    open fun setDiffData(
        newList: List<T>,
        diffCallback: DiffUtil.Callback
    ) {
        // Diff is computed against the old dataList before it is replaced, then dispatched after
        // the new items are stored.
        val diffResult = DiffUtil.calculateDiff(diffCallback)
        dataList.clear()
        dataList.addAll(newList)
        diffResult.dispatchUpdatesTo(this)
    }

    fun setOnItemClickListener(listener: (T, Int) -> Unit) {
        onItemClick = listener
    }

}
