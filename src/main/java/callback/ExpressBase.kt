package callback

/**
 * 广告加载回调的持有者（见 holder.ExpressHolder）
 */
interface ExpressBase
