package com.vallera.branovan.android.lib.resource.core

import com.vallera.branovan.android.client.whitelabel.lib.ui.fragment.WrappedOffer
import com.vallera.branovan.android.lib.resource.fortifi.LoyaltySchemeBalanceResource
import com.vallera.branovan.android.lib.resource.incentifi.OfferDeliveryResource
import com.vallera.branovan.android.sdk.model.Action
import com.vallera.branovan.android.sdk.model.RedemptionResult

class RedemptionResultClientAdapter(
    private val redemptionResultResource: RedemptionResultResource
) : RedemptionResult {
    /**
     * This value is computed on the first read, so the mapping and the scheme changes run only
     * once.
     */
    override val wallet: List<Any> by lazy {
            redemptionResultResource.wallet.map {

                when(it){
                    is OfferDeliveryResource->{
                        WrappedOffer(it)
                    }
                    else->{
                        // the balance is moved into its loyalty scheme and the back reference is cleared
                        val balance = (it as? LoyaltySchemeBalanceResource)!!
                        val scheme = balance.loyaltyScheme
                        scheme.setLoyaltyPoints(balance)
                        // The wallet entry is the scheme, not the balance. A later read finds
                        // balance.loyaltyScheme already null.
                        scheme.apply {
                            balance.loyaltyScheme = null
                        }
                    }
                }
            }
        }
    override val action: Action?
        get() = redemptionResultResource.action
}
