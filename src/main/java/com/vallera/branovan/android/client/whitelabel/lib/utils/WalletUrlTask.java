/*
 * Listens for a wallet search result, turns the wallet into URL-encoded JSON and puts it in place
 * of ${wallet} in the URL template before loading the WebView. On a failed search, an empty wallet
 * or a JSON error, the placeholder becomes an empty string and the page still loads.
 */
package com.vallera.branovan.android.client.whitelabel.lib.utils;

import android.webkit.WebView;

import com.vallera.branovan.android.sdk.message.SearchResultMessage;

import logging.LogHolder;

import java.util.ArrayList;
import java.util.List;

public final class WalletUrlTask extends AbstractMessageListener {
    /**
     * Passed through to loadUrl on every message.
     */
    public final boolean forceReload;
    public final String urlTemplate;
    public final WebView webView;

    public WalletUrlTask(WebView webView, String urlTemplate, boolean forceReload) {
        this.urlTemplate = urlTemplate;
        this.webView = webView;
        this.forceReload = forceReload;
    }

    @Override
    public void handleMessage(Object obj) {
        // Starts empty so that every failure path substitutes nothing for the placeholder.
        String walletJson = "";

        SearchResultMessage message = (SearchResultMessage) obj;
        if (message != null && message.getType() == SearchResultMessage.Type.SUCCESS
                && message.getResult() != null) {
            List<Object> wallet = message.getResult().getWallet();
            if (wallet.size() <= 0) {
                LogHolder.logger.debug("0 items in wallet", new Object[0]);
            } else {
                LogHolder.logger.debug("Got %s items in wallet", new Object[]{Integer.valueOf(wallet.size())});
                ArrayList walletItems = new ArrayList();
                for (Object item : wallet) {
                    // Each raw result item is wrapped as a Displayable inside a WalletItem before
                    // JSON mapping.
                    walletItems.add(new HeroImageUtils.WalletItem(Displayable.create(item)));
                }
                try {
                    walletJson = JsonMapperProvider.mapper.writeValueAsString(walletItems);
                    LogHolder.logger.debug("Wallet param after processing: %s", new Object[]{walletJson});
                } catch (Exception exception) {
                    LogHolder.logger.error(exception, "Failed to write wallet param", new Object[0]);
                }
            }
        } else {
            LogHolder.logger.debug("Wallet search failed", new Object[0]);
        }

        // Encodes only non-empty JSON; if encoding throws, the unencoded JSON is substituted.
        if (walletJson.length() > 0) {
            try {
                walletJson = HeroImageUtils.urlEncode(walletJson);
                LogHolder.logger.debug("Wallet param after encoding: %s", new Object[]{walletJson});
            } catch (Exception exception2) {
                LogHolder.logger.error(exception2, "Failed to encode wallet param", new Object[0]);
            }
        }

        // String.replace swaps every occurrence of the placeholder, and a template without one
        // loads unchanged.
        String url = this.urlTemplate.replace("${wallet}", walletJson);
        LogHolder.logger.debug("Updated url: %s", new Object[]{url});
        HeroImageUtils.loadUrl(this.webView, url, this.forceReload);
    }
}
