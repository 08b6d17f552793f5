// Stand-in for Airship's function interface under the name app/dispatch/PayloadDispatcher gives it
// (not served here): apply(value).
package mapping;

public interface Mapper {
    Object apply(Object value);
}
