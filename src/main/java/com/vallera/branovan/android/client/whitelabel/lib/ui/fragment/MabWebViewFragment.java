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
import com.mbplc.sizzlingapp.R;
import com.vallera.branovan.android.client.whitelabel.lib.utils.GooglePayWebViewClient;
import com.vallera.branovan.android.client.whitelabel.lib.utils.GooglePayWebViewHelper;
import com.vallera.branovan.android.client.whitelabel.lib.utils.HeroImageUtils;
import com.vallera.branovan.android.client.whitelabel.lib.utils.CommonUtils;
import com.vallera.branovan.android.sdk.model.Consumer;
import com.vallera.branovan.android.sdk.model.HeroImage;

import java.util.Locale;

/**
 * This web view fragment bridges Google Pay into the page. gPayHelper is exposed to JavaScript as
 * GooglePayHelper, and results go back through gPayHelper.proxyResponse.
 */
@Keep
public class MabWebViewFragment extends WebViewInfoFragment
{
    /**
     * Passed to the resolver fragment under the "requestCode" argument.
     */
    public static final int LOAD_PAYMENT_DATA_REQUEST_CODE = 200;
    private String menuKey, returnUrl;
    private boolean swipeRefreshEnabled = false;
    private boolean production = false;
    public GooglePayWebViewHelper gPayHelper;
    public i9.n_2 paymentsClient;


    private void callIsReadyToPay(String isReadyToPayJson) {

        // Build the request from its JSON form
        i9.f_2 request = new i9.f_2();
        // A null request throws before any payments call is made.
        if (isReadyToPayJson == null) {
            throw new NullPointerException("isReadyToPayRequestJson cannot be null!");
        }
        request.q = isReadyToPayJson;

        v7.q_2 call = v7.r_2.a();
        call.b = 23705;
        call.d = new h4.a_2(request, 24);
        paymentsClient.c(0, call.a()).l(new hc.e_2(this, 12));
    }


    public void callPaymentDataRequest(String paymentDataRequestJson) {

        // Build the request from its JSON form
        i9.k_2 request = new i9.k_2();
        if (paymentDataRequestJson == null) {
            throw new NullPointerException("paymentDataRequestJson cannot be null!");
        }
        request.y = paymentDataRequestJson;

        v7.q_2 call = v7.r_2.a();
        call.d = new z5.a_2(request, 18);
        call.e = new t7.d_2[]{c8.a_2.c};
        call.c = true;
        call.b = 23707;
        e9.t_2 task = paymentsClient.c(1, call.a());

        // Show the payment sheet; the result comes back through a headless resolver fragment
        Activity activity = (Activity) getContext();
        i9.w_2 resolver = new i9.w_2();
        // Each request takes a new id from a shared counter. The id keys the resolver and ends the
        // fragment tag, so overlapping requests stay apart.
        int callId = resolver.d = i9.w_2.q.incrementAndGet();
        i9.w_2.p.put(callId, resolver);
        i9.w_2.n.postDelayed(resolver, i9.b_2.a);
        task.l(resolver);

        FragmentTransaction transaction = activity.getFragmentManager().beginTransaction();
        Bundle arguments = new Bundle();
        arguments.putInt("resolveCallId", resolver.d);
        arguments.putInt("requestCode", LOAD_PAYMENT_DATA_REQUEST_CODE);
        arguments.putLong("initializationElapsedRealtime", i9.b_2.b);
        Fragment resolverFragment = new i9.x_2();
        resolverFragment.setArguments(arguments);
        // The resolver fragment is added without a view. Its tag includes the call id, so each
        // request's fragment is distinct.
        transaction.add(resolverFragment, "com.google.android.gms.wallet.AutoResolveHelper" + resolver.d).commit();
    }

    /**
     * Result codes: RESULT_OK sends the payment data, RESULT_CANCELED sends a CANCELED error, and
     * 1 sends a DEVELOPER_ERROR with the status message. Any other code sends nothing back. Every
     * reply is tagged "loadPaymentData".
     */
    public void callPaymentDataResponse(int resultCode, Intent data) {
        String function = "loadPaymentData";
        switch (resultCode) {
            case Activity.RESULT_OK: {
                Parcelable.Creator<i9.j_2> creator = i9.j_2.CREATOR;
                byte[] bytes = data.getByteArrayExtra("com.google.android.gms.wallet.PaymentData");
                i9.j_2 paymentData = null;
                if (bytes != null) {
                    uf.e_2.m(creator);
                    // The extra is a marshalled parcel. It is rewound to position 0 before the
                    // creator reads it, and recycled afterwards.
                    Parcel parcel = Parcel.obtain();
                    parcel.unmarshall(bytes, 0, bytes.length);
                    parcel.setDataPosition(0);
                    paymentData = creator.createFromParcel(parcel);
                    parcel.recycle();
                }
                gPayHelper.proxyResponse(function, paymentData.r);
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
                gPayHelper.proxyResponse(function, gPayHelper.getPaymentsError("DEVELOPER_ERROR", status.getStatusMessage()));
                break;
            }
        }
    }

    @Override
    public void loadWebViewContent()
    {
        // A returnUrl argument overrides the default content. Every ${AzureToken} is replaced with
        // the consumer's JWT, or removed when there is no consumer or token.
        if (returnUrl != null) {
            boolean usePost = this.usePost;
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
        // Missing arguments become an empty bundle, so returnUrl and menuKey may stay null.
        BaseBundle args = CommonUtils.nonNullBundle(getArguments());

        returnUrl = args.getString(StringHelpers.getExtraKey(7));
        menuKey = args.getString(StringHelpers.getExtraKey(8));
    }

    @Override
    public void onDestroyView() {
        // The web view is cached against the menu's hero image resource only when that image's key
        // is non-blank.
        if (menuKey != null) {
            HeroImage background = HeroImageUtils.findHeroImageByKey(getApp().dataStore, menuKey);
            if (webView != null &&
                    background != null &&
                    !CommonUtils.isBlankString(background.getHeroImageKey())) {
                getApp().webViewCache.put(webView, background.getResource());
            }
        }
        // The superclass call comes last so the web view is still available for caching.
        super.onDestroyView();
    }

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        String env = getApp().getString(R.string.sdk_server_url);
        // Only a server URL containing the production host selects production. Any other URL uses
        // the test environment.
        production = env.contains("https://api.loyalty-platform.example");

        webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        webView.getSettings().setJavaScriptEnabled(true);

        gPayHelper = new GooglePayWebViewHelper(this);
        webView.addJavascriptInterface(gPayHelper, "GooglePayHelper");

        GooglePayWebViewClient client = new GooglePayWebViewClient( getAct(), this.url, "file:///android_asset/error.htm", this, this);
        webView.setWebViewClient(client);

        final i9.q_2 walletOptions = new i9.q_2();
        // 1 = production, 3 = test
        int environment = 1;
        if (!production) {
            environment = 3;
        }
        // Since environment is only ever 1 or 3, this check never throws.
        if (environment != 0 && environment != 2 && environment != 1 && environment != 23 && environment != 3) {
            throw new IllegalArgumentException(String.format(Locale.US, "Invalid environment value %d", Integer.valueOf(environment)));
        }
        walletOptions.b = environment;
        final i9.r_2 walletConfig = new i9.r_2(walletOptions);
        paymentsClient = new i9.n_2(getContext(), walletConfig);
    }

    public boolean getRefreshable() { return refreshable; }

    @Override
    public void setSwipeRefreshEnabled(boolean v) {
        super.setSwipeRefreshEnabled(v);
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
        // Function names match case-insensitively. Unknown names are silently ignored.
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
