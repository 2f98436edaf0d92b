/*
 * Wraps the server's receipt list, which defaults to an empty list.
 */
package com.obvaro.imgcompress.ui.invoice

data class InvoiceListResponse(
    var receiptList: ArrayList<InvoiceItem> = arrayListOf()
):BaseModel()
