/*
 * A ThreadLocal whose initial value for each thread is chosen by kind: 0 gives a Vector, 1 gives
 * Boolean.FALSE, 2 gives a Long zero, 4 gives a Random, and 3 or any other kind gives a strict
 * US-locale SimpleDateFormat. Each thread therefore gets its own formatter, which matters because
 * SimpleDateFormat is not thread-safe.
 */
package telemetry;

import java.text.SimpleDateFormat;
import java.util.Locale;
import java.util.Random;
import java.util.Vector;

public final class PerThreadDateFormat extends ThreadLocal {
    public final int kind;

    public final SimpleDateFormat createFormat() {
        // Kind 3 takes its time zone from re.h_2.a, and every other kind takes it from tk.b_2.d.
        switch (this.kind) {
            case 3: {
                SimpleDateFormat format = new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss 'GMT'", Locale.US);
                format.setLenient(false);
                format.setTimeZone(re.h_2.a);
                return format;
            }
            default: {
                SimpleDateFormat format = new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss 'GMT'", Locale.US);
                format.setLenient(false);
                format.setTimeZone(tk.b_2.d);
                return format;
            }
        }
    }

    @Override
    public final Object initialValue() {
        switch (this.kind) {
            case 0:
                return new Vector();
            case 1:
                return Boolean.FALSE;
            case 2:
                return 0L;
            case 3:
                return createFormat();
            case 4:
                return new Random();
            default:
                return createFormat();
        }
    }

    public PerThreadDateFormat(int kind) {
        super();
        this.kind = kind;
    }
}
