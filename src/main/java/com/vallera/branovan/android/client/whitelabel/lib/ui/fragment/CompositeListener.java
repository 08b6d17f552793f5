package com.vallera.branovan.android.client.whitelabel.lib.ui.fragment;

import java.util.Iterator;
import java.util.concurrent.CopyOnWriteArrayList;

public final class CompositeListener implements u8.b_2 {

    /**
     * The copy-on-write list lets listeners be added or removed while b() iterates; each pass
     * walks a snapshot.
     */
    public final CopyOnWriteArrayList listeners = new CopyOnWriteArrayList<>();

    @Override
    public final void b() {
        Iterator iterator = listeners.iterator();
        while (iterator.hasNext()) {
            u8.b_2 listener = (u8.b_2) iterator.next();
            listener.b();
        }
    }

}
