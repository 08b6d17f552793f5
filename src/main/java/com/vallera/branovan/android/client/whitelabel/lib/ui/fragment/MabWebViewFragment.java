/*
 * Web view fragment that lets its page use Google Pay: a GooglePayWebViewHelper is exposed to page
 * script as GooglePayHelper, requests given to proxyRequest go to the payments client, and replies
 * go back through the helper's proxyResponse. onCreate reads a return URL and menu key from the
 * arguments. onViewCreated then sets up the web view, the helper and a payments client in
 * production or test mode, depending on the configured server URL, so proxyRequest and
 * callPaymentDataResponse need the view to exist first. loadWebViewContent loads the return URL
 * with the consumer token filled in when one was given, and onDestroyView caches the web view for
 * the matching hero image.
 */
package com.vallera.branovan.android.client.whitelabel.lib.ui.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentTransaction;
import android.content.Intent;
import android.os.BaseBundle;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.view.View;
import android.webkit.WebSettings;

import androidx.annotation.Keep;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.wallet.AutoResolveHelper;
import com.google.android.gms.wallet.IsReadyToPayRequest;
import com.google.android.gms.wallet.PaymentData;
import com.google.android.gms.wallet.PaymentDataRequest;
import com.google.android.gms.wallet.PaymentsClient;
import com.google.android.gms.wallet.Wallet;
import com.mbplc.sizzlingapp.R;
import com.vallera.branovan.android.client.whitelabel.lib.utils.GooglePayWebViewClient;
import com.vallera.branovan.android.client.whitelabel.lib.utils.GooglePayWebViewHelper;
import com.vallera.branovan.android.client.whitelabel.lib.utils.HeroImageUtils;
import com.vallera.branovan.android.client.whitelabel.lib.utils.CommonUtils;
import com.vallera.branovan.android.sdk.model.Consumer;
import com.vallera.branovan.android.sdk.model.HeroImage;

import java.util.Locale;

import app.callbacks.DispatchHandler;

@Keep
public class MabWebViewFragment extends WebViewInfoFragment
{
    /**
     * Passed to AutoResolveHelper when the payment sheet is shown, so the sheet's activity result
     * arrives with this request code.
     */
    public static final int LOAD_PAYMENT_DATA_REQUEST_CODE = 200;
    /**
     * Both are read from the fragment arguments in onCreate.
     */
    private String menuKey, returnUrl;
    private boolean swipeRefreshEnabled = false;
    private boolean production = false;
    public GooglePayWebViewHelper gPayHelper;
    public PaymentsClient paymentsClient;


    private void callIsReadyToPay(String isReadyToPayJson) {

        // Build the request from its JSON form
        IsReadyToPayRequest request;
        if (isReadyToPayJson == null) {
            throw new NullPointerException("isReadyToPayRequestJson cannot be null!");
        }
        request = IsReadyToPayRequest.fromJson(isReadyToPayJson);

        // The readiness answer is handled by a DispatchHandler built with this fragment, not
        // returned to the caller.
        paymentsClient.isReadyToPay(request).addOnCompleteListener(new DispatchHandler(this, 12));
    }


    public void callPaymentDataRequest(String paymentDataRequestJson) {

        // Build the request from its JSON form
        PaymentDataRequest request;
        if (paymentDataRequestJson == null) {
            throw new NullPointerException("paymentDataRequestJson cannot be null!");
        }
        request = PaymentDataRequest.fromJson(paymentDataRequestJson);

        Task<PaymentData> task = paymentsClient.loadPaymentData(request);

        // Show the payment sheet; the result comes back through a headless resolver fragment
        Activity activity = (Activity) getContext();

        AutoResolveHelper.resolveTask(task, activity, LOAD_PAYMENT_DATA_REQUEST_CODE);
    }

    /**
     * Result codes: RESULT_OK sends the payment data (or a DEVELOPER_ERROR when none came back),
     * RESULT_CANCELED sends a CANCELED error, and
     * 1 sends a DEVELOPER_ERROR with the status message. Any other code sends nothing back. Every
     * reply is tagged "loadPaymentData".
     */
    public void callPaymentDataResponse(int resultCode, Intent data) {
        String function = "loadPaymentData";
        switch (resultCode) {
            case Activity.RESULT_OK: {
                Parcelable.Creator<PaymentData> creator = PaymentData.CREATOR;
                // A null intent or a missing extra leaves paymentData null, which is reported as
                // DEVELOPER_ERROR.
                byte[] bytes = data != null ? data.getByteArrayExtra("com.google.android.gms.wallet.PaymentData") : null;
                PaymentData paymentData = null;
                if (bytes != null) {
                    Preconditions.checkNotNull(creator);
                    Parcel parcel = Parcel.obtain();
                    // The bytes are a marshalled PaymentData; unmarshalling leaves the position at
                    // the end, so it is reset to 0 before reading, and the parcel is recycled
                    // afterwards.
                    parcel.unmarshall(bytes, 0, bytes.length);
                    parcel.setDataPosition(0);
                    paymentData = creator.createFromParcel(parcel);
                    parcel.recycle();
                }
                if (paymentData != null) {
                    gPayHelper.proxyResponse(function, paymentData.toJson());
                } else {
                    gPayHelper.proxyResponse(function, gPayHelper.getPaymentsError("DEVELOPER_ERROR", "Payment data missing"));
                }
                break;
            }
            case Activity.RESULT_CANCELED:
                gPayHelper.proxyResponse(function, gPayHelper.getPaymentsError("CANCELED", "Request cancelled"));
                break;
            case 1: {
                // result error reported by the resolver
                Status status = null;
                if (data != null) {
                    status = (Status) data.getParcelableExtra("com.google.android.gms.common.api.AutoResolveHelper.status");
                }
                gPayHelper.proxyResponse(function, gPayHelper.getPaymentsError("DEVELOPER_ERROR", status != null ? status.getStatusMessage() : null));
                break;
            }
        }
    }

    @Override
    public void loadWebViewContent()
    {
        // A return URL replaces the parent's normal loading.
        if (returnUrl != null) {
            boolean usePost = this.usePost;
            // With no consumer or no token the placeholder is replaced by an empty string; e.g. a
            // return URL ending in token=${AzureToken} with token J becomes token=J.
            String consumerToken = "";
            Consumer consumer = getApp().getConsumer();
            if ((consumer != null) && (consumer.getAzureJwt() != null)) {
                consumerToken = consumer.getAzureJwt();
            }
            String url = returnUrl;
            url = url.replace("${AzureToken}", consumerToken);

            HeroImageUtils.loadUrl(webView, url, usePost);
        } else {
            super.loadWebViewContent();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        BaseBundle args = CommonUtils.nonNullBundle(getArguments());

        returnUrl = args.getString(StringHelpers.getExtraKey(7));
        menuKey = args.getString(StringHelpers.getExtraKey(8));
    }

    @Override
    public void onDestroyView() {
        // The web view is kept in the app cache under the hero image's resource only when a menu
        // key was given, the view exists and the matching hero image has a non-blank key; this
        // runs before the parent's onDestroyView.
        if (menuKey != null) {
            HeroImage background = HeroImageUtils.findHeroImageByKey(getApp().dataStore, menuKey);
            if (webView != null &&
                    background != null &&
                    !CommonUtils.isBlankString(background.getHeroImageKey())) {
                getApp().webViewCache.put(webView, background.getResource());
            }
        }
        super.onDestroyView();
    }

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        String env = getApp().getString(R.string.sdk_server_url);
        // Production is chosen when the configured server URL contains the production API host;
        // anything else uses the test environment.
        production = env.contains("https://api.loyalty-platform.example");

        // Pages are always loaded fresh, and JavaScript must be on for the page to call the helper
        // interface.
        webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        webView.getSettings().setJavaScriptEnabled(true);

        gPayHelper = new GooglePayWebViewHelper(this);
        webView.addJavascriptInterface(gPayHelper, "GooglePayHelper");

        GooglePayWebViewClient client = new GooglePayWebViewClient( getAct(), this.url, "file:///android_asset/error.htm", this, this);
        webView.setWebViewClient(client);

        final Wallet.WalletOptions.Builder walletOptions = new Wallet.WalletOptions.Builder();
        // 1 = production, 3 = test
        int environment = 1;
        if (!production) {
            environment = 3;
        }
        if (environment != 0 && environment != 2 && environment != 1 && environment != 23 && environment != 3) {
            throw new IllegalArgumentException(String.format(Locale.US, "Invalid environment value %d", Integer.valueOf(environment)));
        }
        walletOptions.setEnvironment(environment);
        final Wallet.WalletOptions walletConfig = walletOptions.build();
        // The payments client is created last; proxyRequest depends on it, and the response path
        // depends on gPayHelper.
        paymentsClient = Wallet.getPaymentsClient(getContext(), walletConfig);
    }

    /**
     * Returns the parent's refreshable flag, which is separate from swipeRefreshEnabled.
     */
    public boolean getRefreshable() { return refreshable; }

    @Override
    public void setSwipeRefreshEnabled(boolean v) {
        super.setSwipeRefreshEnabled(v);
        // A local copy is kept so isSwipeRefreshEnabled can report the last value set.
        this.swipeRefreshEnabled = v;
    }

    @Override
    public androidx.lifecycle.viewmodel.CreationExtras getDefaultViewModelCreationExtras() {
        return androidx.lifecycle.viewmodel.CreationExtras.Empty.INSTANCE;
    }

    public String getTitle() {
        return this.title;
    }

    public boolean isSwipeRefreshEnabled() {
        return this.swipeRefreshEnabled;
    }

    public String getUrl() {
        return this.url;
    }


    public void proxyRequest(final String function, final String requestJson) {
        // Names are matched case-insensitively by lowercasing in the default locale, so
        // loadPaymentData and LOADPAYMENTDATA both reach callPaymentDataRequest; unknown names are
        // ignored without a reply.
        final String lowerCase = function.toLowerCase();
        switch (lowerCase) {
            case "loadpaymentdata":
                this.callPaymentDataRequest(requestJson);
                return;
            case "isreadytopay":
                this.callIsReadyToPay(requestJson);
                return;
            default:
        }
    }
}
