package environment;

/**
 * The storage a command runs against. The SDK's only implementation is CachingDatabaseHandler,
 * which commands cast to when they read or write.
 */
public interface CommandEnvironment {
}
