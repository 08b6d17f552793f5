// Stand-in for Airship's reactive function interface (not served here): apply(input).
// DispatchHandler implements it.
package reactive;

public interface ReactiveFunction {
    Object apply(Object input);
}
