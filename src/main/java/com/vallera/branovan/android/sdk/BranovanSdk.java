package com.vallera.branovan.android.sdk;

import android.location.Location;

import com.vallera.branovan.android.sdk.message.CheckBeaconMessage;
import com.vallera.branovan.android.sdk.message.CollectLoyaltyRewardMessage;
import com.vallera.branovan.android.sdk.message.CreateInviteMessage;
import com.vallera.branovan.android.sdk.message.DeleteConsumerMessage;
import com.vallera.branovan.android.sdk.message.DeleteInviteMessage;
import com.vallera.branovan.android.sdk.message.DeleteOfferMessage;
import com.vallera.branovan.android.sdk.message.DwellTimeMessage;
import com.vallera.branovan.android.sdk.message.GetHeroImagePayloadMessage;
import com.vallera.branovan.android.sdk.message.HandlePushMessage;
import com.vallera.branovan.android.sdk.message.IssueLoyaltySchemeMessage;
import com.vallera.branovan.android.sdk.message.IssueOfferMessage;
import com.vallera.branovan.android.sdk.message.LoginConsumerMessage;
import com.vallera.branovan.android.sdk.message.LogoutConsumerMessage;
import com.vallera.branovan.android.sdk.message.MessageListener;
import com.vallera.branovan.android.sdk.message.PasswordChangeMessage;
import com.vallera.branovan.android.sdk.message.PromotionCodeResultMessage;
import com.vallera.branovan.android.sdk.message.RedemptionResultMessage;
import com.vallera.branovan.android.sdk.message.RegisterConsumerMessage;
import com.vallera.branovan.android.sdk.message.SearchResultMessage;
import com.vallera.branovan.android.sdk.message.SyncWithServerMessage;
import com.vallera.branovan.android.sdk.message.UpdateConsumerMessage;
import com.vallera.branovan.android.sdk.message.VerifyConsumerMessage;
import com.vallera.branovan.android.sdk.model.AccessToken;
import com.vallera.branovan.android.sdk.model.Beacon;
import com.vallera.branovan.android.sdk.model.Consumer;
import com.vallera.branovan.android.sdk.model.ConsumerPasswordReset;
import com.vallera.branovan.android.sdk.model.ConsumerVerification;
import com.vallera.branovan.android.sdk.model.DwellTime;
import com.vallera.branovan.android.sdk.model.HeroImage;
import com.vallera.branovan.android.sdk.model.Invite;
import com.vallera.branovan.android.sdk.model.LoyaltyScheme;
import com.vallera.branovan.android.sdk.model.Offer;
import com.vallera.branovan.android.sdk.model.PushMessage;
import com.vallera.branovan.android.sdk.model.Redemption;
import com.vallera.branovan.android.sdk.model.RewardTier;
import com.vallera.branovan.android.sdk.model.Search;

/**
 * Public entry point of the SDK. Every call is asynchronous: it queues a command, and its outcome
 * arrives as one message on the given listener, on a thread of the SDK's own.
 * Instances are made by {@link BranovanSdkFactory}.
 */
public interface BranovanSdk {

    /**
     * Supplies the device's last known location to the SDK, which sends it with its requests.
     * May return null when no fix is known.
     */
    interface LocationProvider {
        Location getLocation();
    }

    /**
     * @deprecated beacons are reported through {@link #reportDwellTime}.
     */
    @Deprecated
    void checkBeacon(MessageListener<CheckBeaconMessage> listener, Beacon beacon);

    void collectLoyaltyReward(MessageListener<CollectLoyaltyRewardMessage> listener, LoyaltyScheme loyaltyScheme, RewardTier rewardTier);

    void createInvite(MessageListener<CreateInviteMessage> listener, String name);

    void deleteConsumer(MessageListener<DeleteConsumerMessage> listener);

    void deleteInvite(MessageListener<DeleteInviteMessage> listener, Invite invite);

    void deleteOffer(MessageListener<DeleteOfferMessage> listener, Offer offer);

    void getHeroImagePayload(MessageListener<GetHeroImagePayloadMessage> listener, HeroImage heroImage, int imageSize);

    void handlePush(MessageListener<HandlePushMessage> listener, PushMessage pushMessage);

    void issueLoyaltyScheme(MessageListener<IssueLoyaltySchemeMessage> listener, LoyaltyScheme loyaltyScheme);

    void issueOffer(MessageListener<IssueOfferMessage> listener, Offer offer);

    void loginConsumer(MessageListener<LoginConsumerMessage> listener, Consumer consumer);

    void loginConsumer(MessageListener<LoginConsumerMessage> listener, AccessToken accessToken);

    void logoutConsumer(MessageListener<LogoutConsumerMessage> listener);

    void postPromotionCode(MessageListener<PromotionCodeResultMessage> listener, String promotionCode);

    void redeem(MessageListener<RedemptionResultMessage> listener, Redemption redemption);

    void registerConsumer(MessageListener<RegisterConsumerMessage> listener, Consumer consumer);

    void reportDwellTime(MessageListener<DwellTimeMessage> listener, DwellTime dwellTime);

    void resetConsumerPassword(MessageListener<PasswordChangeMessage> listener, ConsumerPasswordReset consumerPasswordReset);

    /**
     * Takes any listener that accepts a SearchResultMessage, so listeners written for several
     * message types (declared as MessageListener of Object) fit from Kotlin too.
     */
    void search(MessageListener<? super SearchResultMessage> listener, Search search);

    void syncWithServer(MessageListener<SyncWithServerMessage> listener);

    void updateConsumer(MessageListener<UpdateConsumerMessage> listener, Consumer consumer);

    void verifyConsumer(MessageListener<VerifyConsumerMessage> listener, ConsumerVerification consumerVerification);

    /**
     * The signed-in consumer as stored on the device, or null when nobody is signed in. Read on the
     * caller's thread.
     */
    Consumer getConsumer();
}
