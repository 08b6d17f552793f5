/*
 * Mutable x and y integer pair usable as Measurable.
 */
package app.geometry;

import app.measure.Measurable;

public class Box implements Measurable {
	
	public int x;
	public int y;
}
