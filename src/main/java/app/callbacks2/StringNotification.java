/*
 * A Dispatcher that passes its fixed string to each observer's onSearch when notifyObservers runs.
 */
package app.callbacks2;

import java.util.List;

public final class StringNotification extends Dispatcher {
    public final String value;

    @Override
    public final void dispatch(Observer observer) {
        observer.onSearch(this.value);
    }

    public StringNotification(List observers, String value) {
        super(observers);
        this.value = value;
    }
}
