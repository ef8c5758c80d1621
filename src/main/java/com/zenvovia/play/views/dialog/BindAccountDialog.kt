/*
 * Collects payout account details for the channel named by cardName, checks them, sends them as
 * JSON to bind the account, and then asks for a withdrawal. cardName must be set before the view
 * is set up, because initViews hides fields based on it and the bind click handler uses it to
 * choose both the checks and the payload. bindAccount shows a loading dialog and calls
 * BindAccountManager.bindAccount. On success it calls BindAccountManager.withdraw for the cash
 * entry currently selected in WithDrawlManager. UI results are moved to the main thread, and
 * onBindAccountListener is told only when both steps succeed.
 */
package com.zenvovia.play.views.dialog

import android.graphics.Color
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.widget.Toast
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.zenvovia.play.MyApp
import com.zenvovia.play.R
import com.zenvovia.play.adapter.BindAccountAdapter
import com.zenvovia.play.base.BaseVBDialog
import com.zenvovia.play.beans.AccountTypeBean
import com.zenvovia.play.beans.Cash
import com.zenvovia.play.databinding.DialogBindAccountBinding
import com.zenvovia.play.manager.BindAccountManager
import com.zenvovia.play.manager.WithDrawlManager
import com.google.gson.Gson
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class BindAccountDialog : BaseVBDialog<DialogBindAccountBinding>() {
    /**
     * Called only after the bind and the following withdrawal both succeed; a failure in either
     * step never reaches it.
     */
    var onBindAccountListener:OnBindAccountListener? = null
    /**
     * Channel key that drives initViews, the checks and the payload shape. If the value matches
     * none of the cases, every field stays visible, the checks pass, and an empty string is sent
     * as the payload.
     */
    var cardName: String = ""
    /**
     * Holds the code of the option picked in showSelectAccount, such as "E" when "email" is
     * picked. It is checked and sent only for BR-REALTIME_PAYMENT-PIX.
     */
    var accountType = ""

    /**
     * Payload for BR-REALTIME_PAYMENT-PIX; Gson writes each property name as a JSON key.
     */
    data class WitchDataOne(
        val documentId: String,  // CPF 号
        val accountType: String, // 账户类型
        val accountNo: String,       // 账户号码
        val fullName: String         // 完整姓名
    )

    /**
     * Payload for BR-WALLET-PAGBANK: the same fields as WitchDataOne but without an account type.
     */
    data class WitchDataTwo(
        val documentId: String,      // CPF 号
        val accountNo: String,       // 账户号码
        val fullName: String         // 完整姓名
    )

    /**
     * Payload shared by the four wallet channels that ask only for account number and full name.
     */
    data class WitchDataThree(
        val accountNo: String,       // 账户号码
        val fullName: String         // 完整姓名
    )

    override fun inflateBinding(inflater: LayoutInflater): DialogBindAccountBinding {
        return DialogBindAccountBinding.inflate(inflater)
    }

    override fun initView() {
        // The user cannot dismiss the dialog with back or an outside tap; it closes only through
        // the close icon or a bind or withdrawal result.
        isCancelable = false
        initViews()
    }

    fun initViews() {
        // The hidden fields match the checks in setListeners: wallets without CPF hide both rows,
        // PAGBANK keeps CPF, and PIX keeps every field.
        when (cardName) {
            "ID-WALLET-OVO" ->{
                binding.tAccountType.visibility = View.GONE
                binding.rAccountType.visibility = View.GONE
                binding.tCpf.visibility = View.GONE
                binding.eCpf.visibility = View.GONE
            }
            "PH-WALLET-LAZADAPH" ->{
                binding.tAccountType.visibility = View.GONE
                binding.rAccountType.visibility = View.GONE
                binding.tCpf.visibility = View.GONE
                binding.eCpf.visibility = View.GONE
            }
            "PH-WALLET-GCASH" ->{
                binding.tAccountType.visibility = View.GONE
                binding.rAccountType.visibility = View.GONE
                binding.tCpf.visibility = View.GONE
                binding.eCpf.visibility = View.GONE
            }
            "BR-WALLET-PAGBANK" ->{
                binding.tAccountType.visibility = View.GONE
                binding.rAccountType.visibility = View.GONE
            }
            "ID-WALLET-DANA" ->{
                binding.tAccountType.visibility = View.GONE
                binding.rAccountType.visibility = View.GONE
                binding.tCpf.visibility = View.GONE
                binding.eCpf.visibility = View.GONE
            }
            "BR-REALTIME_PAYMENT-PIX" ->{

            }
        }
    }

    override fun setListeners() {
        binding.tBind.setOnClickListener {
            // Starts as true, so a channel with no case below skips checking.
            var isValid = true // 验证是否输入完整

            // 根据不同的 cardName 验证不同的输入框
            when (cardName) {
                "ID-WALLET-OVO", "PH-WALLET-LAZADAPH", "PH-WALLET-GCASH" -> {
                    // Text is trimmed first, so input made only of spaces counts as empty.
                    isValid = !TextUtils.isEmpty(binding.eAccount.text.trim().toString()) &&
                            !TextUtils.isEmpty(binding.eFullName.text.trim().toString())
                }
                "ID-WALLET-DANA" -> {
                    isValid = !TextUtils.isEmpty(binding.eAccount.text.trim().toString()) &&
                            !TextUtils.isEmpty(binding.eFullName.text.trim().toString())
                }
                "BR-REALTIME_PAYMENT-PIX" -> {
                    // PIX also needs an account type picked from the list; until then accountType
                    // is empty and this check fails.
                    isValid = !TextUtils.isEmpty(binding.eCpf.text.trim().toString()) &&
                            !TextUtils.isEmpty(accountType) &&
                            !TextUtils.isEmpty(binding.eAccount.text.trim().toString()) &&
                            !TextUtils.isEmpty(binding.eFullName.text.trim().toString())
                }
                "BR-WALLET-PAGBANK" -> {
                    isValid = !TextUtils.isEmpty(binding.eCpf.text.trim().toString()) &&
                            !TextUtils.isEmpty(binding.eAccount.text.trim().toString()) &&
                            !TextUtils.isEmpty(binding.eFullName.text.trim().toString())
                }
            }

            // On failure the dialog stays open with the user's input kept, and no request is made.
            if (!isValid) {
                Toast.makeText(context,
                    MyApp.mInstance!!.getString(R.string.invailed_message_input),
                    Toast.LENGTH_SHORT
                ).show()
                return@setOnClickListener
            }

            // 根据不同的 cardName 构造不同的请求数据
            val witchData = when (cardName) {
                "BR-REALTIME_PAYMENT-PIX" -> {
                    val witch = WitchDataOne(
                        documentId = binding.eCpf.text.trim().toString(),
                        accountType = accountType,
                        accountNo = binding.eAccount.text.trim().toString(),
                        fullName = binding.eFullName.text.trim().toString()
                    )
                    Gson().toJson(witch)
                }

                "BR-WALLET-PAGBANK" -> {
                    val witch = WitchDataTwo(
                        documentId = binding.eCpf.text.trim().toString(),
                        accountNo = binding.eAccount.text.trim().toString(),
                        fullName = binding.eFullName.text.trim().toString()
                    )
                    Gson().toJson(witch)
                }

                "ID-WALLET-OVO",
                "PH-WALLET-LAZADAPH",
                "PH-WALLET-GCASH",
                "ID-WALLET-DANA" -> {
                    val witch = WitchDataThree(
                        accountNo = binding.eAccount.text.trim().toString(),
                        fullName = binding.eFullName.text.trim().toString()
                    )
                    Gson().toJson(witch)
                }

                else -> {
                    ""
                }
            }

            bindAccount(witchData)
        }


        binding.iClose.setOnClickListener {
            // The AllowingStateLoss variant avoids an exception if the host state has already been
            // saved.
            dismissAllowingStateLoss()
        }
        binding.rAccountType.setOnClickListener {
            showSelectAccount()
        }
    }

    fun bindAccount(witchInfo:String) {
        // The loading dialog is attached to this dialog's childFragmentManager, so it lives inside
        // this dialog.
        val loadingDialog = MyLoadingDialog.newInstance()
        loadingDialog.show(childFragmentManager,MyLoadingDialog::class.java.simpleName)
        BindAccountManager.bindAccount(cardName,witchInfo,object :BindAccountManager.BindAccountListener{
            override fun onSuccess() {//绑定成功
                // Uses the shared selection in WithDrawlManager; currentBalanceIndex must be a
                // valid index into cashList, and that element must be a Cash, or this line throws.
                val cashList = WithDrawlManager.cashList
                val currentBalanceIndex = WithDrawlManager.currentBalanceIndex
                val cashInfo = cashList.get(currentBalanceIndex) as Cash
                // Besides the cash id, the request sends withdrawCountry and bindAccountId as they
                // are held on BindAccountManager when the bind succeeds.
                BindAccountManager.withdraw(cashInfo.cash_id.toString(),BindAccountManager.withdrawCountry,
                    BindAccountManager.bindAccountId,object :BindAccountManager.BindAccountListener{
                        override fun onSuccess() {
                            // UI work is launched on Dispatchers.Main whatever thread the callback
                            // arrives on; since it runs in this dialog's lifecycleScope, it is
                            // cancelled if the dialog is destroyed first.
                            lifecycleScope.launch(Dispatchers.Main) {
                                loadingDialog.hide()
                                dismissAllowingStateLoss()
                                activity?.let {
                                    Toast.makeText(it,getString(R.string.withdraw_success_hint),Toast.LENGTH_SHORT).show()
                                }
                                onBindAccountListener?.onSuccess()
                            }
                        }

                        // If the withdrawal fails, the dialog closes with no toast and no listener
                        // call, even though the bind itself succeeded.
                        override fun onFailed() {
                            lifecycleScope.launch(Dispatchers.Main) {
                                loadingDialog.hide()
                                dismissAllowingStateLoss()
                            }
                        }

                        override fun onSuccess(any: Any) {

                        }
                    })
            }

            // If the bind fails, only the loading dialog is hidden, so the form stays open for
            // another attempt.
            override fun onFailed() {
                lifecycleScope.launch(Dispatchers.Main) {
                    loadingDialog.hide()
                }
            }

            override fun onSuccess(any: Any) {

            }
        })
    }

    fun showSelectAccount() {
        activity?.let {
            // Four fixed options: the first argument is the label shown and the second is the code
            // stored in accountType.
            val types = ArrayList<AccountTypeBean>()
            types.add(AccountTypeBean("email","E"))
            types.add(AccountTypeBean("phone","P"))
            types.add(AccountTypeBean("CPF/CNPJ","C"))
            types.add(AccountTypeBean("EVP","B"))

            binding.eRecyclerView.visibility = View.VISIBLE
            binding.eRecyclerView.layoutManager = LinearLayoutManager(it,LinearLayoutManager.VERTICAL,
                false)
            // Each tap on the type row creates and sets a new adapter, replacing the one from the
            // last tap.
            val adapter = BindAccountAdapter()
            adapter.setData(types)
            adapter.setOnItemClickListener(object :BindAccountAdapter.OnItemClickListener{
                override fun onItemClick(pos: Int) {
                    binding.eRecyclerView.visibility = View.GONE
                    // pos indexes the same types list given to the adapter, so the label shown and
                    // the stored code come from one entry.
                    binding.tType.text = types[pos].name
                    binding.tType.setTextColor(Color.parseColor("#FFFFFF"))
                    accountType = types[pos].type
                }
            })
            binding.eRecyclerView.adapter = adapter
        }
    }

    override fun show(manager: FragmentManager, tag: String?) {
        // The isAdded check stops a second tap from adding this fragment twice, and
        // commitAllowingStateLoss lets the dialog be shown even after the host's state has been
        // saved.
        if (!isAdded) {
            manager.beginTransaction().add(this, tag)
                .commitAllowingStateLoss()
        }
    }

    /**
     * Notifies the host once an account has been bound and the withdrawal request has succeeded.
     */
    interface OnBindAccountListener {
        fun onSuccess()
    }
}
