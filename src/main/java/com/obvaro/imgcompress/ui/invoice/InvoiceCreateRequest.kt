/*
 * Body sent to createInvoice: the order's identifiers plus the invoice details object.
 */
package com.obvaro.imgcompress.ui.invoice

data class InvoiceCreateRequest(var tradeNo: String = "",
                var tradeId: String = "",
                var receiptInfo: InvoiceInf = InvoiceInf()
) : BaseModel()
