/*
 * Binds each LanguageBean to a LangItemBinding row: createBinding inflates the row, and onBind
 * shows the item's desc and styles the row from areChoose.
 */
package com.zenvovia.play.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import com.zenvovia.play.R
import com.zenvovia.play.base.BaseAdapter
import com.zenvovia.play.beans.LanguageBean
import com.zenvovia.play.databinding.LangItemBinding

class LangAdapter : BaseAdapter<LanguageBean, LangItemBinding>() {

    override fun createBinding(inflater: LayoutInflater, parent: ViewGroup, viewType: Int): LangItemBinding {
        return LangItemBinding.inflate(inflater, parent, false)
    }

    override fun onBind(holder: BaseBindingViewHolder<LangItemBinding>, item: LanguageBean, position: Int) {
        val binding = holder.binding
        val context = holder.itemView.context
        binding.langDesc.text = item.desc
        // Both the background and the text colour come from areChoose on every bind, so a recycled
        // row never keeps the styling of an earlier item.
        binding.langRl.setBackgroundResource(if (item.areChoose) R.drawable.lang_item_bg_checked else R.drawable.lang_item_bg)
        binding.langDesc.setTextColor(context.getColor(if (item.areChoose) R.color.primary else R.color.white))
    }
}
