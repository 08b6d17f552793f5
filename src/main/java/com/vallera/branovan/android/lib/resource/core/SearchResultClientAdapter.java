package com.vallera.branovan.android.lib.resource.core;

import com.vallera.branovan.android.client.whitelabel.lib.ui.fragment.WrappedOffer;
import com.vallera.branovan.android.lib.resource.fortifi.LoyaltySchemeBalanceResource;
import com.vallera.branovan.android.lib.resource.fortifi.LoyaltySchemeResource;
import com.vallera.branovan.android.lib.resource.incentifi.OfferDeliveryResource;
import com.vallera.branovan.android.lib.resource.incentifi.OfferResource;

import java.util.ArrayList;
import java.util.List;

/**
 * The search result as the app sees it: nearby and wallet items become models. Offers (nearby
 * OfferResource, wallet OfferDeliveryResource) are wrapped as Offer; a wallet balance is moved
 * into its loyalty scheme, which becomes the wallet entry, and the balance's back reference is
 * cleared (as RedemptionResultClientAdapter does). The wallet is converted once, on the first
 * read; the nearby list is built on each read. The other parts are shared with the wrapped
 * result.
 */
public class SearchResultClientAdapter extends SearchResultResource {
    private List<Object> clientWallet;

    public SearchResultClientAdapter(SearchResultResource result) {
        super(result);
    }

    @Override
    public List<Object> getNearby() {
        List<Object> nearby = super.getNearby();
        if (nearby == null) {
            return null;
        }
        List<Object> result = new ArrayList<Object>();
        for (Object item : nearby) {
            if (item instanceof OfferResource) {
                result.add(new WrappedOffer((OfferResource) item));
            } else {
                result.add(item);
            }
        }
        return result;
    }

    @Override
    public List<Object> getWallet() {
        List<Object> wallet = super.getWallet();
        if (wallet == null) {
            return null;
        }
        if (clientWallet != null) {
            return clientWallet;
        }
        List<Object> result = new ArrayList<Object>();
        for (Object item : wallet) {
            if (item instanceof OfferDeliveryResource) {
                result.add(new WrappedOffer((OfferDeliveryResource) item));
            } else if (item instanceof LoyaltySchemeBalanceResource
                    && ((LoyaltySchemeBalanceResource) item).getLoyaltyScheme() != null) {
                LoyaltySchemeBalanceResource balance = (LoyaltySchemeBalanceResource) item;
                LoyaltySchemeResource scheme = balance.getLoyaltyScheme();
                scheme.setLoyaltyPoints(balance);
                balance.setLoyaltyScheme(null);
                result.add(scheme);
            } else {
                result.add(item);
            }
        }
        clientWallet = result;
        return result;
    }
}
