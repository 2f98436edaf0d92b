/*
 * Toast text order: the success message first, then the given error, then a generic failure when
 * error is null or empty.
 */
package feedback

/**
 * Toast for the result of removing works: success when at least one went, else the last error.
 */
object ResultTips {
    fun show(error: String?, success: Boolean) {
        com.hjq.toast.e.n(if (success) "删除成功" else if (error.isNullOrEmpty()) "删除失败" else error)
    }
}
