package androidx.appcompat.widget;

import android.view.MotionEvent;
import android.view.View;

import com.vallera.branovan.android.client.whitelabel.lib.ui.fragment.HeroImagesFragment;
import com.vallera.branovan.android.client.whitelabel.lib.ui.fragment.LowerCardDialogFragment;
import com.vallera.branovan.android.client.whitelabel.lib.ui.fragment.RegisterFragment;
import com.vallera.branovan.android.client.whitelabel.lib.ui.fragment.SiteDetailFragment;
import com.vallera.branovan.android.client.whitelabel.lib.ui.fragment.SiteDetailListener;

import app.optin.HeroImageBinder;

/**
 * The app's touch listener under the short name the shrinker filed it under (not AppCompat's; no
 * AppCompat class has this name). {@code owner} is the screen, {@code kind} picks the job:
 * <ul>
 * <li>1 (LowerCardDialogFragment backdrop): a tap dismisses the dialog, see its case.
 * <li>2 (RegisterFragment check boxes, their rows and the gender buttons): closes the soft
 * keyboard when one of them is touched, so it does not stay open over the form; the touch itself
 * is not consumed, so the box or button still toggles.
 * <li>3 (SiteDetailFragment backdrop, its header image): a tap tells the navigator the header
 * image was clicked (it goes back), as TouchForwarder does for the barcode.
 * <li>4-8 (HeroImageBinder, the web view of a web tile, one kind per tile layout): a tap opens the
 * tile's hero as an image tile's tap does, through the fragment's HeroImageClickListener on the
 * tile container the binder tagged with the hero; the tile takes the whole gesture.
 * </ul>
 */
public final class k2_2 implements View.OnTouchListener {
    public final Object owner;
    public final int kind;

    public k2_2(Object owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        switch (kind) {
            case 1: {
                // LowerCardDialogFragment backdrop (only wired for a cancellable dialog): a tap
                // outside the card dismisses it like its cancel button, removing the dialog and
                // reporting onSuccess (cancel, see d_2) to a two-button dialog's listener.
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    LowerCardDialogFragment fragment = (LowerCardDialogFragment) owner;
                    if (fragment.eventHelper != null) {
                        fragment.eventHelper.updateFragmentVisibility(fragment.fragmentTag);
                    }
                    if (fragment.imageHelper != null) {
                        fragment.imageHelper.onSuccess();
                    }
                }
                return true;
            }
            case 2:
                ((RegisterFragment) owner).hideKeyboard();
                return false;
            case 3:
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    ((SiteDetailFragment) owner).getNavigator(SiteDetailListener.class).onSiteDetailHeaderImageClicked();
                }
                return true;
            case 4:
            case 5:
            case 6:
            case 7:
            case 8: {
                HeroImagesFragment fragment = (HeroImagesFragment) ((HeroImageBinder) owner).hostRef.get();
                if (event.getAction() == MotionEvent.ACTION_UP && fragment != null && fragment.imageClickListener != null) {
                    fragment.imageClickListener.onClick((View) view.getParent());
                }
                return true;
            }
            default:
                return false;
        }
    }
}
