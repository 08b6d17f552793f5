package app.optin;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.core.content.ContextCompat;

import com.mbplc.sizzlingapp.R;
import com.vallera.branovan.android.client.whitelabel.lib.WhiteLabelApplication;
import com.vallera.branovan.android.client.whitelabel.lib.ui.fragment.BaseFragment;
import com.vallera.branovan.android.client.whitelabel.lib.ui.fragment.DetailFragment;
import com.vallera.branovan.android.client.whitelabel.lib.ui.views.ThemedImageView;
import com.vallera.branovan.android.client.whitelabel.lib.utils.Displayable;
import com.vallera.branovan.android.client.whitelabel.lib.utils.LoyaltyProgress;
import com.vallera.branovan.android.client.whitelabel.lib.utils.ThemeColor;
import com.vallera.branovan.android.client.whitelabel.lib.utils.CommonUtils;
import com.vallera.branovan.android.sdk.model.LoyaltyScheme;
import app.dispatch.PayloadDispatcher;
import app.loyalty.stamp.LoyaltyStamp;
import app.loyalty.stamp.StampActionHandler;

import java.lang.ref.WeakReference;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Card showing a loyalty reward: its title, the collected stamps, the expiry
 * and the stamp image.
 */
public final class RewardCardView extends RelativeLayout
    implements StampActionHandler {

  /**
   * Held weakly so the card never keeps its fragment alive; get() may return null, which skips the
   * expiry text and the image load.
   */
  public final WeakReference<BaseFragment> activityRef;
  public ThemedImageView stampsImage;
  public TextView titleView;
  public TextView collectedView;
  public TextView expiresView;
  public Displayable reward;

  public RewardCardView(final Context context,
      final BaseFragment fragment) {
    super(context);
    activityRef = new WeakReference<BaseFragment>(fragment);
    // Inflated unattached, then added as the only child at the end; the lookups run on the
    // inflated view.
    final View view = LayoutInflater.from(getContext())
        .inflate(R.layout.mab_reward_card, this, false);
    stampsImage =
        (ThemedImageView) view.findViewById(R.id.card_stamps_container);
    titleView = (TextView) view.findViewById(R.id.reward_card_title);
    collectedView = (TextView) view
        .findViewById(R.id.reward_card_collected_text);
    expiresView = (TextView) view.findViewById(R.id.reward_card_expires_text);
    this.addView(view);
  }

  /**
   * Binds the given reward's name and, for a loyalty scheme, its stamp
   * progress, expiry and stamp image to this card.
   *
   * @param reward the reward item to show.
   */
  public final void bindReward(final Displayable reward) {
    titleView
        .setTextColor(PayloadDispatcher.getThemeHolder(titleView.getContext())
            .getColor(ThemeColor.primary));
    // If the fragment holding this view is a detail fragment, set the text size
    // to be Large
    BaseFragment fragment = activityRef.get();
    if (fragment instanceof DetailFragment) {
      titleView.setTextSize(28);
      // Removes any line cap so long names show in full.
      titleView.setMaxLines(Integer.MAX_VALUE);
    }
    collectedView
        .setTextColor(ContextCompat.getColor(collectedView.getContext(), R.color.mab_gray));
    expiresView
        .setTextColor(ContextCompat.getColor(expiresView.getContext(), R.color.mab_gray));
    titleView.setText(reward.getName());
    fragment = activityRef.get();
    // Only loyalty schemes set the reward field and fill points, expiry and image; other rewards
    // leave those views as they were.
    if (reward.isLoyaltyScheme()) {
      this.reward = reward;
      // Precondition: when isLoyaltyScheme() is true, item must be a LoyaltyScheme, or this cast
      // throws ClassCastException.
      final LoyaltyScheme scheme = (LoyaltyScheme) reward.item;
      final String stampBaseImageUrl =
          CommonUtils.appendUnitWidth(scheme.getStampImageUrl());
      final LoyaltyProgress progress = LoyaltyProgress.fromScheme(scheme);
      final int totalPoints = progress.totalPoints;
      final int progressPoints = progress.repeatTierPoints;
      // Format arguments are total points, then repeat-tier points, in that order.
      collectedView.setText(String
          .format(getResources().getString(R.string.MAB_REWARD_CARD_COLLECTED),
              totalPoints, progressPoints));
      // The end date wins; the expiry date is only the fallback.
      Date date = scheme.getEnd();
      final Date expiryDate = scheme.getExpiryDate();
      if (date == null) {
        date = expiryDate;
      }
      //If there is no end date, and no expiry date, don't show the "Expires on" message
      if (date == null || fragment == null) {
        // Also hidden without a fragment, because formatExpiry needs its application.
        expiresView.setVisibility(GONE);
      } else {
        final String expiry = formatExpiry(fragment.getApp(), date);
        if (expiry == null) {
          expiresView.setVisibility(GONE);
        } else {
          expiresView.setText(String
              .format(getResources().getString(R.string.MAB_REWARD_CARD_EXPIRES), expiry));
        }
      }
      final String url = CommonUtils
          .appendSegment(stampBaseImageUrl, totalPoints, progressPoints);
      if (url != null && fragment != null) {

        // Uses the image view's current size, which is 0 x 0 before the first layout.
        CommonUtils.loadImageWithSizeFromFragment(fragment,
            CommonUtils.createUrlWithUserAgent(fragment.getApp().getUserAgent(), url),
            stampsImage.getWidth(),
            stampsImage.getHeight(), stampsImage);
      }
    }
  }

  /**
   * Formats raw expiry date into a more readable {@link String}:<br/> <ul> <li>the "today" text
   * if the date is less than a day away.</li> <li>"N day(s)" for a date between 1 and 7
   * days away.</li> <li>dd/MM/yy for dates later than 7 days.</li> </ul> In case of an already
   * expired date the returned value is null.
   *
   * @param app the Application instance associated with this view.
   * @param date raw expiry date.
   *
   * @return formatted {@link String} representing provided date.
   */
  public static String formatExpiry(final WhiteLabelApplication app,
      final Date date) {
    // Returns null for a past date. One day is 86,400,000 ms. Examples: 1 hour away gives the
    // today text, 2.5 days gives 2 with the plural word, 7.9 days gives 7, and 8 days gives
    // dd/MM/yy.
    String days = null;
    final long currentDate = new Date().getTime();
    final long diff = date.getTime() - currentDate;
    if (diff >= 0) {
      if (diff < 24 * 60 * 60 * 1000) {
        days = PayloadDispatcher.getThemeHolder(app).getOverriddenText(R.string.MAB_VALIDITY_TODAY);
      } else {
        // The cast truncates, so 1.9 days away counts as 1 day and takes the singular word.
        final int dateDiff = (int) (diff / (24 * 60 * 60 * 1000));
        if (dateDiff <= 7) {
          final String day = PayloadDispatcher.getThemeHolder(app)
                  .getOverriddenText(R.string.MAB_VALIDITY_DAY);
          final String daysWord =
              PayloadDispatcher.getThemeHolder(app).getOverriddenText(R.string.MAB_VALIDITY_DAYS);
          days = dateDiff == 1 ?
              dateDiff + " " + day :
              dateDiff + " " + daysWord;
        } else {
          //noinspection SimpleDateFormat
          days = new SimpleDateFormat("dd/MM/yy", Locale.ENGLISH).format(date);
        }
      }
    }
    return days;
  }

  public TextView getCollectedTextView() {
    return collectedView;
  }

  public ThemedImageView getImageView() {
    return stampsImage;
  }

  public Displayable getReward() {
    return reward;
  }

  public TextView getTitleTextView() {
    return titleView;
  }

  @Override
  public final void onCollectTier(LoyaltyStamp loyaltyStamp, int chosenTier) {

  }
}
