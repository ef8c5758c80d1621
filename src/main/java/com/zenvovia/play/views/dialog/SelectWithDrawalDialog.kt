/*
 * Builds a grid picker from a fixed list. initView turns each id in pt_payiIcons into a
 * SelectDrawalBean through allDrawalMap, without consulting any currency code. A tile tap rewrites
 * the list so only the tapped position is selected, and a captured local remembers the tapped
 * item. Confirm passes that item to onSelectBean and then dismisses, or shows a toast when nothing
 * has been chosen.
 */
package com.zenvovia.play.views.dialog

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.recyclerview.widget.GridLayoutManager
import com.zenvovia.play.MyApp
import com.zenvovia.play.R
import com.zenvovia.play.base.BaseAdapter
import com.zenvovia.play.base.BaseDialog
import com.zenvovia.play.databinding.DialogSelectWithdrawalBinding
import com.zenvovia.play.databinding.ItemSelectDrawalBinding
import com.zenvovia.play.helper.CoinHelper
import com.zenvovia.play.utils.SizeUtils
import com.zenvovia.play.views.GridItemDecoration

class SelectWithDrawalDialog(
    context: Context,
    var money: Double,
    onSelect: (SelectDrawalBean) -> Unit
) : BaseDialog<DialogSelectWithdrawalBinding>(context) {
    /**
     * Read when confirm is clicked, so reassigning it before then changes which receiver gets the
     * choice.
     */
    var onSelectBean: (SelectDrawalBean) -> Unit = onSelect
    /**
     * Each key doubles as SelectDrawalBean.name, and its value is the icon resource; a key missing
     * here is dropped when the list is built.
     */
    val allDrawalMap = mapOf(
        "pay_mercado" to R.drawable.pay_mercado,
        "pay_gcash" to R.drawable.pay_gcash,
        "pay_kako" to R.drawable.pay_kako,
        "pay_amazon" to R.drawable.pay_amazon,
        "pay_line" to R.drawable.pay_line,
        "pay_dana" to R.drawable.pay_dana,
        "pay_grab" to R.drawable.pay_grab,
        "pay_maya" to R.drawable.pay_maya,
        "pay_toss" to R.drawable.pay_toss,
        "pay_samsung" to R.drawable.pay_samsung,
        "pay_pal" to R.drawable.pay_pal,
        "pay_pay" to R.drawable.pay_pay,
        "pay_gopay" to R.drawable.pay_gopay,
        "pay_pagbank" to R.drawable.pay_pagbank,
        "pay_picpay" to R.drawable.pay_picpay,
        "pay_pix" to R.drawable.pay_pix,
    )
    /**
     * The five ids that initView lists, in display order. With three columns they fill one full
     * row and a second row of two.
     */
    val pt_payiIcons = arrayOf(
        "pay_mercado",
        "pay_pagbank",
        "pay_pal",
        "pay_picpay",
        "pay_pix",

    )
    val fil_payiIcons = arrayOf(
        "pay_gcash", "pay_grab", "pay_maya"
    )
    val ko_payiIcons = arrayOf(
        "pay_kako",
        "pay_toss",
        "pay_samsung",
    )

    val us_payiIcons = arrayOf("pay_amazon")
    val es_payiIcons = arrayOf("pay_mercado", "pay_pal")
    val japan_payiIcons = arrayOf("pay_line", "pay_pay")
    val id_payiIcons = arrayOf("pay_dana", "pay_gopay")
    override fun initView() {
        val list = mutableListOf<SelectDrawalBean>()
        // ?.apply puts the looked-up resource id in this, so each bean gets the key as name and
        // the drawable as icon, and starts unselected.
        pt_payiIcons.forEach {
            allDrawalMap[it]?.apply {
                list.add(SelectDrawalBean(it, this, false))
            }
        }
        val adapter = SelectDrawalAdapter()
        mbinding.recyclerView.layoutManager = GridLayoutManager(context, 3)
        mbinding.recyclerView.adapter = adapter
        adapter.refreshData(list)
        mbinding.recyclerView.addItemDecoration(
            GridItemDecoration(
                SizeUtils.dp2px(8.0f),
                SizeUtils.dp2px(12.0f)
            )
        )
        // Null until a tile is tapped; both listeners below share this captured variable.
        var selected: SelectDrawalBean? = null
        // Rebuilds every entry with isSelect = (index == pos), then refreshes the adapter and
        // keeps m. For example, tapping pos 3 of five gives false, false, false, true, false.
        adapter.setOnItemClickListener { m, pos ->

            list.forEachIndexed { index: Int, selectDrawalBean: SelectDrawalBean ->
                list[index] = selectDrawalBean.copy(isSelect = index == pos)
            }
            adapter.refreshData(list)
            selected = m

        }
        mbinding.rewardCoin.text = CoinHelper.formatMoney(money)
        mbinding.confirmButton.setOnClickListener {
            if (selected == null) {
                Toast.makeText(
                    context,
                    MyApp.mInstance.getString(R.string.toast_select_drawal),
                    Toast.LENGTH_SHORT
                ).show()
                return@setOnClickListener
            }

            // Here the callback runs while the dialog is still showing, and dismiss follows it.
            // The null check above guarantees that selected!! succeeds.
            onSelectBean(selected!!)
            dismiss()
        }
        mbinding.close.setOnClickListener {
            dismiss()
        }
    }

    override fun getViewBinding(): DialogSelectWithdrawalBinding {
        return DialogSelectWithdrawalBinding.inflate(
            layoutInflater
        )
    }


    inner class SelectDrawalAdapter :
        BaseAdapter<SelectDrawalBean, ItemSelectDrawalBinding>() {
        override fun createBinding(
            inflater: LayoutInflater,
            parent: ViewGroup,
            viewType: Int
        ): ItemSelectDrawalBinding {
            return ItemSelectDrawalBinding.inflate(inflater)
        }

        override fun onBind(
            holder: BaseBindingViewHolder<ItemSelectDrawalBinding>,
            item: SelectDrawalBean,
            position: Int
        ) {
            // Binds from getItem(position) and returns early if that yields null. scaleX and
            // scaleY enlarge the drawn icon 1.5 times without changing its layout size, and
            // selectedState is visible only for the flagged bean.
            val data = getItem(position) ?: return
            holder.binding.drawalIcon.setImageResource(data.icon)
            holder.binding.drawalIcon.scaleX = 1.5f
            holder.binding.drawalIcon.scaleY = 1.5f
            if (data.isSelect) {
                holder.binding.selectedState.visibility = View.VISIBLE


            } else {
                holder.binding.selectedState.visibility = View.GONE
            }
        }

    }
}
