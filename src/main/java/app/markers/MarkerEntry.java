/*
 * MarkerManager looks up the entry for a marker in its object map and forwards events to the
 * listeners set here. clearAll removes every marker of the group through the manager and drops its
 * map entry, then empties the key set.
 */
package app.markers;

import app.maplisteners.MarkerClickListener;
import app.maplisteners.MarkerDragListener;
import app.maplisteners.MarkerInfoAdapter;
import app.maplisteners.MarkerLongClickListener;
import app.mapobjects.MapObjectRegistry;

import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

/**
 * A set of markers on the map, together with their listeners.
 */
public final class MarkerEntry {

  public final MarkerManager owner;
  public final MapObjectRegistry registry;
  public final LinkedHashSet keys;

  public MarkerClickListener clickListener;
  public MarkerDragListener dragListener;
  public MarkerInfoAdapter infoAdapter;
  public MarkerLongClickListener longClickListener;

  public MarkerEntry(MarkerManager manager) {
    this.owner = manager;
    this.registry = manager;
    this.keys = new LinkedHashSet();
  }

  public final void clearAll() {
    Set keys = this.keys;
    Iterator iterator = keys.iterator();
    while (iterator.hasNext()) {
      Object marker = iterator.next();
      // Both steps are needed: without the map removal, later events for this marker would still
      // reach this entry's listeners.
      this.registry.removeObject(marker);
      ((Map) this.registry.objects).remove(marker);
    }
    keys.clear();
  }
}
