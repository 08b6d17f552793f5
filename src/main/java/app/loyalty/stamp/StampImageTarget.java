/*
 * Glide target that shows a stamp image in the adapter's view holder. The image appears unchanged
 * when the holder is unlocked and as a greyed, lightened copy otherwise, and an adapter refresh
 * follows either way. getSize passes the two dimensions read from the helper around the image view
 * straight to the request when they are usable; otherwise it queues the callback behind a pre-draw
 * listener. The request is stored as a tag on the view, and getRequest and setRequest share it.
 */
package app.loyalty.stamp;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.PorterDuffXfermode;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;

import com.mbplc.sizzlingapp.R;

import java.util.ArrayList;

import com.bumptech.glide.request.Request;
import com.bumptech.glide.request.SingleRequest;
import com.bumptech.glide.request.target.SizeReadyCallback;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.transition.Transition;
import com.bumptech.glide.util.Preconditions;

import kotlin.jvm.internal.Ref;
import timber.log.Timber;

/*
Specific target for setting up images for different loyalty stamp views/objects/cards
 */
public final class StampImageTarget implements Target {
    public final Ref.ObjectRef request;
    public final LoyaltyStampGridAdapter holder;
    public final View view;
    public final k3.e_2 preDrawHelper;

    public StampImageTarget(Ref.ObjectRef requestBuilder, LoyaltyStampGridAdapter holder, ImageView imageView) {
        this.request = requestBuilder;
        this.holder = holder;
        Preconditions.checkNotNull(imageView);
        this.view = imageView;
        this.preDrawHelper = new k3.e_2(imageView);
    }

    @Override
    public final void getSize(SizeReadyCallback cb) {
        k3.e_2 helper = preDrawHelper;
        int width = helper.c();
        int height = helper.b();
        boolean sizeValid = true;
        // Each dimension counts as ready when it is positive or equals Integer.MIN_VALUE, Glide's
        // value for the original size. Zero or any other negative makes the request wait, as 120
        // by 0 would before layout.
        boolean widthValid = width > 0 || width == Integer.MIN_VALUE;
        if (!widthValid || !(height > 0 || height == Integer.MIN_VALUE)) {
            sizeValid = false;
        }
        if (sizeValid) {
            ((SingleRequest) cb).onSizeReady(width, height);
            return;
        }
        // The callback is added only once, and the pre-draw listener is created only while the
        // helper holds none, so repeated getSize calls before layout share one listener.
        ArrayList list = helper.b;
        if (!list.contains(cb)) {
            list.add(cb);
        }
        if (helper.c == null) {
            ViewTreeObserver viewTreeObserver = helper.a.getViewTreeObserver();
            k3.d_2 listener = new k3.d_2(helper);
            helper.c = listener;
            viewTreeObserver.addOnPreDrawListener(listener);
        }
    }

    @Override
    public final void onLoadCleared(Drawable drawable) {
        k3.e_2 helper = preDrawHelper;
        ViewTreeObserver viewTreeObserver = helper.a.getViewTreeObserver();
        // A dead observer cannot be changed, so removal is skipped in that case. The helper's
        // listener field and callback list are reset either way, so the next getSize registers
        // afresh.
        if (viewTreeObserver.isAlive()) {
            viewTreeObserver.removeOnPreDrawListener(helper.c);
        }
        helper.c = null;
        helper.b.clear();
        Timber.d("Image cleared: %s", request.element);
        // The drawable passed in, possibly null, goes to the holder's image view, not to the view
        // this target was built with.
        holder.viewHolder.imageView.setImageDrawable(drawable);
    }

    @Override
    public final void onLoadFailed(Drawable drawable) {
        Timber.d("Image load failed: %s", request.element);
    }

/*
Image is loaded in here
 */
    @Override
    public final void onResourceReady(Object obj, Transition transition) {
        BitmapDrawable drawable = (BitmapDrawable) obj;
        Bitmap bitmap;
        Timber.d("Image ready: %s", request.element);
        StampViewHolder viewHolder = holder.viewHolder;
        if (viewHolder.unlocked) {
            viewHolder.imageView.setImageDrawable(drawable);
        } else {
            //handle resource for the locked stamps
            // Desaturate
            bitmap = drawable.getBitmap();
            if (bitmap != null) {
                // The copy is a mutable ARGB_8888 bitmap so it can back a Canvas, and it already
                // holds the original pixels before any pass is drawn.
                Bitmap copy = bitmap.copy(Bitmap.Config.ARGB_8888, true);
                Canvas canvas = new Canvas(copy);
                ColorMatrix colorMatrix = new ColorMatrix();
                colorMatrix.setSaturation(0.0f);
                Paint paint2 = new Paint();
                paint2.setColorFilter(new ColorMatrixColorFilter(colorMatrix));

                // Then lighten
                Paint paint3 = new Paint();
                int color = Color.WHITE;
                PorterDuffColorFilter porterDuffColorFilter = new PorterDuffColorFilter(color, PorterDuff.Mode.LIGHTEN);
                paint3.setColorFilter(porterDuffColorFilter);
                Paint paint4 = new Paint();
                paint4.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_ATOP));

                // Order matters: the white-lighten pass goes first, the desaturated image is drawn
                // over it, and the DST_ATOP pass last reshapes what has been drawn so far by the
                // source bitmap's alpha.
                canvas.drawBitmap(bitmap, 0, 0, paint3);
                canvas.drawBitmap(bitmap, 0, 0, paint2);
                canvas.drawBitmap(bitmap, 0, 0, paint4);
                bitmap = copy;
            }
            viewHolder.imageView.setImageBitmap(bitmap);
        }
        holder.notifyDataSetChanged();
    }

    @Override
    public final void onStart() {
    }

    @Override
    public final void onStop() {
    }

    @Override
    public final void onLoadStarted(Drawable drawable) {
    }

    @Override
    public final void onDestroy() {
    }

    @Override
    public final void removeCallback(SizeReadyCallback cb) {
        preDrawHelper.b.remove(cb);
    }

    @Override
    public final Request getRequest() {
        // Glide's request is kept as a view tag under this id; a tag of any other type under it is
        // treated as misuse and throws.
        final int glide_custom_view_target_tag = R.id.glide_custom_view_target_tag;
        Object tag = view.getTag(glide_custom_view_target_tag);
        Request glideRequest = null;
        if (tag != null) {
            if (tag instanceof Request) {
                glideRequest = (Request) tag;
            } else {
                throw new IllegalArgumentException("You must not pass non-R.id ids to setTag(id)");
            }
        }
        return glideRequest;
    }

    @Override
    public final void setRequest(Request glideRequest) {
        view.setTag( R.id.glide_custom_view_target_tag, glideRequest);
    }

public String describe() {
    return "Target for: " + view;
}

    @Override // java.lang.Object
    public final String toString() {
        return describe();
    }
}
