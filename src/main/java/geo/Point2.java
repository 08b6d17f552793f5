/*
 * Immutable pair of double coordinates; toString goes through describe and gives the form
 * Point{x=1.0, y=2.0}.
 */
package geo;

public final class Point2 {
    public final double x;
    public final double y;

    public Point2(double x, double y) {
        this.x = x;
        this.y = y;
    }

    public final String describe() {
        return "Point{x=" + this.x + ", y=" + this.y + '}';
    }

    @Override
    public final String toString() {
        return this.describe();
    }
}
