/*
 * Pairs a bottom-sheet view with the BottomSheetBehavior that controls it, so both can be passed
 * around together.
 */
package app.optin;

import android.view.View;
import android.view.ViewGroup;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

public final class SheetHolder {

    public final View view;
    public final BottomSheetBehavior behavior;

    public SheetHolder(ViewGroup view, BottomSheetBehavior behavior) {
        this.view = (View) view;
        this.behavior = behavior;
    }

}
