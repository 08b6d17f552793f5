/*
 * Builds the spoken-accessibility state and the content descriptions for wallet items.
 * isAccessibilityEnabled asks the system AccessibilityManager whether any spoken-feedback service
 * is on. applyContentDescription builds a localized sentence from a Displayable's saved state, its
 * offer or loyalty-scheme data and the login flag, then sets it on a view. Both methods use the
 * Context passed to the constructor.
 */
package com.vallera.branovan.android.client.whitelabel.lib.utils;

import android.accessibilityservice.AccessibilityServiceInfo;
import android.content.Context;
import android.view.View;
import android.view.accessibility.AccessibilityManager;

import com.mbplc.sizzlingapp.R;
import com.vallera.branovan.android.sdk.model.LoyaltyScheme;
import com.vallera.branovan.android.sdk.model.LoyaltySchemeBalance;
import com.vallera.branovan.android.sdk.model.LoyaltySchemeCollectionType;
import com.vallera.branovan.android.sdk.model.Offer;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * Accessibility helpers
 */

public final class AccessibilityHelper {

    /**
     * Check if accessibility enabled in device
     *
     * @return true if TalkBack active
     */
    public final boolean isAccessibilityEnabled() {
        // The service is type-checked rather than cast directly, so a missing or unexpected
        // service gives false instead of an exception.
        final Object systemService = this.context.getSystemService("accessibility");
        final AccessibilityManager accessibilityManager = systemService instanceof AccessibilityManager ? (AccessibilityManager) systemService : null;
        if (accessibilityManager == null) {
            return false;
        }
        final List<AccessibilityServiceInfo> services = accessibilityManager.getEnabledAccessibilityServiceList(
                AccessibilityServiceInfo.FEEDBACK_SPOKEN);
        // A null service list counts as empty, so the result is true only when at least one
        // spoken-feedback service is enabled.
        return !(services == null ? Collections.emptyList() : services).isEmpty();
    }

    public final void applyContentDescription(final View view, final Displayable displayable, boolean loggedIn) {
        final StringBuilder builder = new StringBuilder();
        final Context context = this.context;
        final Object item = displayable.item;
        // Saved items describe their current state and unsaved ones describe the save action. A
        // saved reward offer, or a saved scheme whose collection type is surprise, gets no text at
        // all.
        if (displayable.isSaved()) {
            // The cast to Offer runs only after isOffer() is true, because && short-circuits.
            if (displayable.isOffer() && !((Offer) item).isRewardOffer()) {
                String removeText = String.format(CommonUtils.getLocalizedString(context, R.string.EE_AH_REMOVE_FROM_WALLET), Arrays.copyOf(
                        new Object[]{displayable.getName()}, 1));
                builder.append(removeText);
            } else if (displayable.isLoyaltyScheme()) {
                final LoyaltyScheme scheme = (LoyaltyScheme) item;
                if (scheme.getType() == LoyaltyScheme.Type.POINT) {
                    final LoyaltySchemeBalance loyaltyPoints = scheme.getLoyaltyPoints();
                    int pointsTotal;
                    // A missing balance counts as zero points, which then selects the plural
                    // label.
                    if (loyaltyPoints != null) {
                        pointsTotal = loyaltyPoints.getPointsTotal();
                    } else {
                        pointsTotal = 0;
                    }
                    final String pointsLabel = CommonUtils.getLocalizedString(context,
                            pointsTotal == 1 ? R.string.EE_POINTS_CARD_POINT : R.string.EE_POINTS_CARD_POINTS);
                    // Number and label are joined with no separator, so any spacing must come from
                    // the localized label.
                    String pointsText = String.format("%s%s", Arrays.copyOf(new Object[]{pointsTotal, pointsLabel}, 2));
                    builder.append(pointsText);
                } else if (scheme.getCollectionType() !=
                        LoyaltySchemeCollectionType.SURPRISE) {
                    // Schemes that are not point schemes and not surprise collections fill the
                    // stamps-collected template with two LoyaltyProgress values, in that order.
                    final LoyaltyProgress progress = LoyaltyProgress.fromScheme(scheme);
                    String stampsText = String.format(CommonUtils.getLocalizedString(context, R.string.EE_AH_STAMPS_COLLECTED), Arrays.copyOf(
                            new Object[]{progress.totalPointsSnapshot,
                            progress.repeatTierPoints}, 2));
                    builder.append(stampsText);
                }
            }
        } else if (!displayable.isSaved() &&
                (displayable.isOffer() && !((Offer) item).isRewardOffer() || displayable.isLoyaltyScheme())) {
            String saveText = String.format(CommonUtils.getLocalizedString(context, R.string.EE_AH_SAVE_TO_WALLET), Arrays.copyOf(
                    new Object[]{displayable.getName()}, 1));
            builder.append(saveText);
            // For logged-out users the login-required title follows the prompt after one space.
            if (!loggedIn) {
                builder.append(" ");
                builder.append(CommonUtils.getLocalizedString(context, R.string.EE_LOGIN_REQUIRED_TITLE));
            }
        }

        String description;
        // An empty builder becomes null, so the view's previous description is cleared rather than
        // set to an empty string.
        if (builder.length() > 0) {
            description = builder.toString();
        } else {
            description = null;
        }

        view.setContentDescription(description);
    }

    public AccessibilityHelper(final Context context) {
        super();
        this.context = context;
    }

    /**
     * Used for the service lookup and the localized strings in both methods.
     */
    public final Context context;
}
