// Stand-in for an Airship observable operator (not served here): DispatchHandler builds
// new ComposedFunction(source, schedulerSupplier, 0) and applies it to its input to get the
// observable it returns. The stand-in gives the source itself (no scheduling on another looper).
package reactive;

public final class ComposedFunction implements ReactiveFunction {
    public final Object source;
    public final Object scheduler;
    public final int kind;

    public ComposedFunction(Object source, Object scheduler, int kind) {
        this.source = source;
        this.scheduler = scheduler;
        this.kind = kind;
    }

    @Override
    public Object apply(Object input) {
        return source;
    }
}
