/*
 * Styles text views and buttons from theme color keys and resource ids read from a view's XML
 * attributes. readAttributes must run first to fill those fields; until then they are null and the
 * apply methods fall back to theme defaults or leave the view alone. The theme resolver is built
 * lazily once and reused. The context is held weakly, so steps that need it are skipped after it
 * is collected. Disabled views get colors with alpha 96 out of 255.
 */
package app.optin;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import androidx.core.content.res.ResourcesCompat;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.ColorUtils;

import com.mbplc.sizzlingapp.R;
import com.vallera.branovan.android.client.whitelabel.lib.ui.views.MabRelativeLayout;
import com.vallera.branovan.android.client.whitelabel.lib.ui.views.ThemedBorderCardView;
import com.vallera.branovan.android.client.whitelabel.lib.utils.ThemeColor;
import com.vallera.branovan.android.client.whitelabel.lib.utils.ThemeResolver;
import com.vallera.branovan.android.client.whitelabel.lib.utils.CommonUtils;
import com.vallera.branovan.android.client.whitelabel.lib.utils.WhiteLabelViewUtils;

import app.callbacks2.AttrIds;
import app.dispatch.PayloadDispatcher;
import kotlin.Lazy;
import kotlin.LazyKt;
import logging.LogHolder;
import res.AppViewModelProvider;
import com.google.android.material.shape.MaterialShapeDrawable;

import java.lang.ref.WeakReference;

public final class ThemedTextStyler {
    /**
     * Held weakly so the styler does not keep its view's context alive; each reader handles a null
     * get().
     */
    public final WeakReference contextRef;
    /**
     * Set by readAttributes from position 1 of the state attributes.
     */
    public String textColorKey;
    /**
     * Set by readAttributes from position 0 of the state attributes.
     */
    public String backgroundColorKey;
    /**
     * This and the next three ids come from text, hint, contentDescription and fontFamily; each
     * stays null unless that attribute is a resource reference.
     */
    public Integer textResId;
    public Integer hintResId;
    public Integer contentDescriptionResId;
    public Integer fontResId;
    /**
     * Builds the ThemeResolver from the constructor's context on the first getTheme call.
     */
    public final Lazy themeLazy;

    public ThemedTextStyler(Context context) {
        this.contextRef = new WeakReference<>(context);
        this.themeLazy = LazyKt.lazy(new androidx.lifecycle.n0_2(context, 9));
    }

    /**
     * Applies the mapped background with no fallback, then the mapped text color, then text, hint
     * and typeface. On a disabled view, mapped color 0xFF336699 becomes 0x60336699, since 96 is
     * 0x60; color 0 is left as is. With no mapped color, a disabled view fades its existing text
     * colors to the same alpha.
     */
    public final void applyTextStyle(TextView view) {
        this.applyBackgroundColor(view, null);
        Integer color = this.getTheme().findColor(this.textColorKey);
        if (color != null) {
            int colorValue = color;
            // Disabled views get a translucent version of the color.
            view.setTextColor(!view.isEnabled() && colorValue != 0 ? ColorUtils.setAlphaComponent(colorValue, 96) : colorValue);
        }
        else if (!view.isEnabled()) {
            view.setTextColor(view.getTextColors().withAlpha(96));
        }
        this.applyTextAndHint(view);
        this.applyTypeface(view);
    }

    public final void applyButtonStyle(Button view) {
        // Clipping to the outline makes the content follow the rounded shape set below.
        view.setClipToOutline(true);
        // With a key the mapped color is used, and when the view is disabled it is faded only if
        // the background is a ColorDrawable. Without a key the theme button color is used and
        // faded the same way, provided the context still exists.
        if (this.backgroundColorKey != null) {
            this.applyBackgroundColor(view, null);
            if (!view.isEnabled()) {
                Drawable background = view.getBackground();
                ColorDrawable colorDrawable;
                if (background instanceof ColorDrawable) {
                    colorDrawable = (ColorDrawable) background;
                } else {
                    colorDrawable = null;
                }
                Integer backgroundColor;
                if (colorDrawable != null) {
                    backgroundColor = colorDrawable.getColor();
                } else {
                    backgroundColor = null;
                }
                if (backgroundColor != null) {
                    int colorValue = backgroundColor;
                    view.setBackgroundColor(colorValue != 0 ? ColorUtils.setAlphaComponent(colorValue, 96) : colorValue);
                }
            }
        } else {
            Context context = (Context) this.contextRef.get();
            if (context != null) {
                int themeColor = PayloadDispatcher.getThemeHolder(context).getColor(ThemeColor.button);
                view.setBackgroundColor(!view.isEnabled() && themeColor != 0 ? ColorUtils.setAlphaComponent(themeColor, 96) : themeColor);
            }
        }
        // Text color follows the same pattern with buttonText as fallback; a key with no mapped
        // color only logs and keeps the current color.
        if (this.textColorKey != null) {
            Integer textColor = this.getTheme().findColor(this.textColorKey);
            if (textColor != null) {
                int colorValue = textColor;
                view.setTextColor(!view.isEnabled() && colorValue != 0 ? ColorUtils.setAlphaComponent(colorValue, 96) : colorValue);
            } else {
                LogHolder.logger.debug("Could not apply text color mapping %s as it is null", this.textColorKey);
            }
        } else {
            Context context = (Context) this.contextRef.get();
            if (context != null) {
                int themeColor = PayloadDispatcher.getThemeHolder(context).getColor(ThemeColor.buttonText);
                view.setTextColor(!view.isEnabled() && themeColor != 0 ? ColorUtils.setAlphaComponent(themeColor, 96) : themeColor);
            }
        }
        // Rounded shape that keeps the current background color as its fill.
        MaterialShapeDrawable shape = WhiteLabelViewUtils.createCornerShape(WhiteLabelViewUtils.dpToPx(5.0f, view.getContext()));
        Drawable background = view.getBackground();
        ColorDrawable colorDrawable;
        if (background instanceof ColorDrawable) {
            colorDrawable = (ColorDrawable) background;
        } else {
            colorDrawable = null;
        }
        Integer fillColor = null;
        if (colorDrawable != null) {
            fillColor = colorDrawable.getColor();
        }
        // Only a ColorDrawable background can pass on its color; any other background leaves the
        // shape's fill unset.
        if (fillColor != null) {
            shape.setFillColor(ColorStateList.valueOf(fillColor));
        }
        view.setBackground(shape);
        this.applyTextAndHint(view);
        this.applyTypeface(view);
        // Inside a ThemedBorderCardView or MabRelativeLayout the colors above are overridden:
        // setBackgroundColor replaces the rounded shape with a transparent color, and the text
        // takes the primary theme color.
        if (view.getParent() instanceof ThemedBorderCardView || view.getParent() instanceof MabRelativeLayout) {
            view.setBackgroundColor(ContextCompat.getColor(view.getContext(), R.color.transparent));
            Context context = view.getContext();
            view.setTextColor(PayloadDispatcher.getThemeHolder(context).getColor(ThemeColor.primary));
        }
    }

    /**
     * Theme text is set only when the view's text is empty, so existing text is kept, while the
     * hint is replaced whenever an id was read. Both go through getOverriddenText, so the resolver
     * decides the text for each id.
     */
    public final void applyTextAndHint(TextView textView) {
        Integer textId = this.textResId;
        if (textId != null && CommonUtils.isEmptySequence(textView.getText())) {
            textView.setText(this.getTheme().getOverriddenText(textId.intValue()));
        }
        Integer hintId = this.hintResId;
        if (hintId != null) {
            textView.setHint(this.getTheme().getOverriddenText(hintId.intValue()));
        }
    }

    /**
     * An explicit font resource wins; otherwise the app typeface is used, and if that is null the
     * view keeps its current typeface.
     */
    public final void applyTypeface(TextView textView) {
        Integer fontId = this.fontResId;
        if (fontId != null) {
            int fontValue = fontId.intValue();
            textView.setTypeface(ResourcesCompat.getFont(textView.getContext(), fontValue));
        } else {
            Context context = textView.getContext();
            Typeface typeface = (Typeface) ((Lazy) new AppViewModelProvider(context, null).typeface).getValue();
            if (typeface != null) {
                textView.setTypeface(typeface);
            }
        }
    }

    /**
     * The mapped color wins over defaultColor, and with neither only a debug line is logged; e.g.
     * an unknown key with default 0xFF000000 paints black.
     */
    public final void applyBackgroundColor(View view, Integer defaultColor) {
        Integer color = this.getTheme().findColor(this.backgroundColorKey);
        if (color != null) {
            view.setBackgroundColor(color);
        } else if (defaultColor != null) {
            view.setBackgroundColor(defaultColor);
        } else {
            LogHolder.logger.debug("Background and default color null");
        }
    }

    /**
     * getIndex gives the position in the requested array, and only attributes present in the set
     * are visited. With no context both counts are 0 and nothing changes. Each TypedArray is
     * recycled after reading and not touched again.
     */
    public final void readAttributes(AttributeSet attributeSet) {
        Context context = (Context) this.contextRef.get();
        TypedArray colorArray;
        if (context != null) {
            colorArray = context.obtainStyledAttributes(attributeSet, AttrIds.stateAttrs);
        } else {
            colorArray = null;
        }
        int colorCount = colorArray != null ? colorArray.getIndexCount() : 0;
        for (int i = 0; i < colorCount; i++) {
            Integer index;
            if (colorArray != null) {
                index = colorArray.getIndex(i);
            } else {
                index = null;
            }
            // Position 0 of stateAttrs is the background key and 1 the text key; other positions
            // are ignored.
            if (index != null && index.intValue() == 0) {
                this.backgroundColorKey = colorArray.getString(index);
                LogHolder.logger.debug("Background color mapping value: %s", this.backgroundColorKey);
            } else if (index != null && index.intValue() == 1) {
                this.textColorKey = colorArray.getString(index);
                LogHolder.logger.debug("Text color mapping value: %s", this.textColorKey);
            }
        }
        if (colorArray != null) {
            colorArray.recycle();
        }
        // Indexes below follow the order of this array.
        int[] textAttrs = {android.R.attr.text, android.R.attr.hint, android.R.attr.contentDescription,
                android.R.attr.fontFamily};
        Context textContext = (Context) this.contextRef.get();
        TypedArray textArray;
        if (textContext != null) {
            textArray = textContext.obtainStyledAttributes(attributeSet, textAttrs);
        } else {
            textArray = null;
        }
        int textCount = textArray != null ? textArray.getIndexCount() : 0;
        for (int i = 0; i < textCount; i++) {
            Integer index;
            if (textArray != null) {
                index = textArray.getIndex(i);
            } else {
                index = null;
            }
            if (index != null && index.intValue() == 0) {
                // Integer.MIN_VALUE marks a value that is not a resource: a literal such as
                // android:text="Hi" has no id, so textResId stays null and the view keeps its
                // literal text.
                int resourceId = textArray.getResourceId(index, Integer.MIN_VALUE);
                if (resourceId > Integer.MIN_VALUE) {
                    this.textResId = resourceId;
                }
            } else if (index != null && index.intValue() == 1) {
                int resourceId = textArray.getResourceId(index, Integer.MIN_VALUE);
                if (resourceId > Integer.MIN_VALUE) {
                    this.hintResId = resourceId;
                }
            } else if (index != null && index.intValue() == 2) {
                int resourceId = textArray.getResourceId(index, Integer.MIN_VALUE);
                if (resourceId > Integer.MIN_VALUE) {
                    this.contentDescriptionResId = resourceId;
                }
            } else if (index != null && index.intValue() == 3) {
                int resourceId = textArray.getResourceId(index, Integer.MIN_VALUE);
                if (resourceId > Integer.MIN_VALUE) {
                    this.fontResId = resourceId;
                }
            }
        }
        if (textArray != null) {
            textArray.recycle();
        }
    }

    /**
     * The first call runs the lazy initializer; later calls return the same resolver.
     */
    public final ThemeResolver getTheme() {
        return (ThemeResolver) this.themeLazy.getValue();
    }

    public final int getColor(ThemeColor themeColor) {
        return this.getTheme().getColor(themeColor);
    }
}
