// Stand-in for the input of an Airship reactive function (not served here); DispatchHandler only
// passes one on.
package reactive;

public class ReactiveInput {
}
