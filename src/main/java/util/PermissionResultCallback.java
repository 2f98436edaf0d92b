/*
 * Both outcomes go through StorageAccessAction.call. onGranted passes all, so a partial grant
 * counts as denied, and onDenied passes false whether or not never is set.
 */
package util;

import android.app.Activity;

import com.hjq.permissions.OnPermissionCallback;

import java.util.List;

import picker.StorageAccessAction;

/**
 * ImgSelectActivity 的存储权限结果：全部授予才加载图片，否则按未授权继续
 */
public final class PermissionResultCallback implements OnPermissionCallback {
    private final StorageAccessAction action;
    private final Activity activity;

    public PermissionResultCallback(StorageAccessAction action, Activity activity) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public void onGranted(List<String> permissions, boolean all) {
        action.call(all);
    }

    @Override
    public void onDenied(List<String> permissions, boolean never) {
        action.call(false);
    }
}
