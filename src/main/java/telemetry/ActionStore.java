/*
 * Gives each thread its own Vector of actions through a kind-0 PerThreadDateFormat, and removes
 * the actions whose p is set from the calling thread's Vector.
 */
package telemetry;

import java.util.Collection;
import java.util.Vector;

import telemetry.o_2;
import telemetry.r_2;
import telemetry.x_2;

public abstract class ActionStore {
  public static final String threadLocalName;
  public static final PerThreadDateFormat actionThreadLocal;

  static {
    boolean debugEnabled = x_2.a;
    threadLocalName = "dtxActionThreadLocal";
    actionThreadLocal = new PerThreadDateFormat(0);
  }

  public static final synchronized void clearCompleted() {
    Vector vector = new Vector((Collection) actionThreadLocal.get());
    // The loop bound is the size of a copy taken first, while reads and removals act on the live
    // Vector. The i-- rechecks the slot that a removal shifts into, and running past the live end
    // stops the loop through the catch.
    for (int i = 0; i < vector.size(); i++) {
      try {
        o_2 action = (r_2) ((Vector) actionThreadLocal.get()).get(i);
        if ((action != null) && (action.p)) {
          ((Vector) actionThreadLocal.get()).remove(action);
          i--;
        }
      } catch (ArrayIndexOutOfBoundsException e) {
        break;
      }
    }
    vector.clear();
  }
}
