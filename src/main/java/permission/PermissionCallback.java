package permission;

import app.dispatch.DefaultsFactory;

import com.vallera.branovan.android.client.whitelabel.lib.WhiteLabelApplication;
import com.vallera.branovan.android.client.whitelabel.lib.utils.BluetoothEnableCallback;

import logging.LogHolder;

/**
 * Kind 7: the storage permission asked for before a web image download below API 29; once granted
 * the download runs (DefaultsFactory kind 19), otherwise nothing is saved.
 */
public final class PermissionCallback implements BluetoothEnableCallback {
    public final DefaultsFactory downloader;
    public final String url;
    public final WhiteLabelApplication application;
    public final int kind;

    public PermissionCallback(DefaultsFactory downloader, String url, WhiteLabelApplication application, int kind) {
        this.downloader = downloader;
        this.url = url;
        this.application = application;
        this.kind = kind;
    }

    @Override
    public void onResult(boolean granted) {
        if (granted) {
            this.downloader.downloadImage(this.application, this.url);
        } else {
            LogHolder.logger.debug("Storage permission refused, not downloading %s", this.url);
        }
    }
}
