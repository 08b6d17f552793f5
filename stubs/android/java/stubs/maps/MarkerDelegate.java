// Part of the stand-in for Google Play services' map renderer (see CreatorImpl): the delegate behind
// a Marker. It keeps the marker's options; MapSurface shows it as a view at its position (its title
// as the content description, as the real map offers markers to accessibility).
package stubs.maps;

import android.os.IBinder;

import com.google.android.gms.dynamic.IObjectWrapper;
import com.google.android.gms.dynamic.ObjectWrapper;
import com.google.android.gms.internal.maps.zzah;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;

/**
 * Setters that change what is drawn store the value and then call changed(), which hands this
 * delegate to the map's surface; the setters for draggable, flat, snippet, info window anchor and
 * tag only store the value.
 */
public final class MarkerDelegate implements zzah {

    public final MapDelegate map;
    public final String id;
    public LatLng position;
    public String title;
    public String snippet;
    public MarkerIcon icon;
    public float anchorU;
    public float anchorV;
    public float infoWindowAnchorU;
    public float infoWindowAnchorV;
    public boolean visible;
    public boolean draggable;
    public boolean flat;
    public float alpha;
    public float rotation;
    public float zIndex;
    public IObjectWrapper tag;

    MarkerDelegate(MapDelegate map, MarkerOptions options, String id) {
        this.map = map;
        this.id = id;
        position = options.getPosition();
        title = options.getTitle();
        snippet = options.getSnippet();
        icon = options.getIcon() == null ? null : (MarkerIcon) ObjectWrapper.unwrap(options.getIcon().zza());
        anchorU = options.getAnchorU();
        anchorV = options.getAnchorV();
        infoWindowAnchorU = options.getInfoWindowAnchorU();
        infoWindowAnchorV = options.getInfoWindowAnchorV();
        visible = options.isVisible();
        draggable = options.isDraggable();
        flat = options.isFlat();
        alpha = options.getAlpha();
        rotation = options.getRotation();
        zIndex = options.getZIndex();
    }

    private void changed() {
        map.surface.updateMarker(this);
    }

    @Override
    public IBinder asBinder() {
        // Returns null here, whereas a marker delegate served by the Play services app is backed
        // by a binder.
        return null;
    }

    /** getAlpha */
    @Override
    public float zzd() {
        return alpha;
    }

    /** getRotation */
    @Override
    public float zze() {
        return rotation;
    }

    /** getZIndex */
    @Override
    public float zzf() {
        return zIndex;
    }

    /** hashCode */
    @Override
    public int zzg() {
        return id.hashCode();
    }

    @Override
    public IObjectWrapper zzh() {
        return null;
    }

    /** getTag */
    @Override
    public IObjectWrapper zzi() {
        return tag;
    }

    /** getPosition */
    @Override
    public LatLng zzj() {
        return position;
    }

    /** getId */
    @Override
    public String zzk() {
        return id;
    }

    /** getSnippet */
    @Override
    public String zzl() {
        return snippet;
    }

    /** getTitle */
    @Override
    public String zzm() {
        return title;
    }

    /** hideInfoWindow */
    @Override
    public void zzn() {
        map.hideInfoWindow(this);
    }

    /** remove */
    @Override
    public void zzo() {
        map.removeMarker(this);
    }

    /** setAlpha */
    @Override
    public void zzp(float alpha) {
        this.alpha = alpha;
        changed();
    }

    /** setAnchor */
    @Override
    public void zzq(float u, float v) {
        anchorU = u;
        anchorV = v;
        changed();
    }

    /** setDraggable */
    @Override
    public void zzr(boolean draggable) {
        this.draggable = draggable;
    }

    /** setFlat */
    @Override
    public void zzs(boolean flat) {
        // The real map draws a flat marker lying against the map plane; this stub only stores the
        // flag and does not ask the surface to redraw.
        this.flat = flat;
    }

    /** setIcon */
    @Override
    public void zzt(IObjectWrapper descriptor) {
        icon = descriptor == null ? null : (MarkerIcon) ObjectWrapper.unwrap(descriptor);
        changed();
    }

    @Override
    public void zzu(IObjectWrapper value) {
    }

    /** setInfoWindowAnchor */
    @Override
    public void zzv(float u, float v) {
        infoWindowAnchorU = u;
        infoWindowAnchorV = v;
    }

    /** setPosition */
    @Override
    public void zzw(LatLng position) {
        this.position = position;
        changed();
    }

    /** setRotation */
    @Override
    public void zzx(float rotation) {
        this.rotation = rotation;
        changed();
    }

    /** setSnippet */
    @Override
    public void zzy(String snippet) {
        this.snippet = snippet;
    }

    /** setTag */
    @Override
    public void zzz(IObjectWrapper tag) {
        this.tag = tag;
    }

    /** setTitle */
    @Override
    public void zzA(String title) {
        this.title = title;
        changed();
    }

    /** setVisible */
    @Override
    public void zzB(boolean visible) {
        this.visible = visible;
        changed();
    }

    /** setZIndex */
    @Override
    public void zzC(float zIndex) {
        this.zIndex = zIndex;
        changed();
    }

    /** showInfoWindow */
    @Override
    public void zzD() {
        map.showInfoWindow(this);
    }

    /** equals */
    @Override
    public boolean zzE(zzah other) {
        return this == other;
    }

    /** isDraggable */
    @Override
    public boolean zzF() {
        return draggable;
    }

    /** isFlat */
    @Override
    public boolean zzG() {
        return flat;
    }

    /** isInfoWindowShown */
    @Override
    public boolean zzH() {
        return map.infoWindowMarker == this;
    }

    /** isVisible */
    @Override
    public boolean zzI() {
        return visible;
    }
}
