/*
 * Callback contract for receiving an updated, untyped list.
 */
package app.callbacks2;

import java.util.ArrayList;

public interface ListUpdateListener {
    void onListUpdated(ArrayList list);
}
