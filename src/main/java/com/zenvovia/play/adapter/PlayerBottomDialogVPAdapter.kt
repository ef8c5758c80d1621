/*
 * Pages through groups of episode numbers, each page being a RecyclerView grid built in code.
 * onBindViewHolder hands the group, playingEP and onEpClick to GroupViewHolder.bind.
 */
package com.zenvovia.play.adapter

import android.view.ViewGroup
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

class PlayerBottomDialogVPAdapter(
    private val groupData: List<List<Int>>,
    private val playingEP: Int,
    private val onEpClick: ((Int) -> Unit)?
) : RecyclerView.Adapter<GroupViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): GroupViewHolder {
        val recyclerView = RecyclerView(parent.context).apply {
            layoutParams = ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
            )
            // Five columns per row, so a group of 30 episodes fills six rows.
            layoutManager = GridLayoutManager(parent.context, 5)
        }
        return GroupViewHolder(recyclerView)
    }

    /**
     * One page per group, so an empty groupData gives no pages.
     */
    override fun getItemCount(): Int = groupData.size

    override fun onBindViewHolder(holder: GroupViewHolder, position: Int) {
       holder.bind(groupData[position], playingEP,onEpClick)
    }
}
