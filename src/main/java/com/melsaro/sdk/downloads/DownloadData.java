/*
 * Holder pairing a download ad model with its task, id and URL.
 */
package com.melsaro.sdk.downloads;

import com.melsaro.sdk.core.model.DownloadAdModel;
import com.arialyy.aria.core.task.DownloadTask;

public class DownloadData {
    public  DownloadAdModel adModel;
    public int id;
    public String url;
    public DownloadTask task;
}
