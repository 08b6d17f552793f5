/*
 * Snapshot of one site as a geofence candidate. It holds the site's key, name, location and radius
 * text, plus three geofence settings copied from the client configuration. Value equality lets
 * sets of sites be compared between setup runs.
 */
package app.geofence;

import android.location.Location;

import com.vallera.branovan.android.client.whitelabel.lib.model.ClientSettings;
import com.vallera.branovan.android.sdk.model.Configuration;
import com.vallera.branovan.android.sdk.model.Site;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public final class GeofenceSite {
    public String name;
    public String siteKey;
    public Location location;
    public String radiusText;
    public int loiteringDelay;
    public int locationRadius;
    public int notificationResponsiveness;

    public static GeofenceSite fromSite(
            Site site, ClientSettings settings) {
        GeofenceSite self = new GeofenceSite();
        self.siteKey = site.getSiteKey();
        // The three configuration values are copied into every site, so changing any of them makes
        // every old site unequal to its new snapshot.
        Configuration b = settings.configuration;

        self.locationRadius = b.getInt("locationRadius", 0);
        // Kept as raw text; onFencesRemoved parses it and falls back to locationRadius.
        self.radiusText = site.getLocationRadius();

        self.loiteringDelay = b.getInt("geofenceLoiteringDelay", 0);
        self.notificationResponsiveness = b.getInt("geofenceNotificationResponsiveness", 0);

        self.location = site.getLocation();
        self.name = site.getName();
        return self;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null) return false;
        if (GeofenceSite.class != o.getClass()) return false;
        GeofenceSite that = (GeofenceSite) o;
        boolean ret = (this.locationRadius == that.locationRadius &&
                this.loiteringDelay == that.loiteringDelay &&
                this.notificationResponsiveness == that.notificationResponsiveness &&
                (this.siteKey == null ? that.siteKey == null : this.siteKey.equals(that.siteKey)) &&
                (this.radiusText == null ? that.radiusText == null : this.radiusText.equals(that.radiusText)) &&
                (this.name == null ? that.name == null : this.name.equals(that.name))
        );
        // Coordinates compare as exact decimal values. A site with a null location equals only the
        // very same instance, so it never matches a fresh snapshot in removeAll.
        return ret && this.location != null && that.location != null && (BigDecimal.valueOf(this.location.getLatitude()).compareTo(BigDecimal.valueOf(that.location.getLatitude())) == 0) && (BigDecimal.valueOf(this.location.getLongitude()).compareTo(BigDecimal.valueOf(that.location.getLongitude())) == 0);
    }

    @Override
    public int hashCode() {
        // Hashes the fields that equals compares, adding the coordinates only when a location
        // exists.
        List<Object> attrs = new ArrayList<>();

        attrs.add(locationRadius);
        attrs.add(siteKey);
        attrs.add(radiusText);
        attrs.add(loiteringDelay);
        attrs.add(notificationResponsiveness);
        attrs.add(name);
        if (this.location != null) {
            attrs.add(this.location.getLatitude());
            attrs.add(this.location.getLongitude());
        }

        return Arrays.hashCode(attrs.toArray());
    }

    @Override
    public String toString() {
        // Used in the removal log. The location shows as "lat,long", or empty when null.
        return String.format("GeofenceSite, name: %s key: %s location: %s",
                this.name,
                this.siteKey,
                this.location != null ? this.location.getLatitude() + "," + this.location.getLongitude() : ""
        );
    }
}
