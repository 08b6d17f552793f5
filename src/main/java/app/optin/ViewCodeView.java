/*
 * Shows a redeemable code for an offer or a loyalty scheme in a modal, with a title, a
 * description, the code as text, an optional barcode and an optional save-to-wallet button. The
 * constructor inflates and themes the layout and keeps the code area hidden. showCode() or
 * showError() then fills the view and switches between the code area and the error area. Both
 * complete the optional DialogResultHolder callback before making that switch. The barcode type
 * comes from the "barcode" value in the app configuration.
 */
package app.optin;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.core.graphics.ColorUtils;
import androidx.core.content.ContextCompat;

import com.mbplc.sizzlingapp.R;
import com.vallera.branovan.android.client.whitelabel.lib.ui.fragment.BaseFragment;
import com.vallera.branovan.android.client.whitelabel.lib.ui.views.MabCloseImageButton;
import com.vallera.branovan.android.client.whitelabel.lib.utils.CommonUtils;
import com.vallera.branovan.android.client.whitelabel.lib.utils.Displayable;
import com.vallera.branovan.android.client.whitelabel.lib.utils.WhiteLabelViewUtils;
import com.vallera.branovan.android.client.whitelabel.lib.utils.ThemeColor;
import com.vallera.branovan.android.sdk.model.LoyaltyScheme;
import com.vallera.branovan.android.sdk.model.Offer;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import app.core.DialogResultHolder;
import app.dispatch.PayloadDispatcher;
import listeners.ConsumeTouchListener;

public final class ViewCodeView extends RelativeLayout {

    public View container;
    public ImageView barcodeImage;
    public TextView titleText;
    public TextView descriptionText;
    public TextView codeText;
    public Button copyButton;
    public RelativeLayout contentContainer;
    public CardView walletButtonContainer;
    public RelativeLayout dynamicContent;
    public RelativeLayout errorContent;
    public MabCloseImageButton closeButton;
    public Button errorButton;
    /**
     * Supplies the app configuration used for the barcode type and is passed to the wallet button
     * binding.
     */
    public final BaseFragment fragment;

    public static final int DEFAULT_STATE = 0;
    /**
     * Optional; when set, it is completed once the code or the error is shown.
     */
    public DialogResultHolder callback;

    public ViewCodeView(Context context, BaseFragment fragment) {
        super(context);
        this.fragment = fragment;
        // Inflated without attaching, then added to this layout right after its child views are
        // looked up.
        this.container = LayoutInflater.from(this.getContext()).inflate(R.layout.mab_view_code_modal, this, false);
        this.barcodeImage = this.container.findViewById(R.id.view_code_barcode);
        this.titleText = this.container.findViewById(R.id.view_code_title);
        this.descriptionText = this.container.findViewById(R.id.view_code_description);
        this.codeText = this.container.findViewById(R.id.view_code_code);
        this.copyButton = this.container.findViewById(R.id.view_code_copy);
        this.contentContainer = this.container.findViewById(R.id.view_code_content_container);
        this.dynamicContent = this.container.findViewById(R.id.view_code_dynamic_content);
        this.closeButton = this.container.findViewById(R.id.view_code_close_btn);
        this.errorContent = this.container.findViewById(R.id.view_code_error_content);
        ImageView errorImage = this.container.findViewById(R.id.mab_view_code_error_image);
        this.errorButton = this.container.findViewById(R.id.mab_view_code_error_button);
        this.walletButtonContainer = this.container.findViewById(R.id.view_code_wallet_button_container);

        this.addView(this.container);

        int accentColor = PayloadDispatcher.getThemeHolder(this.container.getContext()).getColor(ThemeColor.primary);
        int background = PayloadDispatcher.getThemeHolder(this.container.getContext()).getColor(ThemeColor.background);
        int text = ContextCompat.getColor(this.container.getContext(), R.color.mab_gray);
        int buttonTextColor = PayloadDispatcher.getThemeHolder(this.container.getContext()).getColor(ThemeColor.buttonText);

        this.titleText.setTextColor(accentColor);
        // The area behind the card uses the app background colour at alpha 125 of 255, so the
        // screen below shows through.
        this.container.setBackgroundColor(ColorUtils.setAlphaComponent(WhiteLabelViewUtils.getBackgroundColor(this.container.getContext()), 125));
        this.contentContainer.setBackgroundColor(background);
        this.descriptionText.setTextColor(text);
        this.codeText.setTextColor(accentColor);

        this.copyButton.setBackgroundColor(accentColor);
        this.copyButton.setTextColor(buttonTextColor);

        // The code area stays hidden until showCode() fills it.
        this.dynamicContent.setVisibility(GONE);
        this.closeButton.setOnClickListener(new ActionClickListener(this, 0));
    }

    private void setUpWalletButton(Displayable displayableCode){
        // The wallet button appears only for loyalty schemes with a non-empty pass URL; offers
        // always hide it.
        if(displayableCode.isLoyaltyScheme() && !CommonUtils.isEmptySequence(displayableCode.getPassbookUrl2())){
            this.walletButtonContainer.setVisibility(VISIBLE);
            this.walletButtonContainer.setBackgroundColor(this.getResources().getColor(R.color.transparent));
            WhiteLabelViewUtils.bindSaveToPayButton(this.walletButtonContainer, this.fragment, displayableCode);
        }else{
            this.walletButtonContainer.setVisibility(GONE);
        }
    }

    public final void showCode(Displayable displayableCode) {
        this.container.setOnTouchListener(new ConsumeTouchListener(1));
        this.copyButton.setOnClickListener(new ActionClickListener(this, 1));
        String itemCode;
        if (displayableCode.isLoyaltyScheme()) {
            this.titleText.setText(CommonUtils.getLocalizedString(this.titleText.getContext(), R.string.MAB_VIEW_CODE_LOYALTY_TITLE));
            this.descriptionText.setText(CommonUtils.getLocalizedString(this.descriptionText.getContext(), R.string.MAB_VIEW_CODE_LOYALTY_DESCRIPTION));
            // This cast relies on isLoyaltyScheme(): a loyalty item must hold a LoyaltyScheme, otherwise
            // a ClassCastException is thrown.
            itemCode = ((LoyaltyScheme) displayableCode.item).getLoyaltyPoints().getTransactionId();
        } else {
            this.titleText.setText(R.string.MAB_VIEW_CODE_OFFER_TITLE);
            this.descriptionText.setText(R.string.MAB_VIEW_CODE_OFFER_DESCRIPTION);
            // Offers show their own code, and this cast assumes the item is an Offer whenever
            // isLoyaltyScheme() is false.
            itemCode = ((Offer) displayableCode.item).getCode();
        }

        setUpWalletButton(displayableCode);

        this.codeText.setText(itemCode);

        ImageView barcodeImageView = this.barcodeImage;
        String barcode = this.fragment.getApp().dataStore.getConfigurationOrDefault().configuration.getString("barcode", null);
        Context context = this.container.getContext();
        Bitmap imageBitmap = null;
        // Only "ean128" or "qr", in any letter case, produce a barcode. Any other or missing value
        // leaves the barcode view as the layout defined it.
        if (barcode != null && (barcode.equalsIgnoreCase("ean128") || barcode.equalsIgnoreCase("qr"))) {
            int barcodeWidth;
            int barcodeHeight;
            int codeSize;
            barcodeImageView.setVisibility(View.VISIBLE);
            boolean isEan128 = barcode.equalsIgnoreCase("ean128");
            BarcodeFormat bf = isEan128 ? BarcodeFormat.CODE_128 : BarcodeFormat.QR_CODE;
            float wallpaperWidth = context.getResources().getDisplayMetrics().density;
            // The base size is 150 dp rounded to pixels, so at density 2.0 it is (int) 300.5 =
            // 300. QR codes stay square at 300 by 300, while Code 128 doubles the width to 600 by
            // 300 for its bars.
            codeSize = (int) ((150 * wallpaperWidth) + 0.5f);
            barcodeWidth = bf == BarcodeFormat.QR_CODE
                    ? codeSize
                    : codeSize * 2;
            barcodeHeight = codeSize;
            try {
                imageBitmap = WhiteLabelViewUtils.encodeBarcodeBitmap(itemCode, bf, barcodeWidth, barcodeHeight);
            } catch (WriterException e) {
                e.printStackTrace();
            }
            barcodeImageView.setImageBitmap(imageBitmap);
        }

        // The callback is completed before the code area is made visible.
        if (this.callback != null) {
            this.callback.complete();
        }
        this.dynamicContent.setVisibility(View.VISIBLE);
        this.errorContent.setVisibility(View.GONE);
    }

    public final void showError(View.OnClickListener onClickListener) {
        // The caller's listener is the only handler of the error button; this view adds none of
        // its own.
        this.errorButton.setOnClickListener(onClickListener);
        // The callback is used here without a null check, so it must be set before this method is
        // called. A view given no callback (the detail and wallet screens build theirs without
        // one) has none to complete, as in showCode.
        if (this.callback != null)
        this.callback.complete();
        // Hides any code shown earlier, so an error that follows a successful showCode() replaces
        // it.
        this.dynamicContent.setVisibility(View.GONE);
        this.errorContent.setVisibility(View.VISIBLE);
    }

}
