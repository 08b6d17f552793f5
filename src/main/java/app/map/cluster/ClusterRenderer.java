package app.map.cluster;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.OvalShape;
import android.os.Parcel;
import android.os.RemoteException;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.widget.TextView;

import androidx.fragment.app.x_2;

import com.mbplc.sizzlingapp.R;
import com.vallera.branovan.android.client.whitelabel.lib.model.SiteMarker;
import com.vallera.branovan.android.client.whitelabel.lib.ui.activity.WhiteLabelMainActivity;
import com.vallera.branovan.android.client.whitelabel.lib.ui.fragment.MapFragmentHolder;
import com.vallera.branovan.android.client.whitelabel.lib.ui.fragment.SiteMapFragment;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Draws map markers for sites and clusters. Cluster icons are rendered into bitmaps once per size
 * bucket and then reused.
 */
public class ClusterRenderer implements fd.a_2 {

    /**
     * Counts up to 10 are shown exactly. Larger counts round down to the nearest bucket, so 75
     * becomes 50 and 1500 becomes 1000.
     */
    public static final int[] BUCKETS = {10, 20, 50, 100, 200, 500, 1000};
    public static final DecelerateInterpolator INTERPOLATOR = new DecelerateInterpolator();

    public final ExecutorService executor = Executors.newSingleThreadExecutor();
    public float zoom;
    public Set visibleItems;

    public Set pending;

    public final SparseArray<w8.a_2> iconCache = new SparseArray<>();
    public final int minClusterSize = 4;
    public final m2.c_2 itemTypes = new m2.c_2((Object) null);
    public final f8.c_2 holder;

    public final boolean animate;
    public final dd.d_2 clusterManager;
    public final long animationDuration;
    public final kd.b_2 iconHolder;
    public ShapeDrawable innerDrawable;
    public SiteMapFragment renderCallbacks;
    public final fd.h_2 handler;

    public final m2.c_2 typeCache = new m2.c_2((Object) null);
    public MapFragmentHolder mapFragment;

    public ClusterRenderer(WhiteLabelMainActivity activity, f8.c_2 mh, dd.d_2 cm) {
        super();

        // Backed by ConcurrentHashMap, so different threads can add and remove entries without
        // outside locking.
        this.pending = Collections.newSetFromMap(new ConcurrentHashMap<>());

        handler = new fd.h_2(this);
        holder = mh;
        animate = true;
        animationDuration = 300;

        float density = activity.getResources().getDisplayMetrics().density;

        iconHolder = new kd.b_2(activity);
        View textView = new kd.c_2(activity);
        // -2 is WRAP_CONTENT in both directions, so the icon's size follows its text.
        textView.setLayoutParams(new ViewGroup.LayoutParams(-2, -2));

        final int amuTextId = R.id.amu_text;
        textView.setId(amuTextId);
        // 12dp in pixels; at density 2.0 this is 24px on every side.
        final int padding = (int) (12.0f * density);
        textView.setPadding(padding, padding, padding, padding);

        iconHolder.c.removeAllViews();
        iconHolder.c.addView(textView);

        // If the id does not resolve to a TextView, d stays null and every later text update on it
        // is skipped.
        TextView v = null;
        View originalView = iconHolder.c.findViewById(amuTextId);
        if (originalView instanceof TextView)
            v = (TextView) originalView;

        iconHolder.d = v;
        if (iconHolder.d != null) {
            iconHolder.d.setTextAppearance(activity, R.style.amu_ClusterIcon_TextAppearance);
        }

        innerDrawable = new ShapeDrawable(new OvalShape());
        ShapeDrawable outerDrawable = new ShapeDrawable(new OvalShape());
        // Half-transparent white, drawn as the outer ring behind the coloured inner oval.
        outerDrawable.getPaint().setColor(0x80ffffff);
        LayerDrawable background = new LayerDrawable(new Drawable[]{outerDrawable, innerDrawable});
        final int strokeWidth = (int) (density * 3.0f);
        // Shrinks only the inner oval by 3dp (6px at density 2.0), so the outer ring shows that
        // wide.
        background.setLayerInset(1, strokeWidth, strokeWidth, strokeWidth, strokeWidth);
        iconHolder.a(background);
        this.clusterManager = cm;
    }


    /**
     * Returns the point in the collection nearest to the given point, only taking points
     * within the cluster manager's range into account.
     *
     * @param renderer              The renderer whose cluster manager supplies the range.
     * @param collection            The points to check.
     * @param currentlyStampedPoint The point from which to find the nearest one.
     * @return The nearest point, or null if there is none in range.
     */
    public static id.a_2 findNearest(ClusterRenderer renderer, ArrayList<id.a_2> collection, id.a_2 currentlyStampedPoint) {
        // Returns before the renderer is touched, so it may be null when there are no points.
        if (collection == null || collection.isEmpty())
            return null;

        int range = renderer.clusterManager.n.k();
        // Squared, so the loop can compare squared distances without a square root. A range of 100
        // gives 10000. A point exactly at the range is excluded because the test is strict.
        int maxDist = range * range;
        id.a_2 winner = null;
        double dx, dy, distSq;
        double minDistance = maxDist;
        for (id.a_2 candidate : collection) {
            dx = candidate.a - currentlyStampedPoint.a;
            dy = candidate.b - currentlyStampedPoint.b;
            distSq = dx * dx + dy * dy;
            // Strict less-than means the first of several equally near points wins.
            if (distSq < minDistance) {
                minDistance = distSq;
                winner = candidate;
            }
        }

        return winner;
    }

    public final w8.a_2 getClusterIcon(dd.a_2 cluster) {
        int clusterSize = cluster.b();
        int transitionSize;

        // Maps the size to its bucket: 7 gives 7, 10 gives 10, 11 gives 10, 999 gives 500, and
        // 1000 or more gives 1000.
        if (clusterSize <= BUCKETS[0]) {
            transitionSize = clusterSize;
        } else {
            transitionSize = BUCKETS[6];
            for (int i = 0; i < 6; i++) {
                if (clusterSize < BUCKETS[i + 1]) {
                    transitionSize = BUCKETS[i];
                    break;
                }
            }
        }

        // Keyed by bucket, so clusters of 60 and 90 share the bitmap built for 50.
        w8.a_2 icon = iconCache.get(transitionSize);
        if (icon != null) {
            return icon;
        }

        Paint paint = innerDrawable.getPaint();
        // Sizes are capped at 300. Hue falls from 220 at size 0 to 0 at 300 and above. Size 100
        // gives 200*200/90000*220, about 97.8.
        float remaining = 300.0f - Math.min(transitionSize, 300.0f);
        float hue = remaining * remaining / 90000.0f * 220.0f;
        paint.setColor(Color.HSVToColor(new float[]{hue, 1, 0.6f}));

        int appearanceId = R.style.amu_ClusterIcon_TextAppearance;
        kd.b_2 iconHolderContext = iconHolder;
        TextView tv = iconHolderContext.d;
        if (tv != null) {
            tv.setTextAppearance(iconHolderContext.a, appearanceId);
        }

        // Buckets from 10 up get a "+" suffix, so a cluster of exactly 10 also reads "10+".
        String text = transitionSize < BUCKETS[0] ? String.valueOf(transitionSize) : String.valueOf(transitionSize) + "+";
        iconHolderContext = iconHolder;
        tv = iconHolderContext.d;
        if (tv != null) {
            tv.setText(text);
        }

        // An UNSPECIFIED spec lets the view take its natural size. Layout must follow before draw,
        // or nothing is positioned.
        int measureSize = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        ViewGroup viewGroup = iconHolderContext.b;
        viewGroup.measure(measureSize, measureSize);

        int width = viewGroup.getMeasuredWidth();
        int height = viewGroup.getMeasuredHeight();
        viewGroup.layout(0, 0, width, height);
        Bitmap bmp = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        // Cleared so the corners outside the oval stay transparent in the marker.
        bmp.eraseColor(Color.TRANSPARENT);
        Canvas canvas = new Canvas(bmp);
        viewGroup.draw(canvas);

        try {
            p8.e_2 factory = com.bumptech.glide.f_2.a;
            uf.e_2.l(factory, "IBitmapDescriptorFactory is not initialized");
            j8.a_2 proxy = (p8.c_2) factory;
            Parcel data = proxy.D();
            p8.b_2.c(data, bmp);
            Parcel reply = proxy.C(data, 6);
            d8.a_2 wrapper = d8.b_2.E(reply.readStrongBinder());
            // The binder is read before the reply parcel is recycled.
            reply.recycle();
            w8.a_2 result = new w8.a_2(wrapper);
            iconCache.put(transitionSize, result);
            return result;

        } catch (RemoteException e) {
            // Rethrown unchecked, because this method declares no checked exceptions.
            throw new x_2(e);
        }

    }

    public final void setCallbacks() {
        // Listeners for the single item markers, then for the cluster markers.
        dd.d_2 manager = clusterManager;
        gd.a_2 markerCollection = manager.e;
        markerCollection.e = new fa.h_2(this, 13);
        markerCollection.c = new hc.e_2(this, 5);
        markerCollection.d = new fd.b_2(this, 0);
        gd.a_2 clusterMarkerCollection = manager.k;
        clusterMarkerCollection.e = new fd.b_2(this, 1);
        clusterMarkerCollection.c = new fd.b_2(this, 2);
        clusterMarkerCollection.d = new fd.b_2(this, 3);
    }


    /**
     * Every item must be a SiteMarker, or the cast throws. A title takes precedence; a snippet
     * alone becomes the title. When both are null the options are left unchanged.
     */
    public void onBeforeClusterItemRendered(dd.b_2 item, w8.d_2 markerOptions) {
        // Title and snippet for a single item's marker.
        SiteMarker site = (SiteMarker) item;
        if (site.getTitle() != null && site.getSnippet() != null) {
            markerOptions.e = site.getTitle();
            markerOptions.k = site.getSnippet();
        } else if (site.getTitle() != null) {
            markerOptions.e = site.getTitle();
        } else if (site.getSnippet() != null) {
            markerOptions.e = site.getSnippet();
        }
    }

    /**
     * Left empty, so cluster markers keep their default options.
     */
    public void onBeforeClusterRendered(dd.b_2 cluster, w8.c_2 markerOptions) {
    }
}
