// Stand-in for Airship's mapping function interface (not served here); permission/
// PermissionStatusMapper implements it.
package app.function;

public interface Mapper {
    Object apply(Object value);
}
