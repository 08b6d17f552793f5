/*
 * Mutable left and top integer pair usable as Measurable.
 */
package app.geometry;

import app.measure.Measurable;

public class Bounds implements Measurable {
  public int left;
  public int top;
}
