package app.loyalty;

/**
 * What LoyaltyPointsPainter draws a loyalty badge from: scheme (a LoyaltyScheme, whose points give
 * the two values), color (the text and stroke colour) and typeface (a Typeface, or null for the
 * default bold one).
 */
public final class LoyaltyBadgeConfig {
    public final Object scheme;
    public final int color;
    public final Object typeface;

    public LoyaltyBadgeConfig(Object scheme, int color, Object typeface) {
        this.scheme = scheme;
        this.color = color;
        this.typeface = typeface;
    }
}
