package localization;

import android.content.Context;

import com.vallera.branovan.android.client.whitelabel.lib.utils.CommonUtils;

/**
 * The app's strings as the theme overrides them (CommonUtils.getLocalizedString), bound to a context.
 */
public final class LocalizedStrings {

    public final Context context;

    private LocalizedStrings(final Context context) {
        this.context = context;
    }

    public static LocalizedStrings from(final Context context) {
        return new LocalizedStrings(context);
    }

    public String getString(final int id) {
        return CommonUtils.getLocalizedString(context, id);
    }
}
