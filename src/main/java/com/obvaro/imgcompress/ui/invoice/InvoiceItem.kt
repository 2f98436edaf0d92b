/*
 * Holds one order row; isSelected marks it for drawing, collecting its tradeNo and tradeId.
 */
package com.obvaro.imgcompress.ui.invoice

data class InvoiceItem(
    var tradeNo: String = "",
    var tradeId: String = "",
    var purchaseType: Int = 0,
    var purchaseTypeName: String = "",
    var payAmount: Double = 0.0,
    var receiptStatus: Int = 0,
    var isSelected: Boolean = false   //是否选中
):BaseModel()
