/*
 * Callbacks for loyalty detail screen actions: collecting a reward tier of a scheme (with a
 * listener that receives the payment result), saving a scheme, and opening a displayable from that
 * screen.
 */
package com.vallera.branovan.android.client.whitelabel.lib.ui.fragment;

import androidx.annotation.NonNull;

import com.vallera.branovan.android.client.whitelabel.lib.utils.Displayable;
import com.vallera.branovan.android.client.whitelabel.lib.utils.PaymentResultListener;
import com.vallera.branovan.android.sdk.model.LoyaltyScheme;
import com.vallera.branovan.android.sdk.model.RewardTier;

/**
 * Implemented by classes wishing to navigate to specific loyalty detail screens.
 */
public interface LoyaltyDetailListener {
  /**
   * All arguments are marked non-null, so implementations need not check them.
   */
  void onLoyaltyDetailCollectLoyaltyRewardClicked(@NonNull LoyaltyScheme scheme,
                                                  @NonNull RewardTier tier,
                                                  @NonNull PaymentResultListener paymentResultListener);

  void onLoyaltyDetailSaveClicked(@NonNull LoyaltyScheme scheme);

  void onLoyaltyDetailBranovanResourceSiteDisplayableClicked(@NonNull Displayable displayable);
}
