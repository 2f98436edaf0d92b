package holder

import callback.ExpressBase
import com.advance.AdvanceBaseAdspot
import com.obvaro.imgcompress.ad.AdvanceAD

/**
 * 信息流/激励广告的持有者：express 为广告位，advanceAD 为其所属的 AdvanceAD，callback 在广告失败或关闭时调用。
 */
class ExpressHolder(
    val express: AdvanceBaseAdspot?,
    val advanceAD: AdvanceAD,
    val type: Int,
    val callback: () -> Unit
) : ExpressBase
