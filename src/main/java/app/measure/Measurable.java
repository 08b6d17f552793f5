package app.measure;

/**
 * Marker for the chart geometry values (app.geometry: Size, Offset, Box, Bounds, Bounds3D) a chart
 * renderer can draw; each renderer checks for the concrete kind it handles.
 */
public interface Measurable {
}
