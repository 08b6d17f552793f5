/*
 * Abstract checked exception whose message-taking constructors validate the message before handing
 * it to Exception: it must be non-empty unless the code is 1.
 */
package app.callbacks3;

import com.google.android.gms.common.internal.Preconditions;

public abstract class DetailMessageException extends Exception {

    public DetailMessageException() {

    }

    public DetailMessageException(String message, int code) {
        super(checkMessage(message, code));
    }

    public DetailMessageException(int code, String message, Exception e) {
        super(checkMessage(message, code), e);
    }

    private static String checkMessage(String message, int code) {
        // For example, code 1 with "" passes, while code 0 with "" makes checkNotEmpty throw
        // before super runs.
        if (code != 1) {
            Preconditions.checkNotEmpty(message, "Detail message must not be empty");
        }
        return message;
    }

}
