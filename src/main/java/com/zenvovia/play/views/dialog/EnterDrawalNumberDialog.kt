/*
 * Collects an account number for a chosen payout method and shows that method's icon scaled to
 * 1.5x. A text watcher keeps the trimmed input in a local variable. Confirm validates it, saves it
 * under balance_account, runs the callback and dismisses; invalid input only shows a toast.
 */
package com.zenvovia.play.views.dialog

import android.content.Context
import android.widget.Toast
import android.text.Editable
import android.text.TextWatcher
import com.zenvovia.play.MyApp
import com.zenvovia.play.R
import com.zenvovia.play.base.BaseDialog
import com.zenvovia.play.databinding.DialogWithdrawalInformationBinding
import com.zenvovia.play.datastore.DataStoreHelper
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch

class EnterDrawalNumberDialog(bean: SelectDrawalBean, context: Context,onBind:()-> Unit):BaseDialog<DialogWithdrawalInformationBinding>(context) {
    private val enterBind=onBind
    private val selectDrawalBean=bean
    override fun initView() {
        mbinding.drawalIcon.setImageResource(selectDrawalBean.icon)
        mbinding.drawalIcon.scaleX=1.5f
        mbinding.drawalIcon.scaleY=1.5f

        // Holds the latest trimmed text. It starts empty, so confirming before typing fails
        // validation.
        var drawalNumber=""
        mbinding.editDrawal.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(s: Editable?) {
                drawalNumber=s.toString().trim()
            }
        })
        mbinding.confirmButton.setOnClickListener {
            if (checkNumber(drawalNumber)){
                // The save runs in a new coroutine, so the callback and dismiss below do not wait
                // for it.
                MainScope().launch {
                    DataStoreHelper.put("balance_account",drawalNumber)
                }
                enterBind.invoke()
                dismiss()
            }else{
                Toast.makeText(context,MyApp.mInstance.getString(R.string.invailed_message_input), Toast.LENGTH_SHORT).show()
            }
        }
        mbinding.close.setOnClickListener {
            dismiss()
        }
    }


    /**
     * Accepts digits with at most one decimal part and a total length of 8 to 20. "12345678" and
     * "1234.5678" pass; "1234567" and "12345678." fail.
     */
    private fun checkNumber(s: String): Boolean {
        if (s.matches(Regex("[0-9]+(\\.[0-9]+)?")) && s.length >= 8&&s.length<21){
            return true
        }
        return false
    }


    override fun getViewBinding(): DialogWithdrawalInformationBinding {
        return DialogWithdrawalInformationBinding.inflate(layoutInflater)
    }

}
