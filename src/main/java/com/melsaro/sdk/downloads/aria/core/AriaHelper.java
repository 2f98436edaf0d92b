/*
 * Resolves an AriaManager for a UI or component object by taking a Context from it, and fetches
 * that object's download task through the manager. getManager branches on the object's type, and
 * getDownloadTask passes the same object on to the manager's getTask. A nested listener supplies
 * empty implementations of the download task callbacks that ignore every event.
 */
package com.melsaro.sdk.downloads.aria.core;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.DialogFragment;
import android.app.Service;
import android.content.Context;
import android.os.Build;
import android.widget.PopupWindow;

import androidx.fragment.app.Fragment;

import com.arialyy.aria.core.download.DownloadEntity;
import com.arialyy.aria.core.task.DownloadTask;
import com.melsaro.sdk.downloads.aria.core.scheduler.TaskListener;

@TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1)
public class AriaHelper {
    public static AriaManager getManager(Object targetObj) {
        // Activity, Service and Application are Contexts themselves and are cast directly; every
        // other branch asks the object for its context.
        if (targetObj instanceof Activity || targetObj instanceof Service || targetObj instanceof Application) {
            return AriaManager.getInstance((Context) targetObj);
        } else if (targetObj instanceof DialogFragment) {
            // A fragment that is not attached returns a null context, and that value is passed on
            // unchanged.
            return AriaManager.getInstance(((DialogFragment) targetObj).getContext());
        } else if (targetObj instanceof Fragment) {
            return AriaManager.getInstance(((Fragment) targetObj).getContext());
        } else if (targetObj instanceof android.app.Fragment) {
            return AriaManager.getInstance(((android.app.Fragment) targetObj).getContext());
        } else if (targetObj instanceof PopupWindow) {
            // A PopupWindow has no context of its own, so the context of its content view is used;
            // this needs the content view to be set.
            return AriaManager.getInstance(((PopupWindow) targetObj).getContentView().getContext());
        } else if (targetObj instanceof Dialog) {
            return AriaManager.getInstance(((Dialog) targetObj).getContext());
        } else {
            // Any other type, and null, ends here with an IllegalArgumentException.
            throw new IllegalArgumentException("不支持的类型");
        }
    }

    /**
     * 获取下载任务
     *
     * @param targetObj 目标界面，支持{@link Activity}, {@link Service}, {@link Application},
     * {@link DialogFragment}, {@link Fragment}, {@link android.app.Fragment}, {@link PopupWindow}, {@link Dialog}
     */
    public static DownloadTask getDownloadTask(Object targetObj) {
        // Throws the same IllegalArgumentException as getManager for an unsupported object.
        return getManager(targetObj).getTask(targetObj);
    }

    /**
     * 空实现监听事件
     */
    public static class EmptyTaskListener implements TaskListener<DownloadEntity> {

        @Override
        public void onTaskPre(DownloadEntity downloadEntity) {

        }

        @Override
        public void onTaskComplete(DownloadEntity downloadEntity) {

        }

        public void onTaskStop(DownloadEntity downloadEntity) {

        }

        public void onTaskFail(DownloadEntity downloadEntity) {

        }

    }
}
