package com.vallera.branovan.android.client.whitelabel.lib.utils;

import android.graphics.Color;
import android.graphics.Typeface;

import com.vallera.branovan.android.client.whitelabel.lib.WhiteLabelApplication;
import com.vallera.branovan.android.sdk.model.HeroImage;
import com.vallera.branovan.android.sdk.model.HeroImageScreen;
import com.vallera.branovan.android.sdk.model.HeroImageSettings;
import com.vallera.branovan.android.sdk.model.Tag;

import app.dispatch.PayloadDispatcher;
import kotlin.Lazy;
import app.optin.TextOverlaySource;
import res.AppViewModelProvider;

import java.util.List;

/**
 * {@link TextOverlaySource} implementation which uses {@link HeroImage} settings to configure the text overlay.
 * 
 */
public class HeroImageConfig implements TextOverlaySource {
    /**
     * The application.
     */
    public final WhiteLabelApplication app;
    /**
     * Settings.
     */
    public final HeroImageSettings settings;
    /**
     * Screen applicable.
     */
    public final HeroImageScreen screen;
    /**
     * Text colour to use if no text colour on hero image.
     */
    public final int stampCounterBackground;
    /**
     * Font to use.
     */
    public final Typeface typeface;
    /**
     * The tag key, to use if looking up tag by tag key is required (i.e the search results count).
     */
    public final String tagKey;

    /**
     * Create new {@link HeroImageConfig}.
     * 
     * @param app Application instance.
     * @param tagKey The tag key of the tag being used.
     * @param image {@link HeroImage} containing the {@link HeroImageSettings} of interest.
     */
    public HeroImageConfig(WhiteLabelApplication app, String tagKey, HeroImage image) {
        // Colour and typeface are read once here. Later theme changes are not picked up by this
        // instance.
        this.stampCounterBackground = PayloadDispatcher.getThemeHolder(app).getColor(ThemeColor.stampCounterBackground);
        this.tagKey = tagKey;
        this.app = app;
        this.settings = image.getSettings();
        this.screen = image.getScreen();
        this.typeface = (Typeface) ((Lazy) new AppViewModelProvider(app).typeface).getValue();
    }


    /**
     * Get the current search result count for this tag (a convenience).
     * 
     * @return Search result count as a {@link String}.
     */
    public String getSearchResultCount() {
        WhiteLabelApplication whiteLabelApplication = this.app;
        String tagKey = this.tagKey;

        // A null or empty tag key means the count covers the search display sites, not one tag.
        if (tagKey != null && !tagKey.isEmpty()) {
            // Lookup tag name for key.
            String tagName = null;
            // There is no break, so when several tags share the key, the last match's name is
            // used.
            for (Tag tag : (List<Tag>) whiteLabelApplication.dataStore.getTags()) {
                if (tagKey.equals(tag.getTagKey())) {
                    tagName = tag.getName();
                }
            }

            // An unknown tag key gives "0" rather than an error.
            return tagName != null ? Integer.toString(CommonUtils.excludeKnownDisplayables(whiteLabelApplication, whiteLabelApplication.dataStore.getSearchDisplayables(tagName)).size()) : "0";
        }

        // Counts the sites stored under the "list.searchdisp." prefix, less those that
        // excludeKnownDisplayables drops.
        return Integer.toString(CommonUtils.excludeKnownDisplayables(whiteLabelApplication, whiteLabelApplication.dataStore.getListForKey("list.searchdisp.")).size());
    }

    /**
     * The horizontal alignment to use.
     * 
     * @return One of the horizontal layout directions returned by {@link TextOverlaySource#getHorizontalAlignment()}
     *         applicable in the context of the tag layout.
     */
    @Override
    public String getHorizontalAlignment() {
        return this.settings.getTextAlign();
    }

    /**
     * Get the actual text to display on the image (a convenience).
     * 
     * @return Text to display.
     */
    @Override
    public String getTextOnImage() {
        String value = this.settings.getTextOnImage();
        // Only BROWSE, TAG and WALLET substitute the placeholder. On other screens "${total}"
        // stays in the text as written.
        if (this.screen == HeroImageScreen.BROWSE || this.screen == HeroImageScreen.TAG || this.screen == HeroImageScreen.WALLET) {
            // For example, "${total} offers" on WALLET with 3 wallet items becomes "3 offers". On
            // BROWSE and TAG the search result count is used instead.
            value = value.replace("${total}", this.screen == HeroImageScreen.WALLET ? Integer.toString(this.app.dataStore.getMyStuff().size()) : getSearchResultCount());
        }

        return value;
    }

    /**
     * Gets the colour to use on the text.
     * 
     * @return Parsed colour to use.
     */
    @Override
    public int getTextColor() {
        String colour = this.settings.getTextColour();
        // Color.parseColor throws IllegalArgumentException for a string it cannot parse. Only null
        // or empty falls back to the theme colour.
        return colour != null && !colour.isEmpty() ? Color.parseColor(colour) : this.stampCounterBackground;
    }

    /**
     * Get the typeface.
     * 
     * @return Typeface to use.
     */
    @Override
    public Typeface getTypeface() {
        return this.typeface;
    }

    /**
     * Get the text size.
     * 
     * @return Size of text.
     */
    @Override
    public float getTextSize() {
        // A fixed 24dp, converted for this app each call.
        return WhiteLabelViewUtils.dpToPx(24, this.app);
    }

    /**
     * Get the text padding value to use in the UI. Effectively this is both a padding value for the text and an offset
     * from the perimiter of the image.
     * 
     * @return Padding in pixels for display.
     */
    @Override
    public float getPadding() {
        // A fixed 8dp, converted each call. It also sets the text's offset from the image edge.
        return WhiteLabelViewUtils.dpToPx(8, this.app);
    }

    @Override
    public String getVerticalAlignment() {
        return this.settings.getVerticalAlign();
    }
}
