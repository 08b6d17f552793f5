/*
 * Names the DownloadManager failure codes so that a failure reason can be shown by name.
 * DownloadCompleteReceiver matches a reason against code and uses ERROR_UNKNOWN when nothing
 * matches.
 */
package com.vallera.branovan.android.client.whitelabel.lib.utils;

import android.app.DownloadManager;

public enum DownloadError {
    ERROR_FILE_ERROR(DownloadManager.ERROR_FILE_ERROR),
    ERROR_HTTP_DATA_ERROR(DownloadManager.ERROR_HTTP_DATA_ERROR),
    ERROR_INSUFFICIENT_SPACE(DownloadManager.ERROR_INSUFFICIENT_SPACE),
    ERROR_UNHANDLED_HTTP_CODE(DownloadManager.ERROR_UNHANDLED_HTTP_CODE),
    ERROR_UNKNOWN(DownloadManager.ERROR_UNKNOWN),
    ERROR_CANNOT_RESUME(DownloadManager.ERROR_CANNOT_RESUME),
    ERROR_TOO_MANY_REDIRECTS(DownloadManager.ERROR_TOO_MANY_REDIRECTS),
    ERROR_DEVICE_NOT_FOUND(DownloadManager.ERROR_DEVICE_NOT_FOUND);

    /**
     * The DownloadManager constant this entry stands for. The codes are distinct, so at most one
     * entry matches a reason.
     */
    public final int code;

    DownloadError(int code) {
        this.code = code;
    }
}
