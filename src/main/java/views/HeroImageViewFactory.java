package views;

/**
 * The main activity's field `trimLogger` (kind 12). Only constructed there; no member of it is
 * called anywhere in the project, so its job is not known.
 */
public final class HeroImageViewFactory {

    public final int kind;

    public HeroImageViewFactory(final int kind) {
        this.kind = kind;
    }
}
