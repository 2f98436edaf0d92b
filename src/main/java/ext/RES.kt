package ext

import com.solraren.component.BasicApplication

/**
 * 字符串资源 id -> 文本
 */
val Int.RES: String
    get() = BasicApplication.getInstance().getString(this)
