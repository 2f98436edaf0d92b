/*
 * Holds invoice details for the request, one string per input row topic. Every field defaults to
 * empty.
 */
package com.obvaro.imgcompress.ui.invoice

data class InvoiceInf(var companyName: String = "", // 公司名称
                      var taxId: String = "", // 纳税人识别号
                      var addressConcat: String = "", // 地址、电话
                      var bankAccount: String = "", // 开户行、银行账号
                      var receiptContent: String = "", // 开票内容
                      var email: String = "", // 收票邮箱
                      var personConcat: String = ""// 姓名，电话
) : BaseModel()
