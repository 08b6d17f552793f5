package androidx.appcompat.widget;

import android.view.View;

import java.lang.ref.Reference;

import app.flow.MainView;

import com.vallera.branovan.android.client.whitelabel.lib.ui.fragment.OfferDetailFragment;
import com.vallera.branovan.android.client.whitelabel.lib.ui.fragment.PagingListFragment;
import com.vallera.branovan.android.client.whitelabel.lib.utils.Displayable;
import com.vallera.branovan.android.client.whitelabel.lib.utils.WhiteLabelViewUtils;

/**
 * The app's click listener under the short name the shrinker filed it under (not AppCompat's; no
 * AppCompat class has this name). {@code kind} picks the job:
 * <ul>
 * <li>5 (DetailSectionAdapter, the verify button of an offer that requires verification; first =
 * the adapter, second = the OfferDetailFragment): starts the consumer's SMS verification (the
 * offer's result texts are the SMS ones, EE_VERIFY_OFFER_SMS_SENT_MESSAGE); the fragment's
 * syncListener (SdkMessageListener 5) shows the VerifyConsumerMessage result.
 * <li>3 (PaginatedCardAdapter card click, built as {@code c_2(fragmentRef, displayable, 3)}; first =
 * the weak reference to the PagingListFragment, second = the card's Displayable): hands the click
 * and the card view to the fragment's onDisplayableClicked while the fragment is still reachable.
 * </ul>
 */
public final class c_2 implements View.OnClickListener {
    public final int kind;
    public final Object first;
    public final Object second;

    public c_2(int kind, Object first, Object second) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    public c_2(Object first, Object second, int kind) {
        this(kind, first, second);
    }

    @Override
    public void onClick(View view) {
        switch (kind) {
            case 3: {
                PagingListFragment fragment = (PagingListFragment) ((Reference) first).get();
                if (fragment != null) {
                    fragment.onDisplayableClicked((Displayable) second, view);
                }
                return;
            }
            case 5:
            default: {
                OfferDetailFragment fragment = (OfferDetailFragment) second;
                WhiteLabelViewUtils.showVerificationDialog(false, fragment.getNavigator(MainView.class),
                        fragment.getApp(), fragment, fragment.getSdk(), fragment.syncListener);
                return;
            }
        }
    }
}
