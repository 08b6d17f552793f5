/*
 * Turns a Parcel back into one of many types, and allocates typed arrays for them, with one
 * Creator class serving every type. The int fixed at construction picks the branch in both
 * methods, so createFromParcel and newArray on the same instance always agree on the type. Kinds 0
 * to 28 each name one type, and any other value, negative ones included, falls through to
 * StatusRecord. Most branches hand the whole parcel to the type's own constructor. Kinds 1, 3, 6
 * and 27 read fields here, so their read order must match the order the data was written in.
 */
package android.support.v4.media;

import android.graphics.Bitmap;
import android.media.MediaDescription;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.v4.media.session.MediaSessionCompat$QueueItem;
import android.support.v4.media.session.MediaSessionCompat$ResultReceiverWrapper;
import android.support.v4.media.session.MediaSessionCompat$Token;
import android.support.v4.media.session.ParcelableVolumeInfo;
import android.support.v4.media.session.PlaybackStateCompat;

import androidx.activity.result.j_2;
import androidx.appcompat.widget.r0_2;
import androidx.fragment.app.p0_2;
import androidx.fragment.app.v0_2;
import androidx.fragment.app.y0_2;
import androidx.versionedparcelable.ParcelImpl;

import classloading.ClassLoaderAnchor;

import layoutstate.LayoutState;
import layoutstate.PositionState;
import layoutstate.ScrollState;

import membershipPhotoView.FullSizeViewHolder;

import records.BasicRecord;
import records.DetailRecord;
import records.EntryRecord;
import records.HeaderRecord;
import records.ItemRecord;
import records.ListRecord;
import records.StatusRecord;

import state.RestoredState;
import kotlin.jvm.internal.Intrinsics;

public final class a_2 implements Parcelable.Creator {
    /**
     * Selector for both switches, never changed after construction; an instance made with, say, 29
     * or -1 behaves exactly like the StatusRecord branch.
     */
    public final int a;

    public a_2(int kind) {
        a = kind;
    }

    @Override
    public final Object createFromParcel(Parcel parcel) {
        // Every branch returns, so nothing after the switch runs; there is no fall-through between
        // cases.
        switch (a) {
            case 0:
                return new MediaBrowserCompat$MediaItem(parcel);
            case 1:
                // Rebuilds the compat description; the media URI may travel inside the extras.
                Object obj = MediaDescription.CREATOR.createFromParcel(parcel);
                MediaDescriptionCompat readFromParcel;
                // A null from the framework creator is passed on as a null result rather than
                // wrapped.
                if (obj != null) {
                    MediaDescription mediaDescription = (MediaDescription) obj;
                    int i = Build.VERSION.SDK_INT;
                    String mediaId = mediaDescription.getMediaId();
                    CharSequence title = mediaDescription.getTitle();
                    CharSequence subtitle = mediaDescription.getSubtitle();
                    CharSequence description = mediaDescription.getDescription();
                    Bitmap iconBitmap = mediaDescription.getIconBitmap();
                    Uri iconUri = mediaDescription.getIconUri();
                    Bundle extras = mediaDescription.getExtras();
                    Uri uri;
                    if (extras != null) {
                        // The loader must be set before getParcelable, or the bundle could not
                        // instantiate the Uri stored in it.
                        extras.setClassLoader(ClassLoaderAnchor.class.getClassLoader());
                        uri = (Uri) extras.getParcelable("android.support.v4.media.description.MEDIA_URI");
                    } else {
                        uri = null;
                    }
                    if (uri != null) {
                        // Exactly two entries, one being the flag, means the bundle held nothing
                        // but the URI and the flag, so the extras become null; otherwise both
                        // internal keys are stripped and the caller's own entries stay. Example:
                        // {MEDIA_URI, NULL_BUNDLE_FLAG} gives null, {MEDIA_URI, "k"} gives {"k"}.
                        if (extras.containsKey("android.support.v4.media.description.NULL_BUNDLE_FLAG") && extras.size() == 2) {
                            extras = null;
                        } else {
                            extras.remove("android.support.v4.media.description.MEDIA_URI");
                            extras.remove("android.support.v4.media.description.NULL_BUNDLE_FLAG");
                        }
                    }
                    Uri mediaUri;
                    // A URI found in the extras wins; only without one is getMediaUri consulted,
                    // which the code calls only when the SDK level is 23 or higher, else the URI
                    // stays null.
                    if (uri != null) {
                        mediaUri = uri;
                    } else if (i >= 23) {
                        mediaUri = mediaDescription.getMediaUri();
                    } else {
                        mediaUri = null;
                    }
                    readFromParcel = new MediaDescriptionCompat(mediaId, title, subtitle, description, iconBitmap, iconUri, extras, mediaUri);
                    // Keeps the framework object on the result's x field alongside the copied
                    // values.
                    readFromParcel.x = obj;
                } else {
                    readFromParcel = null;
                }
                return readFromParcel;
            case 2:
                return new MediaMetadataCompat(parcel);
            case 3:
                // Reads an int and then a float, in that fixed order, as the rating's two
                // constructor arguments.
                return new RatingCompat(parcel.readInt(), parcel.readFloat());
            case 4:
                return new MediaSessionCompat$QueueItem(parcel);
            case 5:
                return new MediaSessionCompat$ResultReceiverWrapper(parcel);
            case 6:
                // The nested parcelable is read with a null class loader argument and wrapped as
                // it is, without checking its type.
                Parcelable token = parcel.readParcelable(null);
                return new MediaSessionCompat$Token(token);
            case 7:
                return new ParcelableVolumeInfo(parcel);
            case 8:
                return new PlaybackStateCompat(parcel);
            case 9:
                return new RestoredState(parcel);
            case 10:
                return new androidx.activity.result.a_2(parcel);
            case 11:
                return new j_2(parcel);
            case 12:
                return new r0_2(parcel);
            case 13:
                return new FullSizeViewHolder(parcel);
            case 14:
                return new androidx.fragment.app.b_2(parcel);
            case 15:
                return new androidx.fragment.app.c_2(parcel);
            case 16:
                return new p0_2(parcel);
            case 17:
                return new v0_2(parcel);
            case 18:
                return new y0_2(parcel);
            case 19:
                return new PositionState(parcel);
            case 20:
                return new ScrollState(parcel);
            case 21:
                return new LayoutState(parcel);
            case 22:
                return new ParcelImpl(parcel);
            case 23:
                // Kotlin's parameter check throws on a null parcel, naming "source" in the
                // message; cases 24 to 28 and the default do the same.
                Intrinsics.checkNotNullParameter(parcel, "source");
                return new BasicRecord(parcel);
            case 24:
                Intrinsics.checkNotNullParameter(parcel, "source");
                return new ItemRecord(parcel);
            case 25:
                Intrinsics.checkNotNullParameter(parcel, "source");
                return new EntryRecord(parcel);
            case 26:
                Intrinsics.checkNotNullParameter(parcel, "source");
                return new ListRecord(parcel);
            case 27:
                Intrinsics.checkNotNullParameter(parcel, "parcel");
                // Reads three ints and then four strings in sequence; the last three constructor
                // arguments are fixed at null, null and false and are not taken from the parcel.
                return new DetailRecord(parcel.readInt(), parcel.readInt(), parcel.readInt(), parcel.readString(), parcel.readString(), parcel.readString(), parcel.readString(), null, null, false);
            case 28:
                Intrinsics.checkNotNullParameter(parcel, "source");
                return new HeaderRecord(parcel);
            // Reached by every kind above 28 and by any negative kind, not just by one reserved
            // value.
            default:
                Intrinsics.checkNotNullParameter(parcel, "source");
                return new StatusRecord(parcel);
        }
    }

    @Override
    public final Object[] newArray(int size) {
        switch (a) {
            case 0:
                return new MediaBrowserCompat$MediaItem[size];
            case 1:
                return new MediaDescriptionCompat[size];
            case 2:
                return new MediaMetadataCompat[size];
            case 3:
                return new RatingCompat[size];
            case 4:
                return new MediaSessionCompat$QueueItem[size];
            case 5:
                return new MediaSessionCompat$ResultReceiverWrapper[size];
            case 6:
                return new MediaSessionCompat$Token[size];
            case 7:
                return new ParcelableVolumeInfo[size];
            case 8:
                return new PlaybackStateCompat[size];
            case 9:
                return new RestoredState[size];
            case 10:
                return new androidx.activity.result.a_2[size];
            case 11:
                return new j_2[size];
            case 12:
                return new r0_2[size];
            case 13:
                return new FullSizeViewHolder[size];
            case 14:
                return new androidx.fragment.app.b_2[size];
            case 15:
                return new androidx.fragment.app.c_2[size];
            case 16:
                return new p0_2[size];
            case 17:
                return new v0_2[size];
            case 18:
                return new y0_2[size];
            case 19:
                return new PositionState[size];
            case 20:
                return new ScrollState[size];
            case 21:
                return new LayoutState[size];
            case 22:
                return new ParcelImpl[size];
            case 23:
                return new BasicRecord[size];
            case 24:
                return new ItemRecord[size];
            case 25:
                return new EntryRecord[size];
            case 26:
                return new ListRecord[size];
            case 27:
                return new DetailRecord[size];
            case 28:
                return new HeaderRecord[size];
            default:
                return new StatusRecord[size];
        }
    }
}
