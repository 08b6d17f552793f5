package logging;

/**
 * Holds the app's one logger. Every class logs through {@code LogHolder.logger}.
 */
public final class LogHolder {

    public static final Logger logger = new Logger();

    private LogHolder() {
    }
}
