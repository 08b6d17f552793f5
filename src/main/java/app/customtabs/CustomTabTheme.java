package app.customtabs;

/**
 * Colours and title for a Chrome custom tab (AppNavigator: the theme's primary and accent colours).
 */
public final class CustomTabTheme {
    public final int primaryColor;
    public final int accentColor;
    public final String title;

    public CustomTabTheme(int primaryColor, int accentColor, String title) {
        this.primaryColor = primaryColor;
        this.accentColor = accentColor;
        this.title = title;
    }
}
