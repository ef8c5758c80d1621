/*
 * Shows a withdrawal-method picker for the amount in money. initView builds one SelectDrawalBean
 * for each method listed under the currency code that CoinHelper reports, and shows the beans in a
 * three-column grid. Tapping a tile rebuilds the list so only that position is flagged, then
 * renders it again. Confirm closes the dialog and hands the chosen bean to onSelectBean, or shows
 * a toast if nothing was picked. The inner adapter draws each bean's icon and its selected marker.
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

class SelectCardDialog(
    context: Context,
    var money: Double,
    onSelect: (SelectDrawalBean) -> Unit
) : BaseDialog<DialogSelectWithdrawalBinding>(context) {

    /**
     * Held in a var and read when confirm is clicked, so reassigning it before then changes which
     * receiver gets the choice.
     */
    var onSelectBean: (SelectDrawalBean) -> Unit = onSelect

    /**
     * Maps each method id to its icon resource; the id also becomes SelectDrawalBean.name.
     */
    val allDrawalMap = mapOf(
        "PH-WALLET-GCASH" to R.drawable.pay_gcash,
        "ID-WALLET-DANA" to R.drawable.pay_dana,
        "BR-WALLET-PAGBANK" to R.drawable.pay_pagbank,
        "ID-WALLET-OVO" to R.drawable.pay_ovo,
        "BR-REALTIME_PAYMENT-PIX" to R.drawable.pay_pix,
        "PH-WALLET-LAZADAPH" to R.drawable.pay_lazada
    )

    val pt_payiIcons = arrayOf(
        "BR-REALTIME_PAYMENT-PIX",
        "BR-WALLET-PAGBANK",
    )
    val fil_payiIcons = arrayOf(
        "PH-WALLET-GCASH", "PH-WALLET-LAZADAPH"
    )

    val id_payiIcons = arrayOf(
        "ID-WALLET-OVO", "ID-WALLET-DANA"
    )

    override fun initView() {
        val list = mutableListOf<SelectDrawalBean>()
        // Only PH, BR and ID fill the list. Any other code leaves it empty, so the grid shows
        // nothing and confirm can only toast. The safe call skips any id that is absent from
        // allDrawalMap.
        when (CoinHelper.getCurrencyCode()) {
            "PH" -> {
                fil_payiIcons.forEach {
                    allDrawalMap[it]?.apply {
                        list.add(SelectDrawalBean(it, this, false))
                    }
                }
            }

            "BR" -> {
                pt_payiIcons.forEach {
                    allDrawalMap[it]?.apply {
                        list.add(SelectDrawalBean(it, this, false))
                    }
                }
            }

            "ID" -> {
                id_payiIcons.forEach {
                    allDrawalMap[it]?.apply {
                        list.add(SelectDrawalBean(it, this, false))
                    }
                }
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
        // Shared by the tile and confirm listeners; it stays null until the first tile tap.
        var selected: SelectDrawalBean? = null
        // Replaces every entry with a copy whose isSelect is true only at pos. For example, three
        // tiles and a tap on pos 1 give false, true, false. It then stores the item passed to the
        // listener.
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
            // The dialog is dismissed before the callback runs, and the null check above makes
            // selected!! hold.
            dismiss()
            onSelectBean(selected!!)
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
            // Reads the bean through getItem rather than the item argument, and binds nothing if
            // it yields null. The 1.5 scale enlarges the drawn icon without changing its measured
            // size.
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
