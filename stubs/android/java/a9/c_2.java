package a9;

import android.content.Context;

import com.google.android.gms.security.ProviderInstaller;

/**
 * Stand-in for play-services-basement's internal ProviderInstaller task under its short name (the
 * AsyncTask ProviderInstaller.installIfNeededAsync runs; not exposed): execute() starts that public
 * call. WhiteLabelMainActivity.onCreate/onPostResume.
 */
public final class c_2 {

    public final Context context;

    public final ProviderInstaller.ProviderInstallListener listener;

    public c_2(final Context context, final ProviderInstaller.ProviderInstallListener listener) {
        this.context = context;
        this.listener = listener;
    }

    public final void execute(final Void... params) {
        ProviderInstaller.installIfNeededAsync(context, listener);
    }
}
