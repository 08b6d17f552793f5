package res;

import android.content.Context;
import android.graphics.Typeface;

import kotlin.Lazy;
import kotlin.LazyKt;

/**
 * The app-wide font holder: `typeface` is a Lazy<Typeface> read by the text stylers and the hero
 * text overlays (ThemedTextStyler, HeroImageConfig, DisplayableBundler). Every caller copes with a
 * null value by keeping its own typeface. This build ships no font resource (res has no font/
 * folder), so the lazily created value is null.
 */
public final class AppViewModelProvider {
    public final Context context;
    public final Lazy<Typeface> typeface;

    public AppViewModelProvider(Context context, Object unused) {
        this.context = context;
        this.typeface = LazyKt.lazy(() -> null);
    }

    public AppViewModelProvider(Context context) {
        this(context, null);
    }
}
