/*
 * A Dispatcher whose kind selects the Observer callback: 0 onPause, 1 onResume, 2 onStart, 3
 * onDestroy, 4 onStop, 5 onStarted, any other value onClear.
 */
package app.callbacks2;

import java.util.List;

public final class TypedNotification extends Dispatcher {
    public final int kind;

    @Override
    public final void dispatch(Observer observer) {
        switch (kind) {
            case 0:
                observer.onPause();
                return;
            case 1:
                observer.onResume();
                return;
            case 2:
                observer.onStart();
                return;
            case 3:
                observer.onDestroy();
                return;
            case 4:
                observer.onStop();
                return;
            case 5:
                observer.onStarted();
                return;
            // Negative or larger kinds all fall through to onClear.
            default:
                observer.onClear();
                return;
        }
    }

    /**
     * The given list is used directly as this dispatcher's observers.
     */
    public TypedNotification(List observers, int kind) {
        super(observers);
        this.kind = kind;
    }
}
