// Stand-in for the Aria downloader's manager as the SDK's shaded, older Aria names it
// (com.melsaro.sdk.downloads.aria.core.AriaManager: getInstance(Context), getTask(Object)); it hands
// on to the served Aria 3.8.16 (me.laoyuyu.aria).
package com.melsaro.sdk.downloads.aria.core;

import android.content.Context;

import com.arialyy.aria.core.Aria;
import com.arialyy.aria.core.download.DownloadEntity;
import com.arialyy.aria.core.queue.DTaskQueue;
import com.arialyy.aria.core.task.DownloadTask;

import java.util.List;

public class AriaManager {
    private static AriaManager instance;

    private AriaManager() {
    }

    public static synchronized AriaManager getInstance(Context context) {
        Aria.get(context);
        if (instance == null) {
            instance = new AriaManager();
        }
        return instance;
    }

    /** The download that the host object started and that is running, or null. */
    public DownloadTask getTask(Object targetObj) {
        List<DownloadEntity> running = Aria.download(targetObj).getDRunningTask();
        if (running == null || running.isEmpty()) {
            return null;
        }
        return DTaskQueue.getInstance().getTask(running.get(0).getKey());
    }
}
