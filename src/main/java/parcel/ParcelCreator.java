/*
 * Rebuilds one of four app types from a Parcel, chosen by the kind fixed at construction, and
 * newArray makes typed arrays of that same type. Values that may be null are written as a presence
 * int: 0 means null and nothing else follows, while any other value means the real value comes
 * next. Booleans travel as ints, and any nonzero value reads as true. Nested parcelables are read
 * inline from the same parcel by their own creators, so the read position after them also depends
 * on those readers. Both methods throw IllegalStateException for any other kind.
 */
package parcel;

import android.os.Parcel;
import android.os.Parcelable;

import com.vallera.branovan.android.client.whitelabel.lib.push.PushStylePayload;
import com.vallera.branovan.android.client.whitelabel.lib.ui.fragment.RegisterFragmentConfiguration;
import com.vallera.branovan.android.client.whitelabel.lib.ui.fragment.StringListItem;
import com.vallera.branovan.android.client.whitelabel.lib.utils.DisplayAttributes;

import java.util.ArrayList;

import android.support.v4.media.b_2;
import app.push.PushHolder;

/**
 * One creator serves the app's parcelable types (the shrinker merged their CREATORs). The kind
 * picks the type in both methods: 6 PushHolder, 8 StringListItem, 9 RegisterFragmentConfiguration,
 * 10 DisplayAttributes. Each case reads the fields in exactly the order the class's
 * writeToParcel writes them.
 */
public final class ParcelCreator implements Parcelable.Creator {
    /**
     * Fixed per instance; each parcelable type's creator must be built with its own kind, because
     * the switch in both methods depends on it.
     */
    public final int kind;

    public ParcelCreator(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object createFromParcel(Parcel parcel) {
        switch (kind) {
            case 6: {
                String screen = parcel.readString();
                String action = parcel.readString();
                String title = parcel.readString();
                String screenTitle = parcel.readString();
                String resource = parcel.readString();
                String message = parcel.readString();
                // For example, ints 1 then 5 give a badge count of 5, while a single 0 gives null
                // and leaves the next int to be read as the points total's presence flag.
                Integer badgeCount = parcel.readInt() == 0 ? null : Integer.valueOf(parcel.readInt());
                Integer pointsTotal = parcel.readInt() == 0 ? null : Integer.valueOf(parcel.readInt());
                String siteKey = parcel.readString();
                boolean isPost = parcel.readInt() != 0;
                boolean requireDialog = parcel.readInt() != 0;
                // The originator travels as its enum name (b_2.A); J is the inverse.
                int originator = b_2.J(parcel.readString());
                // The style comes last: a presence int, then PushStylePayload's own fields, read
                // by its CREATOR from the current position.
                PushStylePayload style = parcel.readInt() == 0 ? null : PushStylePayload.CREATOR.createFromParcel(parcel);
                return new PushHolder(screen, action, title, screenTitle, resource, message, badgeCount, pointsTotal, siteKey, isPost, requireDialog, originator, style);
            }
            case 8:
                // Java evaluates arguments left to right, so the five strings reach the
                // constructor in the order they were written.
                return new StringListItem(parcel.readString(), parcel.readString(), parcel.readString(), parcel.readString(), parcel.readString());
            case 9: {
                // Each list is read as a length followed by its strings; a list written as null
                // comes back as null.
                ArrayList<String> registrationFields = parcel.createStringArrayList();
                ArrayList<String> mandatoryFields = parcel.createStringArrayList();
                String message = parcel.readString();
                boolean hideCloseButton = parcel.readInt() != 0;
                boolean hideLogoutButton = parcel.readInt() != 0;
                String continueWithHeroKey = parcel.readString();
                DisplayAttributes attributes = parcel.readInt() == 0 ? null : DisplayAttributes.CREATOR.createFromParcel(parcel);
                String bannerButtonTitle = parcel.readString();
                String saveButtonTitle = parcel.readString();
                boolean hideSectionHeaders = parcel.readInt() != 0;
                return new RegisterFragmentConfiguration(registrationFields, mandatoryFields, message, hideCloseButton, hideLogoutButton, continueWithHeroKey, attributes, bannerButtonTitle, saveButtonTitle, hideSectionHeaders);
            }
            case 10: {
                boolean fullScreen = parcel.readInt() != 0;
                boolean hasToolbar = parcel.readInt() != 0;
                boolean hasCloseButton = parcel.readInt() != 0;
                boolean hasSites = parcel.readInt() != 0;
                boolean hasMenu = parcel.readInt() != 0;
                boolean useBottomSheetBehavior = parcel.readInt() != 0;
                // A single float sits between the boolean ints; if the writer's order drifts,
                // every later field is read from the wrong bytes.
                float bottomSheetRatio = parcel.readFloat();
                // A null peak height is a single 0, otherwise 1 followed by the value.
                Integer peakHeight = parcel.readInt() == 0 ? null : Integer.valueOf(parcel.readInt());
                boolean shouldShowPullTab = parcel.readInt() != 0;
                boolean bottomSheetModal = parcel.readInt() != 0;
                boolean useBrowserTab = parcel.readInt() != 0;
                return new DisplayAttributes(fullScreen, hasToolbar, hasCloseButton, hasSites, hasMenu, useBottomSheetBehavior, bottomSheetRatio, peakHeight, shouldShowPullTab, bottomSheetModal, useBrowserTab);
            }
            default:
                // An unknown kind has no reader, so throwing stops the parcel from being misread.
                throw new IllegalStateException("Unknown parcel kind " + kind);
        }
    }

    @Override
    public final Object[] newArray(int size) {
        switch (kind) {
            case 6:
                return new PushHolder[size];
            case 8:
                return new StringListItem[size];
            case 9:
                return new RegisterFragmentConfiguration[size];
            case 10:
                return new DisplayAttributes[size];
            default:
                throw new IllegalStateException("Unknown parcel kind " + kind);
        }
    }
}
