/*
 * Callbacks that a Dispatcher delivers; onStart, onStarted and onDestroy default to doing nothing,
 * and the other five must be implemented.
 */
package app.callbacks2;

public abstract class Observer {
    public abstract void onClear();

    public void onStart() {
    }

    public abstract void onStop();

    public abstract void onResume();

    public abstract void onPause();

    public abstract void onSearch(String str);

    public void onStarted() {
    }

    public void onDestroy() {
    }
}
