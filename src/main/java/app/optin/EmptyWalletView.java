/*
 * Builds the placeholder shown when a wallet list is empty, choosing title, description, icon and
 * button visibility from the list kind and whether the user is logged in. All setup happens in the
 * constructor: it inflates the card, colours it from the app theme, fills the texts and adds the
 * card to this layout. Kind 1 gets the offers texts and kind 2 the rewards texts. Any other
 * non-zero kind gets the all-items texts plus a 24 dp top margin, and kind 0 is rejected. The
 * static helper supplies the theme-tinted empty-wallet icon used in the logged-out variants.
 */
package app.optin;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.core.graphics.drawable.DrawableCompat;
import androidx.core.content.ContextCompat;
import app.dispatch.PayloadDispatcher;

import com.mbplc.sizzlingapp.R;
import com.vallera.branovan.android.client.whitelabel.lib.ui.activity.WhiteLabelMainActivity;
import com.vallera.branovan.android.client.whitelabel.lib.ui.views.ThemedCardView;
import com.vallera.branovan.android.client.whitelabel.lib.ui.views.ThemedImageView;
import com.vallera.branovan.android.client.whitelabel.lib.utils.CommonUtils;
import com.vallera.branovan.android.client.whitelabel.lib.utils.WhiteLabelViewUtils;
import com.vallera.branovan.android.client.whitelabel.lib.utils.ThemeColor;
import listeners.SharedClickListener;

public final class EmptyWalletView extends RelativeLayout {

    public View container;
    public TextView titleText;
    public TextView descriptionText;
    public Button actionButton;
    public ThemedCardView buttonContainer;
    public ThemedImageView image;

    public static final int DEFAULT_KIND = 0;
    /**
     * Returns the empty-wallet drawable tinted with the theme's primary colour, or null when the
     * resource cannot be loaded.
     */
    public static Drawable createTintedIcon(Context context) {
        Drawable drawable;
        int color = PayloadDispatcher.getThemeHolder(context).getColor(ThemeColor.primary);
        Drawable emptyWalletIcon = ContextCompat.getDrawable(context, R.drawable.mab_empty_wallet);

        if(emptyWalletIcon != null) {
            drawable = emptyWalletIcon;
            DrawableCompat.setTint(DrawableCompat.wrap(emptyWalletIcon), color);
        } else {
            drawable = null;
        }
        return drawable;
    }

    public EmptyWalletView(Context context, int kind, boolean isLoggedIn, WhiteLabelMainActivity activity) {
        super(context);
        // Inflated without attaching, so the card gets RelativeLayout params from this view; the
        // margin cast further down depends on those params being MarginLayoutParams.
        this.container = LayoutInflater.from(this.getContext()).inflate(R.layout.mab_wallet_empty, this, false);
        this.titleText = this.container.findViewById(R.id.wallet_empty_title);
        this.descriptionText = this.container.findViewById(R.id.wallet_empty_description);
        this.actionButton = this.container.findViewById(R.id.wallet_empty_button);
        this.buttonContainer = this.container.findViewById(R.id.wallet_empty_button_container);
        this.image = this.container.findViewById(R.id.wallet_empty_image);

        // The title and the button background share the theme's primary colour, while the
        // description uses the fixed gray resource.
        int accentColor = PayloadDispatcher.getThemeHolder(this.container.getContext()).getColor(ThemeColor.primary);
        int text = ContextCompat.getColor(this.container.getContext(), R.color.mab_gray);
        int buttonTextColor = PayloadDispatcher.getThemeHolder(this.container.getContext()).getColor(ThemeColor.buttonText);

        this.titleText.setTextColor(accentColor);
        this.descriptionText.setTextColor(text);

        this.actionButton.setBackgroundColor(accentColor);
        this.actionButton.setTextColor(buttonTextColor);
        this.container.setBackgroundColor((WhiteLabelViewUtils.getBackgroundColor(this.container.getContext())));

        // The title depends only on login state; the description is chosen per kind below.
        if (isLoggedIn) {
            this.titleText.setText(CommonUtils.getLocalizedString(this.container.getContext(), R.string.MAB_EMPTY_WALLET_TITLE));
        } else {
            this.titleText.setText(CommonUtils.getLocalizedString(this.container.getContext(), R.string.MAB_EMPTY_WALLET_TITLE_LOGGED_OUT));
        }
        this.actionButton.setOnClickListener(new SharedClickListener(activity, 19));

        // Kind 0 is not accepted: throw null raises a NullPointerException before any description
        // is set or the card is added.
        if(kind == DEFAULT_KIND) {
            throw null;
        }

        boolean isOffersKind = kind == 1;

        if (isOffersKind) {
            if (isLoggedIn) {
                this.descriptionText.setText(CommonUtils.getLocalizedString(this.container.getContext(), R.string.MAB_EMPTY_WALLET_OFFERS));
            } else {
                this.descriptionText.setText(CommonUtils.getLocalizedString(this.container.getContext(), R.string.MAB_EMPTY_WALLET_OFFERS_LOGGED_OUT));
                this.image.setImageDrawable(createTintedIcon(this.container.getContext()));
            }
            // Offers never show the action button, logged in or not.
            this.buttonContainer.setVisibility(GONE);
            this.addView(this.container);
            return;
        }

        if(kind == DEFAULT_KIND) {
            throw null;
        }

        boolean isRewardsKind = kind == 2;

        if (isRewardsKind) {
            // For rewards and for the all-items list, the button is hidden only when logged in.
            // Logged-out users keep it, together with the tinted icon.
            if (isLoggedIn) {
                this.buttonContainer.setVisibility(GONE);
                this.descriptionText.setText(CommonUtils.getLocalizedString(this.container.getContext(), R.string.MAB_EMPTY_WALLET_REWARDS));
            } else {
                this.descriptionText.setText(CommonUtils.getLocalizedString(this.container.getContext(), R.string.MAB_EMPTY_WALLET_REWARDS_LOGGED_OUT));
                this.image.setImageDrawable(createTintedIcon(this.container.getContext()));
            }
        } else {
            if (isLoggedIn) {
                this.buttonContainer.setVisibility(GONE);
                this.descriptionText.setText(CommonUtils.getLocalizedString(this.container.getContext(), R.string.MAB_EMPTY_WALLET_ALL));
            } else {
                this.descriptionText.setText(CommonUtils.getLocalizedString(this.container.getContext(), R.string.MAB_EMPTY_WALLET_ALL_LOGGED_OUT));
                this.image.setImageDrawable(createTintedIcon(this.container.getContext()));
            }
            // This cast works because the card was inflated with this RelativeLayout as its
            // would-be parent; the top margin is set only for the all-items variant.
            MarginLayoutParams layoutParams = (MarginLayoutParams) this.container.getLayoutParams();
            layoutParams.topMargin = (int) WhiteLabelViewUtils.dpToPx(24.0f, this.container.getContext());
            this.container.setLayoutParams(layoutParams);
        }
        this.addView(this.container);
    }
}
