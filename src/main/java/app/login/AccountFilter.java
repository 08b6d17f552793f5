/*
 * Holds three captured values whose meaning depends on mode. Mode 0 fetches a token for the given
 * account through the helper, using the captured policy and callback. Any other mode is a
 * predicate over cache map entries: captured1 is the reference time, captured2 the cache and
 * captured3 an optional list of keys to keep.
 */
package app.login;

import com.microsoft.identity.client.IAccount;
import com.vallera.branovan.android.client.whitelabel.lib.azure.AzureHelper;
import com.vallera.branovan.android.client.whitelabel.lib.utils.WebViewCache;
import com.vallera.branovan.android.client.whitelabel.lib.utils.WebViewCacheEntry;

import kotlin.jvm.internal.Intrinsics;

import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class AccountFilter extends kotlin.jvm.internal.Lambda implements Function1 {

    public final int mode;

    public final Object captured1;

    public final Object captured2;

    public final Object captured3;

    @Override
    public final Object invoke(final Object obj) {
        switch (this.mode) {
            case 0:
                final IAccount account = (IAccount) obj;
                ((AzureHelper) this.captured1).tokenWithAccount(account, (LoginPolicy) this.captured2, (AuthCallback) this.captured3);
                return Unit.INSTANCE;
            default:
                final Map.Entry entry = (Map.Entry) obj;
                Intrinsics.checkNotNullParameter(entry, "<name for destructuring parameter 0>");
                final String key = (String) entry.getKey();
                final WebViewCacheEntry value = (WebViewCacheEntry) entry.getValue();
                // true when the entry is older than the cache lifetime or not among the given keys
                return Boolean.valueOf(
                                ((Date) this.captured1).getTime() - value.lastUsed.getTime()
                                        > TimeUnit.SECONDS.toMillis(((WebViewCache) this.captured2).ttl) ||
                                        (((List) this.captured3) != null
                                                ? !((List) this.captured3).contains(key)
                                                : false));
        }
    }

    /**
     * The captured values come first and the mode last. Each captured type must match the mode,
     * since invoke casts them and a mismatch throws ClassCastException.
     */
    public AccountFilter(final Object obj, final Object obj2, final Object obj3, final int i) {
        super(1);
        this.mode = i;
        this.captured1 = obj;
        this.captured2 = obj2;
        this.captured3 = obj3;
    }
}
