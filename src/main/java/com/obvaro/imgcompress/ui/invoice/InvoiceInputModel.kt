/*
 * One row in the invoice form. isMust marks a required row, and inputMsg holds the text that the
 * apply button checks.
 */
package com.obvaro.imgcompress.ui.invoice

data class InvoiceInputModel(var type: Int = 0,
                             var title:String="",
                             var hint:String="",
                             var inputMsg:String="",
                             var isMust:Boolean = true,
                             var canModify:Boolean = true
) : BaseModel()
