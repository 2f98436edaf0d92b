package permission

/**
 * 权限申请结果回调（BasicActivity 在 onRequestPermissionsResult 中回调）
 */
interface PermissionCallback {
    /**
     * @param granted 被拒绝时，true 表示已被永久拒绝（需去设置页开启）
     */
    fun onPermissionResult(granted: Boolean)
}
