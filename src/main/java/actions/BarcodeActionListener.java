package actions;

import android.view.MotionEvent;
import android.view.View;

import app.flow.MainView;

import com.vallera.branovan.android.client.whitelabel.lib.ui.fragment.BaseFragment;

/**
 * Touch listener of the barcode cards on the detail screens (DetailSectionAdapter hands it to
 * WhiteLabelViewUtils.bindBarcodeView), like TouchForwarder's site-barcode kind: ACTION_DOWN is
 * consumed so the rest of the gesture arrives, ACTION_UP is the tap, other actions are not consumed.
 * Kind 1 (LoyaltyDetailFragment, a saved scheme's membership barcode): the tap opens the membership
 * card (MainView.showMembershipCard, as the scheme's "show card" button does). Kind 3
 * (OfferDetailFragment, the offer code): the tap is passed on as a click of the card.
 */
public final class BarcodeActionListener implements View.OnTouchListener {
    public final Object owner;
    public final int kind;

    public BarcodeActionListener(Object owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        int action = event.getAction();
        if (action == MotionEvent.ACTION_DOWN) {
            return true;
        } else if (action == MotionEvent.ACTION_UP) {
            switch (kind) {
                case 1:
                    ((BaseFragment) owner).getNavigator(MainView.class).showMembershipCard();
                    break;
                default:
                    view.performClick();
                    break;
            }
            return true;
        }
        return false;
    }
}
