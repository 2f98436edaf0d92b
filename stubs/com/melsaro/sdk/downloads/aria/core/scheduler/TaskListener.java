// Stand-in for the Aria downloader's task listener as the SDK's shaded, older Aria names it
// (com.melsaro.sdk.downloads.aria.core.scheduler.TaskListener): told when a task starts and ends.
package com.melsaro.sdk.downloads.aria.core.scheduler;

public interface TaskListener<ENTITY> {
    void onTaskPre(ENTITY entity);

    void onTaskComplete(ENTITY entity);
}
