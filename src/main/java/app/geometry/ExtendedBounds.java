/*
 * Bounds adding right, bottom, depth and extra integer fields.
 */
package app.geometry;

public final class ExtendedBounds extends Bounds {
  public int right;
  public int bottom;
  public int depth;
  public int extra;
}
