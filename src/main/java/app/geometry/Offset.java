/*
 * Single mutable integer value usable as a Measurable.
 */
package app.geometry;

import app.measure.Measurable;

public final class Offset implements Measurable {

  public int value;
}
