/*
 * Box adding one more integer field named value.
 */
package app.geometry;

public final class Margin extends Box {

  public int value;
}
