/*
 * Supplies a ProvidedValue on demand through its single method.
 */
package app.provider;

public interface Provider {
    ProvidedValue provide();
}
