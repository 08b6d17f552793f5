/*
 * Reacts to a download-complete broadcast by looking up the download's row in DownloadManager and
 * telling the user whether it succeeded or failed. Success shows themed text, and failure maps the
 * row's reason to a DownloadError name. Messages appear on the context given at construction,
 * while theme text is looked up through the broadcast's context.
 */
package com.vallera.branovan.android.client.whitelabel.lib.utils;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;

import com.mbplc.sizzlingapp.R;

import java.util.Arrays;

import app.dispatch.PayloadDispatcher;

public final class DownloadCompleteReceiver extends BroadcastReceiver {
    public final Context context;
    public final DownloadManager downloadManager;
    public final WhiteLabelViewUtils notifier;

    public DownloadCompleteReceiver(DownloadManager downloadManager, Context context, WhiteLabelViewUtils viewUtils) {
        this.downloadManager = downloadManager;
        this.context = context;
        this.notifier = viewUtils;
    }

    @Override // android.content.BroadcastReceiver
    public final void onReceive(Context ctx, Intent intent) {
        // Uses -1 when the broadcast carries no id.
        long longExtra = intent.getLongExtra("extra_download_id", -1L);
        DownloadManager.Query query = new DownloadManager.Query();
        query.setFilterById(longExtra);
        Cursor cursor = this.downloadManager.query(query);
        // With no matching row neither message appears, but the cursor is still closed below.
        if (cursor.moveToFirst()) {
            int columnIndex = cursor.getColumnIndex("status");
            int status = cursor.getInt(columnIndex);
            Context context = this.context;
            // 8 and 16 are DownloadManager.STATUS_SUCCESSFUL and STATUS_FAILED. Pending, running
            // or paused rows show nothing.
            if (8 == status) {
                WhiteLabelViewUtils.showMessage(context, PayloadDispatcher.getThemeHolder(ctx).getOverriddenText(R.string.EE_DOWNLOAD_COMPLETE));
            } else if (16 == cursor.getInt(columnIndex)) {
                int reason = cursor.getInt(cursor.getColumnIndex("reason"));
                DownloadError downloadError = null;
                // A linear search by code. A reason that matches no entry falls back to
                // ERROR_UNKNOWN.
                for (DownloadError error : DownloadError.values()) {
                    if (error.code == reason) {
                        downloadError = error;
                        break;
                    }
                }
                if (downloadError == null) {
                    downloadError = DownloadError.ERROR_UNKNOWN;
                }
                // For example, a reason equal to DownloadManager.ERROR_INSUFFICIENT_SPACE gives
                // "Download failed: ERROR_INSUFFICIENT_SPACE".
                String format = String.format("Download failed: %s", Arrays.copyOf(new Object[]{downloadError.name()}, 1));
                WhiteLabelViewUtils.showMessage(context, format);
            }
        }
        cursor.close();
    }
}
