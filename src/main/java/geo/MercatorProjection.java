/*
 * Converts between latitude/longitude and pixel positions on a square Web Mercator world whose
 * side is worldSize. toPoint and toLatLng are inverses of each other, and y grows southward.
 */
package geo;

import com.google.android.gms.maps.model.LatLng;

public final class MercatorProjection {
    public final double worldSize;

    public MercatorProjection(double worldSize) {
        this.worldSize = worldSize;
    }

    public final LatLng toLatLng(Point2 point) {
        double lng = (point.x / this.worldSize - 0.5) * 360.0;
        double yFraction = 0.5 - point.y / this.worldSize;
        double latRad = -yFraction * 2.0 * Math.PI;
        double lat = 90.0 - Math.toDegrees(2.0 * Math.atan(Math.exp(latRad)));
        return new LatLng(lat, lng);
    }

    public final Point2 toPoint(LatLng latLng) {
        double x = 0.5 + latLng.longitude / 360.0;
        double s = Math.sin(Math.toRadians(latLng.latitude));
        // At latitude 0 the log term is 0, so y is worldSize/2. At ±90 the log diverges to
        // infinity.
        double y = 0.5 + 0.5 * Math.log((1.0 + s) / (1.0 - s)) / (-2.0 * Math.PI);
        return new Point2(x * this.worldSize, y * this.worldSize);
    }
}
