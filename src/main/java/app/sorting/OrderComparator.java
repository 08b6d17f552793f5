package app.sorting;

import com.vallera.branovan.android.sdk.model.HeroImage;

import java.util.Comparator;

/**
 * Sorts hero images in ascending order of {@link HeroImage#getOrder()}. R8 merged the app's
 * order comparators into one class told apart by a kind: 7 sorts the welcome images
 * (WelcomeFragment), 8 the menu images (AppNavigator, like its compareMenuOrder). Both kinds
 * compare the same way. A null order throws NullPointerException.
 */
public final class OrderComparator implements Comparator<HeroImage> {

    public final int kind;

    public OrderComparator(final int kind) {
        this.kind = kind;
    }

    @Override
    public int compare(final HeroImage heroImage, final HeroImage heroImage2) {
        return heroImage.getOrder().compareTo(heroImage2.getOrder());
    }
}
