/*
 * Renders map clusters on top of the maps utility library's default renderer. Cluster icons are
 * oval bitmaps with a translucent white ring. Their label and inner colour are chosen from a
 * bucket of the cluster size, and each icon is cached per bucket. The class also offers
 * findNearest, which picks the closest point within the cluster manager's clustering distance, and
 * it wires click and info-window listeners on the item and cluster marker collections. It also
 * gives single-item markers their title and snippet.
 */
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

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.maps.android.clustering.Cluster;
import com.google.maps.android.clustering.ClusterItem;
import com.google.maps.android.clustering.ClusterManager;
import com.google.maps.android.collections.MarkerManager;
import com.google.maps.android.geometry.Point;
import com.google.maps.android.ui.IconGenerator;
import com.google.maps.android.ui.SquareTextView;

import com.mbplc.sizzlingapp.R;
import com.vallera.branovan.android.client.whitelabel.lib.model.SiteMarker;
import com.vallera.branovan.android.client.whitelabel.lib.ui.activity.WhiteLabelMainActivity;
import com.vallera.branovan.android.client.whitelabel.lib.ui.fragment.MapFragmentHolder;
import com.vallera.branovan.android.client.whitelabel.lib.ui.fragment.SiteLocatorFragment;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ClusterRenderer extends com.google.maps.android.clustering.view.DefaultClusterRenderer {

    public static final int[] BUCKETS = {10, 20, 50, 100, 200, 500, 1000};
    public static final DecelerateInterpolator INTERPOLATOR = new DecelerateInterpolator();

    public final ExecutorService executor = Executors.newSingleThreadExecutor();
    public float zoom;
    public Set visibleItems;

    public Set pending;

    public final SparseArray<BitmapDescriptor> iconCache = new SparseArray<>();
    public final int minClusterSize = 4;
    public final app.workdb.MultiTypeHolder itemTypes = new app.workdb.MultiTypeHolder((Object) null);
    public final GoogleMap holder;

    public final boolean animate;
    public final ClusterManager clusterManager;
    public final long animationDuration;
    public final IconGenerator iconHolder;
    public ShapeDrawable innerDrawable;
    public ClusterManager.OnClusterClickListener renderCallbacks;
    public final fd.h_2 handler;

    public final app.workdb.MultiTypeHolder typeCache = new app.workdb.MultiTypeHolder((Object) null);
    public MapFragmentHolder mapFragment;

    public ClusterRenderer(WhiteLabelMainActivity activity, GoogleMap mh, ClusterManager cm) {
        super(activity, mh, cm);

        // Backed by a ConcurrentHashMap, so the set can be changed from more than one thread.
        this.pending = Collections.newSetFromMap(new ConcurrentHashMap<>());

        handler = new fd.h_2(this);
        holder = mh;
        animate = true;
        animationDuration = 300;

        float density = activity.getResources().getDisplayMetrics().density;

        iconHolder = new IconGenerator(activity);
        View textView = new SquareTextView(activity);
        // The icon's size follows its text.
        textView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        final int amuTextId = R.id.amu_text;
        textView.setId(amuTextId);
        // 12 dp of padding, converted to pixels with the screen density; at density 2.0 that is 24
        // px.
        final int padding = (int) (12.0f * density);
        textView.setPadding(padding, padding, padding, padding);

        // The generator looks the text view up by the amu_text id. If the id does not resolve to
        // a TextView, every later text update on it is skipped.
        iconHolder.setContentView(textView);
        iconHolder.setTextAppearance(activity, R.style.amu_ClusterIcon_TextAppearance);

        innerDrawable = new ShapeDrawable(new OvalShape());
        ShapeDrawable outerDrawable = new ShapeDrawable(new OvalShape());
        outerDrawable.getPaint().setColor(0x80ffffff);
        LayerDrawable background = new LayerDrawable(new Drawable[]{outerDrawable, innerDrawable});
        final int strokeWidth = (int) (density * 3.0f);
        // Layer 1 is the inner oval, inset on every side by the 3 dp stroke width so the
        // translucent outer oval shows around it as a ring.
        background.setLayerInset(1, strokeWidth, strokeWidth, strokeWidth, strokeWidth);
        iconHolder.setBackground(background);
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
    public static Point findNearest(ClusterRenderer renderer, ArrayList<Point> collection, Point currentlyStampedPoint) {
        if (collection == null || collection.isEmpty())
            return null;

        // The cluster distance is squared so it can be compared with squared distances without
        // taking a root. With a range of 100 the limit is 10000, and a point at dx 60, dy 80 lands
        // exactly on it and is rejected.
        int range = renderer.clusterManager.getAlgorithm().getMaxDistanceBetweenClusteredItems();
        int maxDist = range * range;
        Point winner = null;
        double dx, dy, distSq;
        double minDistance = maxDist;
        for (Point candidate : collection) {
            dx = candidate.x - currentlyStampedPoint.x;
            dy = candidate.y - currentlyStampedPoint.y;
            distSq = dx * dx + dy * dy;
            // Strict less-than means the earliest of equally close points wins.
            if (distSq < minDistance) {
                minDistance = distSq;
                winner = candidate;
            }
        }

        return winner;
    }

    public final BitmapDescriptor getClusterIcon(Cluster cluster) {
        int clusterSize = cluster.getSize();
        int transitionSize;

        // Sizes up to 10 keep their exact value, and larger ones drop to the highest bucket they
        // reach, so 37 maps to 20 and anything from 1000 up maps to 1000.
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

        // Icons are cached per bucket value, so all clusters of 50 to 99 items share one bitmap
        // descriptor and colour.
        BitmapDescriptor icon = iconCache.get(transitionSize);
        if (icon != null) {
            return icon;
        }

        // This paint belongs to the inner oval of the generator's background, so setting its
        // colour changes the icon drawn next.
        Paint paint = innerDrawable.getPaint();
        // Hue falls quadratically from 220 toward 0 as the bucket grows to 300. Size 1 gives about
        // 218.5, size 20 gives 280 squared over 90000 times 220, about 191.6, and 500 or 1000 give
        // 0.
        float remaining = 300.0f - Math.min(transitionSize, 300.0f);
        float hue = remaining * remaining / 90000.0f * 220.0f;
        paint.setColor(Color.HSVToColor(new float[]{hue, 1, 0.6f}));

        int appearanceId = R.style.amu_ClusterIcon_TextAppearance;
        iconHolder.setTextAppearance(appearanceId);

        // Only values below 10 show as a bare number; 10 itself and every larger bucket get a
        // plus, so a cluster of exactly 10 reads 10+.
        String text = transitionSize < BUCKETS[0] ? String.valueOf(transitionSize) : String.valueOf(transitionSize) + "+";
        // The generator measures the view at its natural size, lays it out and draws it into a
        // bitmap whose corners outside the oval stay transparent.
        Bitmap bmp = iconHolder.makeIcon(text);

        // BitmapDescriptorFactory throws RuntimeRemoteException (unchecked) when the maps
        // service call fails.
        BitmapDescriptor result = BitmapDescriptorFactory.fromBitmap(bmp);
        // Stored only after a successful conversion, so a failed call caches nothing and the next
        // request for that bucket tries again.
        iconCache.put(transitionSize, result);
        return result;

    }

    public final void setCallbacks() {
        // Listeners for the single item markers, then for the cluster markers.
        ClusterManager manager = clusterManager;
        MarkerManager.Collection markerCollection = manager.getMarkerCollection();
        // Each listener holds this renderer, and setting a listener on a collection replaces any
        // earlier one there.
        markerCollection.setOnMarkerClickListener(new fa.h_2(this, 13));
        markerCollection.setOnInfoWindowClickListener(new app.callbacks.DispatchHandler(this, 5));
        markerCollection.setOnInfoWindowLongClickListener(new fd.b_2(this, 0));
        MarkerManager.Collection clusterMarkerCollection = manager.getClusterMarkerCollection();
        clusterMarkerCollection.setOnMarkerClickListener(new fd.b_2(this, 1));
        clusterMarkerCollection.setOnInfoWindowClickListener(new fd.b_2(this, 2));
        clusterMarkerCollection.setOnInfoWindowLongClickListener(new fd.b_2(this, 3));
    }


    public void onBeforeClusterItemRendered(ClusterItem item, MarkerOptions markerOptions) {
        // Title and snippet for a single item's marker.
        SiteMarker site = (SiteMarker) item;
        // A title with a snippet sets both, a title alone sets the title, and a snippet alone is
        // used as the title; with neither, the options are left untouched.
        if (site.getTitle() != null && site.getSnippet() != null) {
            markerOptions.title(site.getTitle());
            markerOptions.snippet(site.getSnippet());
        } else if (site.getTitle() != null) {
            markerOptions.title(site.getTitle());
        } else if (site.getSnippet() != null) {
            markerOptions.title(site.getSnippet());
        }
    }

    public void onBeforeClusterRendered(ClusterItem cluster, Marker markerOptions) {
    }
}
