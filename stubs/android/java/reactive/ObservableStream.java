// Stand-in for Airship's observable (not served here): a source of one value; get() gives it.
// DispatchHandler's remote-data query returns one holding the payload set.
package reactive;

public class ObservableStream {
    public Object get() {
        return null;
    }
}
