/*
 * Declares an empty class in the pay package with no members.
 */
package com.obvaro.imgcompress.pay;

public class WeiXinPay {
}
