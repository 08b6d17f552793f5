/*
 * Mutable x, y and z integer triple usable as Measurable.
 */
package app.geometry;

import app.measure.Measurable;

public final class Bounds3D implements Measurable {
  public int x;
  public int y;
  public int z;
}
