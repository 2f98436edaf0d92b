/*
 * Screen where the user fills in invoice details for an order and submits them. The order's
 * tradeId and tradeNo come in through the Intent, and a list of seven input rows is handed to the
 * adapter. The apply button checks that every required row has text before calling createInvoice
 * with the request. On success it shows a toast, posts "createInvoiceSucc" on the event bus and
 * closes.
 */
package com.obvaro.imgcompress.ui.invoice

import account.AccountManager
import android.os.Bundle
import android.widget.ImageView
import androidx.appcompat.widget.AppCompatButton
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.obvaro.imgcompress.R
import com.obvaro.imgcompress.net.ApiClient
import com.obvaro.imgcompress.ui.kt.BaseActivity
import com.jeremyliao.liveeventbus.LiveEventBus
import params.CommonParams
import recycler.InvoiceInputAdapter
import util.ToastUtil

class InvoiceCreateActivity : BaseActivity(R.layout.activity_invoice_create) {
    var request = InvoiceCreateRequest()
    /**
     * The adapter gets the same InvoiceInf object that request holds, so this line must follow the
     * request field; reassigning request afterwards would leave the adapter with the old object.
     */
    private val adapter = InvoiceInputAdapter(arrayListOf(), request.receiptInfo)
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        //获取前序页面传递的相关信息
        val invoiceItem = intent.getSerializableExtra("selOrderInf") as InvoiceItem
        request.tradeId = invoiceItem.tradeId
        request.tradeNo = invoiceItem.tradeNo

        // Rows 1–6 are required and row 7 is optional. Row 5 starts with inputMsg already set and
        // canModify false, so it never blocks the required check.
        adapter.setData(arrayListOf(InvoiceInputModel(1, "公司名称", "请输入申请内容", "", true),
            InvoiceInputModel(2, "纳税人识别号", "开票信息", "", true),
            InvoiceInputModel(3, "地址、电话", "开票信息", "", true),
            InvoiceInputModel(4, "开户银行、账号", "开票信息", "", true),
            InvoiceInputModel(5, "开票内容", "信息技术服务费", "信息技术服务费", true, false),
            InvoiceInputModel(6, "接收发票邮箱", "请正确输入邮箱地址", "", true),
            InvoiceInputModel(7, "姓名、电话号码", "请输入联系方式，以便于有问题时我们联系您", "", false),
        ))
        AccountManager.getUser().cid == "121"

        //关闭界面
        findViewById<ImageView>(R.id.iv_aid_close).setOnClickListener {
            finish()
        }

        //申请发票点击事件
        findViewById<AppCompatButton>(R.id.btn_aid_apply).setOnClickListener {
            //确认必填项已填写
            var isBreak = false
            // Stops at the first required row whose inputMsg is empty. For example, if only row 7
            // is blank, the request is still sent. A row holding only spaces counts as filled.
            jump@ for (item in adapter.items) {
                if (item.isMust && item.inputMsg.isEmpty()) {
                    isBreak = true
                    break@jump
                }
            }
            if (isBreak) {
                ToastUtil.show(getString(R.string.plse_fill_must_field))
                return@setOnClickListener
            }
            applyInvoice()
        }
        findViewById<RecyclerView>(R.id.rv_aid_input).apply {
            layoutManager = LinearLayoutManager(this@InvoiceCreateActivity)
            adapter = this@InvoiceCreateActivity.adapter
        }
    }

    private fun applyInvoice() {
        // The lambda runs only on success. It toasts, notifies listeners of "createInvoiceSucc"
        // and then closes the screen.
        ApiClient.getService().createInvoice(CommonParams.create(), request).subscribe(ApiClient.createObserver<Any>({
            ToastUtil.show(getString(R.string.app_succ))
            LiveEventBus.get("createInvoiceSucc").post("createInvoiceSucc")
            finish()
        }))
    }
}
