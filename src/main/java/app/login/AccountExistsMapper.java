/*
 * Wraps a one-argument function and picks one of two behaviours by mode: mode 0 tells it only
 * whether the argument was non-null, and any other mode passes the argument on and returns its
 * result as text.
 */
package app.login;

import dk.x_2;

import kotlin.jvm.internal.Intrinsics;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class AccountExistsMapper extends kotlin.jvm.internal.Lambda implements Function1 {

    public final int mode;

    public final Function1 predicate;

    @Override
    public final Object invoke(final Object obj) {
        switch (this.mode) {
            case 0:
                this.predicate.invoke(obj != null);
                return Unit.INSTANCE;
            default:
                x_2 input = (x_2) obj;
                // A null argument throws here, before the function runs.
                Intrinsics.checkNotNullExpressionValue(input, "it");
                return this.predicate.invoke(input).toString();
        }
    }

    public AccountExistsMapper(final Function1 completionCallback, final int i) {
        super(1);
        this.mode = i;
        this.predicate = completionCallback;
    }
}
