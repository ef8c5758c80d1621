/*
 * Gives every cell the same total horizontal inset by splitting each column gap between the two
 * cells beside it.
 */
package com.zenvovia.play.views

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

/**
 * Spaces the cells of a grid: spacingH between columns, spacingV between rows, none at the edges.
 */
class GridItemDecoration(private val spacingH: Int, private val spacingV: Int) : RecyclerView.ItemDecoration() {
    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val spanCount = (parent.layoutManager as? GridLayoutManager)?.spanCount ?: 1
        val position = parent.getChildAdapterPosition(view)
        // A removed or unbound view reports NO_POSITION, which is -1, and gets no offset.
        if (position < 0) return
        val column = position % spanCount
        // For example, with 3 columns and spacingH 30, the left and right insets are 0 and 20 for
        // column 0, 10 and 10 for column 1, and 20 and 0 for column 2, so each gap adds up to 30.
        outRect.left = column * spacingH / spanCount
        outRect.right = spacingH - (column + 1) * spacingH / spanCount
        // Only cells below the first row get a top gap.
        if (position >= spanCount) outRect.top = spacingV
    }
}
