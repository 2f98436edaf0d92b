/*
 * Shows the invoice rows for one of two tabs and lets the user pick rows to draw an invoice from.
 * requestData restyles the tab labels, clears the list and selection, shows the loading dialog,
 * then fills the list or the empty view from the server reply. The adapter callback and the
 * invoice-created event both lead to updateDrawButton, which recomputes hasSelection from the
 * rows' isSelected flags. The draw button reads that flag and passes the selected tradeNo and
 * tradeId values to the next screen as JSON strings.
 */
package com.obvaro.imgcompress.ui.invoice

import adapter.InvoiceAdapter
import android.content.Intent
import android.graphics.Paint
import android.os.Bundle
import android.view.View
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import auth.TokenStore
import com.obvaro.imgcompress.R
import com.obvaro.imgcompress.net.ApiClient
import com.obvaro.imgcompress.ui.kt.BaseActivity
import com.google.gson.Gson
import com.jeremyliao.liveeventbus.LiveEventBus
import dialog.LoadingDialog
import kotlinx.android.synthetic.main.activity_aim.*
import user.UserManager
import util.ToastUtil

/**
 * 描述：发票页面
 */

class InvoiceMainActivity : BaseActivity(R.layout.activity_aim) {
    companion object {
        const val DEFAULT_TAB = 0
    }
    /**
     * True when at least one row is selected; it is only recomputed in updateDrawButton.
     */
    private var hasSelection = false
    private var loadingDialog: LoadingDialog? = null
    /**
     * True selects the order tab (request type 0), false the other tab (type 1).
     */
    private var loadOrder = true
    private var selectedItem: InvoiceItem? = null

    /**
     * Runs with the tapped item, then refreshes the button so its background follows the rows'
     * flags.
     */
    private val adapter: InvoiceAdapter =
        InvoiceAdapter(mutableListOf()) {
            selectedItem = it
            updateDrawButton()
        }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        loadingDialog =
            LoadingDialog(
                this,
                "获取信息中···",
                true
            )
        rv_aim_order.layoutManager = LinearLayoutManager(this)
        rv_aim_order.adapter = adapter

        // Loads the order tab first, since loadOrder starts true.
        requestData()
        //点击事件
        iv_aim_close.setOnClickListener {
            finish()
        }
        tv_aim_over.setOnClickListener {
            loadOrder = false
            requestData()
        }
        tv_aim_order.setOnClickListener {
            loadOrder = true
            requestData()
        }
        btn_aim_draw.setOnClickListener {
            // Each selected row adds its tradeNo and tradeId at the same index, so the two lists
            // stay paired; for example, selecting two rows gives two entries in each list.
            if (hasSelection) {
                val invoiceIds: MutableList<String> = mutableListOf()
                val tradeIds: MutableList<String> = mutableListOf()
                val list: MutableList<InvoiceItem> = adapter.dataList
                for (data in list) {
                    if (data.isSelected) {
                        invoiceIds.add(data.tradeNo)
                        tradeIds.add(data.tradeId)
                    }
                }
                startActivity(Intent(this,ActInvoiceDrawMainActivity::class.java).apply {
                    putExtra(DataConstant.SELECT_INVOICE_ID, Gson().toJson(invoiceIds))
                    putExtra(DataConstant.SELECT_TRADE_ID, Gson().toJson(tradeIds))
                })
            } else {
                ToastUtil.show("请选择您已开票的订单！")
            }
        }
        // Reloads the current tab after an invoice is created; requestData clears the list first,
        // so the button refresh inside it leaves hasSelection false.
        LiveEventBus.get("createInvoiceSucc").observe(this) {
            hasSelection = false
            updateDrawButton()
            requestData()
        }
    }


    /**
     * 获取数据
     */
    private fun requestData() {
        //点击item的同时设置额字体的颜色
        var orderTvColor = ContextCompat.getColor(this, R.color.common_ui_theme)
        var overTvColor = ContextCompat.getColor(this, R.color.black)
        // The underline marks the active tab; setting flags to ANTI_ALIAS_FLAG removes the
        // underline from the other label.
        if (loadOrder) {
            tv_aim_order.paint.flags = Paint.UNDERLINE_TEXT_FLAG
            tv_aim_order.paint.isAntiAlias = true

            tv_aim_over.paint.flags = Paint.ANTI_ALIAS_FLAG
        } else {
            orderTvColor = ContextCompat.getColor(this, R.color.black)
            overTvColor = ContextCompat.getColor(this, R.color.common_ui_theme)

            tv_aim_over.paint.flags = Paint.UNDERLINE_TEXT_FLAG
            tv_aim_over.paint.isAntiAlias = true

            tv_aim_order.paint.flags = Paint.ANTI_ALIAS_FLAG
        }
        tv_aim_order.setTextColor(orderTvColor)
        tv_aim_over.setTextColor(overTvColor)
        val type = if (loadOrder) 0 else 1
        val token = TokenStore.getToken()
        val cid = UserManager.getInstance().cid
        // Without a cid no request is made, and the current rows stay on screen.
        if (cid.isNullOrEmpty()) {
            ToastUtil.show(getString(2131755560))
        } else {
            // Clears the rows and selection before the call, so old rows cannot be drawn while the
            // new list loads.
            adapter.setNewData(mutableListOf())
            selectedItem = null
            ll_aim_empty.visibility = View.GONE
            loadingDialog?.show()
            updateDrawButton()
            ApiClient.getService().getReceiptList(
                token,cid,type
            ).V(ApiClient.createObserver({
                dismissLoading()

                // An empty reply shows the empty view instead of a blank list.
                if (it.receiptList.size <= 0) {
                    showEmptyView()
                } else {
                    adapter.setNewData(it.receiptList)
                }
            }, {
                // On failure the list stays cleared and the empty view is shown.
                dismissLoading()
                showEmptyView()
            }))
        }



    }

    /**
     * 关闭加载框（页面已销毁时不处理）
     */
    private fun dismissLoading() {
        var isInvalid = false
        try {
            // The reply may arrive after the screen has closed, and the dialog is then left alone.
            isInvalid = isDestroyed || isFinishing
        } catch (error: Exception) {
            error.printStackTrace()
        }
        if (!isInvalid) {
            loadingDialog?.dismiss()
        }
    }

    /**
     * 刷新draw按钮
     */
    private fun updateDrawButton() {
        hasSelection = false
        val list: MutableList<InvoiceItem> = adapter.dataList
        for (data in list) {
            // OR-ing means one selected row is enough to make hasSelection true; an empty list
            // leaves it false.
            hasSelection = data.isSelected || hasSelection
        }
        val drawable = if (hasSelection) ContextCompat.getDrawable(this,
            2131165436
        )
        else ContextCompat.getDrawable(this,
            2131165437
        )
        btn_aim_draw.background = drawable
    }
    /**
     * 显示空数据
     */
    private fun showEmptyView() {
        ll_aim_empty.visibility = View.VISIBLE
        // The empty-state text depends on which tab is active.
        val text = if (loadOrder) getString(2131755230) else getString(R.string.invoice_none_bill)
        tv_aim_empty.text = text
    }

}
