/*
 * Mutable x and y integer pair usable as a Measurable.
 */
package app.geometry;

import app.measure.Measurable;

public final class Size implements Measurable {
  public int x;
  public int y;
}
