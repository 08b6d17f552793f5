/*
 * Schedules segment timeouts in a delta list that tick() advances, and every change is made under
 * the entries lock. The currentTimeout countdown runs first. Once it is zero, each tick lowers
 * only the head entry, so an entry falls due after currentTimeout plus all remaining values up to
 * and including its own. Times are counted in tick() calls.
 */
package telemetry;

import java.util.ArrayList;

import telemetry.o_2;
import telemetry.x_2;

public final class CalloutTable
{
  public static final String tableName;
  // Each entry's remaining ticks are counted relative to the entry before it.
  public final ArrayList entries = new ArrayList();
  public long timeoutMillis = 12L;
  public long currentTimeout = 0L;

  static
  {
    boolean debugEnabled = x_2.a;
    tableName = "dtxCalloutTable";
  }

  public final void addSegment(o_2 segment)
  {
    if (segment == null) {
      return;
    }
    if (x_2.a) {
      d4.a_2.i(tableName, String.format("Add segment %s (id=%d pid=%d) currTimeout=%s", new Object[] { segment.L + segment.hashCode(), Long.valueOf(segment.N), Long.valueOf(segment.n), Long.valueOf(this.currentTimeout) }));
    }
    synchronized (this.entries) {
      // l is how far past currentTimeout the new segment falls due. Example: with timeout 12,
      // countdown 0 and list [7], 7 < 12 leaves l = 5, which gives [7, 5], due 12 ticks away.
      long l = this.timeoutMillis - this.currentTimeout;

      for (int i = 0; i < this.entries.size(); i++) {
        if (((CalloutEntry)this.entries.get(i)).remaining < l) {
          l -= ((CalloutEntry)this.entries.get(i)).remaining;
        } else {
          ((CalloutEntry)this.entries.get(i)).remaining -= l;
          // On a tie the new entry goes first and the old one keeps 0, so both fire on the same
          // tick.
          this.entries.add(i, new CalloutEntry(segment, l));
          return;
        }
      }
      this.entries.add(new CalloutEntry(segment, l));
    }
  }

  public final void resetTimeout()
  {
    synchronized (this.entries) {
      // A full countdown restarts only when the table is empty and no countdown is running.
      if (this.entries.size() > 0) return;
      if (this.currentTimeout == 0L)
        this.currentTimeout = this.timeoutMillis;
      return;
    }
  }

  public final void setTimeout(long timeout) {
    synchronized (this.entries) {
      if (timeout == this.timeoutMillis) return;
      this.timeoutMillis = timeout;
      // Cutting the countdown moves the difference onto the head so the head's due tick stays the
      // same: countdown 10 with a new timeout of 4 gives head += 6.
      if (this.currentTimeout > timeout) {
        if (this.entries.size() > 0)
        {
          ((CalloutEntry)this.entries.get(0)).remaining += 
            this.currentTimeout - timeout;
        }
        this.currentTimeout = timeout;
      }
      return;
    }
  }

  public final boolean tick() {
    synchronized (this.entries) {
      if (this.currentTimeout > 0L) {
        this.currentTimeout -= 1L;
        return this.currentTimeout == 0L;
      }if ((this.entries.size() > 0) && 
        (((CalloutEntry)this.entries.get(0)).remaining-- - 1L <= 0L)) {
        do {
          this.entries.remove(0);
        }
        while ((this.entries.size() > 0) && 
          (((CalloutEntry)this.entries.get(0)).remaining == 0L));
        return true;
      }

      return false;
    }
  }

  public final void clear() {
    synchronized (this.entries) {
      this.entries.clear();
      this.currentTimeout = 0L;
      return;
    }
  }

  public final void removeSegment(o_2 segment) {
    if (segment == null) {
      return;
    }
    String key = segment.L + segment.hashCode();
    synchronized (this.entries) {
      for (int i = 0; i < this.entries.size(); i++)
        if (((CalloutEntry)this.entries.get(i)).key.equals(key)) {
          // Only the first entry with a matching key is removed. Its delta moves to the next entry
          // so later deadlines hold. A removed last entry becomes the countdown when none is
          // running, so tick still returns true at that time.
          if (i + 1 < this.entries.size())
          {
            ((CalloutEntry)this.entries.get(i + 1)).remaining += ((CalloutEntry)this.entries.get(i)).remaining;
          }
          else if (this.currentTimeout == 0L)
            this.currentTimeout = ((CalloutEntry)this.entries.get(i)).remaining;
          this.entries.remove(i);
          return;
        }
    }
  }

  @Override
  public String toString()
  {
    String str = this.currentTimeout + ";";
    for (int i = 0; i < this.entries.size(); i++) {
      str = new StringBuilder().append(str).append(((CalloutEntry)this.entries.get(i)).remaining).append(";").toString();
    }
    return str;
  }
}
