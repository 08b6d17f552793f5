package app.login;

import dk.x_2;

import gb.c_2;

import nh.o_2;

import yh.b_2;

/**
 * One class serves two one-argument functions chosen by mode.
 */
public final class AccountExistsMapper extends zh.k_2 implements b_2 {

    public final int mode;

    public final b_2 predicate;

    @Override
    public final Object invoke(final Object obj) {
        switch (this.mode) {
            case 0:
                // Mode 0 passes true for any non-null argument and false for null.
                this.predicate.invoke(obj != null);
                return o_2.a;
            default:
                x_2 input = (x_2) obj;
                c_2.i(input, "it");
                // Other modes convert the predicate's result to text; a null result throws
                // NullPointerException here.
                return this.predicate.invoke(input).toString();
        }
    }

    public AccountExistsMapper(final b_2 completionCallback, final int i) {
        super(1);
        this.mode = i;
        this.predicate = completionCallback;
    }
}
