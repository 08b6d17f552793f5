/*
 * Bounds adding width and height integer fields to left, top.
 */
package app.geometry;

public final class PaddedBounds extends Bounds {
  public int width;
  public int height;
}
