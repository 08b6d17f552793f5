/*
 * Immutable sign-in options, read from a pair holder, that carry a silent-sign-in flag and an
 * account name. Two instances compare equal, and hash alike, exactly when both of these fields
 * match.
 */
package app.auth;

import java.util.Arrays;

import app.workdb.FullSizeViewHolder;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.internal.Objects;

public final class SignInOptions implements Api.ApiOptions {
    public static final SignInOptions DEFAULT = new SignInOptions(new FullSizeViewHolder(13));
    public final String accountName;
    public final boolean allowSilent;

    /**
     * The holder's first slot must hold a Boolean, because it is unboxed and a null there throws.
     * The second slot must hold a String or null.
     */
    public SignInOptions(FullSizeViewHolder fullSizeViewHolder) {
        this.allowSilent = ((Boolean) fullSizeViewHolder.first).booleanValue();
        this.accountName = (String) fullSizeViewHolder.second;
    }

    public final boolean equals(Object obj) {
        if (obj != this) {
            if (!(obj instanceof SignInOptions)) {
                return false;
            }
            SignInOptions signInOptions = (SignInOptions) obj;
            if (!Objects.equal(null, null) || this.allowSilent != signInOptions.allowSilent || !Objects.equal(this.accountName, signInOptions.accountName)) {
                return false;
            }
        }
        return true;
    }

    public final int hashCode() {
        return Arrays.hashCode(new Object[]{null, Boolean.valueOf(this.allowSilent), this.accountName});
    }
}
