/*
 * One process-wide value starting at 0, seen from Java as a static field through @JvmField.
 */
package click

/**
 * Time of the last accepted tap or refresh, shared by the callers that ignore repeats within a
 * short gap.
 */
object ClickGuard {
    @JvmField
    var lastClickTime: Long = 0L
}
