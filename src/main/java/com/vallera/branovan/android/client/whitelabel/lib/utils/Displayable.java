/*
 * Wraps one Offer, LoyaltyScheme or Site behind shared accessors so the three can be listed and
 * shown alike. create is the checked factory: it unwraps nested wrappers and returns null for
 * other types. The accessors branch on isOffer, isLoyaltyScheme and isSite, which test the runtime
 * class of item, and mostly fall back to null, false or an empty list. getDisplayables turns an
 * offer or scheme into nearby site wrappers, while isSame, isSameItem and hasSameKey give three
 * different tests of equality.
 */
package com.vallera.branovan.android.client.whitelabel.lib.utils;

import android.location.Location;

import com.vallera.branovan.android.sdk.model.LoyaltyScheme;
import com.vallera.branovan.android.sdk.model.LoyaltySchemeBalance;
import com.vallera.branovan.android.sdk.model.Offer;
import com.vallera.branovan.android.sdk.model.Site;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import logging.LogHolder;

/**
 * Wraps an offer, loyalty scheme or site so they can be shown the same way.
 */
public final class Displayable implements Serializable {
   public Site site;
   public final Object item;

   /**
    * Does no type check, unlike create, so a wrapper of any other type answers null or false from
    * most accessors.
    */
   public Displayable(final Object item) {
      this.item = item;
   }

   /**
    * A Displayable around an Offer yields a new Displayable around that same Offer, since the
    * recursion unwraps first; a String or null logs an error and yields null, which callers must
    * handle.
    */
   public static Displayable create(final Object source) {
      if (source != null) {
         if (source instanceof Displayable) {
            return create(((Displayable) source).item);
         }

         if (Offer.class.isAssignableFrom(source.getClass())) {
            return new Displayable(source);
         }

         if (LoyaltyScheme.class.isAssignableFrom(source.getClass())) {
            return new Displayable(source);
         }

         if (Site.class.isAssignableFrom(source.getClass())) {
            return new Displayable(source);
         }

         LogHolder.logger.error("Cannot create displayable from class:" + source + " not implemented?");
      } else {
         LogHolder.logger.error("Cannot create resource displayable for null item!");
      }

      return null;
   }

   /**
    * Offers give their code and loyalty schemes the transaction id of their balance; a scheme
    * without a balance, a site or any other type gives null.
    */
   public final String getCode2() {
      String code;
      if (this.isOffer()) {
         code = ((Offer) this.item).getCode();
      } else {
         if (this.isLoyaltyScheme()) {
            LoyaltySchemeBalance loyaltyPoints = ((LoyaltyScheme) this.item).getLoyaltyPoints();
            if (loyaltyPoints != null) {
               return loyaltyPoints.getTransactionId();
            }
         }

         code = null;
      }

      return code;
   }

   public final String getImageUrl2() {
      // An offer's image URI is taken first; a scheme's card image or a site's image URL replaces
      // it when that check passes; any other type stays null.
      String imageUrl = this.isOffer() ? ((Offer) this.item).getImageUri() : null;
      if (this.isLoyaltyScheme()) {
         imageUrl = ((LoyaltyScheme) this.item).getCardImageUrl();
      } else if (this.isSite()) {
         imageUrl = ((Site) this.item).getImageUrl();
      }

      return imageUrl;
   }

   /**
    * Unlike the other accessors this logs an error for an unknown type; hasSameKey calls equals on
    * its result.
    */
   public final String getKey() {
      if (this.isOffer()) {
         return ((Offer) this.item).getOfferKey();
      } else if (this.isLoyaltyScheme()) {
         return ((LoyaltyScheme) this.item).getLoyaltySchemeKey();
      } else if (this.isSite()) {
         return ((Site) this.item).getSiteKey();
      } else {
         LogHolder.logger.error("unhandled object type: " + this.item.getClass() + " cannot return key, might cause errors");
         return null;
      }
   }

   public final Location getLocation2() {
      Location location;
      if (this.isOffer()) {
         location = ((Offer) this.item).getLocation();
      } else if (this.isLoyaltyScheme()) {
         location = ((LoyaltyScheme) this.item).getLocation();
      } else if (this.isSite()) {
         location = ((Site) this.item).getLocation();
      } else {
         location = null;
      }

      return location;
   }

   /**
    * Never returns null: a site yields a one-element list of its own location, and a missing list
    * or location becomes an empty list that cannot be modified.
    */
   public final List getLocations2() {
      List locations;
      if (this.isOffer()) {
         locations = ((Offer) this.item).getLocations();
      } else if (this.isLoyaltyScheme()) {
         locations = ((LoyaltyScheme) this.item).getLocations();
      } else if (this.isSite()) {
         Location location = this.getLocation2();
         if (location != null) {
            locations = Collections.singletonList(location);
         } else {
            locations = null;
         }
      } else {
         locations = null;
      }

      return locations == null ? Collections.emptyList() : locations;
   }

   /**
    * Returns at most {@code limit} site displayables for this item, sorted by distance to {@code location}.
    */
   public final List getDisplayables(int limit, ArrayList sites, Location location) {
      // limit must not be negative, as the ArrayList constructor throws for a negative capacity.
      ArrayList result = new ArrayList(limit);
      int index = 0;
      boolean noSiteGroups = false;
      if (this.isLoyaltyScheme()) {
         LoyaltyScheme scheme = (LoyaltyScheme) this.item;
         if (scheme.getSiteGroups() == null || scheme.getSiteGroups().size() == 0) {
            noSiteGroups = true;
         }
      } else if (this.isOffer()) {
         Offer offer = (Offer) this.item;
         if (offer.getSiteGroups() == null || offer.getSiteGroups().size() == 0) {
            noSiteGroups = true;
         }
      }

      if (noSiteGroups) {
         // Candidates here come from the passed list, filtered and sorted by CommonUtils, and the
         // first limit are copied, so limit 3 over 5 sites keeps 3.
         ArrayList filtered = CommonUtils.filterDisplayables(sites);
         CommonUtils.sortByLocation(filtered, location);

         while (index < limit && index < filtered.size()) {
            result.add((Displayable) filtered.get(index));
            ++index;
         }

         // The item's own site is used only when nothing was copied, such as for an empty site
         // list.
         if (result.isEmpty() && this.getSite2() != null) {
            result.add(create(this.getSite2()));
         }
      } else if (this.getLocations2().isEmpty() && this.getSite2() != null) {
         result.add(create(this.getSite2()));
      } else {
         // Match this item's locations against the sites by "latitude,longitude"
         HashMap sitesByLocation = new HashMap();
         // Each element of sites must be a Site or the loop throws ClassCastException. Locations
         // are keyed by formatted coordinates, so latitude 51.5 and longitude -0.12 give
         // "51.5,-0.12", and a later site with equal coordinates replaces an earlier one.
         for (Site site : (ArrayList<Site>) sites) {
            Displayable siteDisplayable = create(site);
            if (siteDisplayable != null) {
               for (Location siteLocation : (List<Location>) siteDisplayable.getLocations2()) {
                  sitesByLocation.put(String.format("%s,%s", Double.valueOf(siteLocation.getLatitude()), Double.valueOf(siteLocation.getLongitude())), siteDisplayable);
               }
            }
         }

         ArrayList matched = new ArrayList();
         // Keys must match exactly as text, so coordinates that differ in any digit never match;
         // two item locations keyed to one site add that site twice.
         for (Location itemLocation : (List<Location>) this.getLocations2()) {
            Displayable siteDisplayable = (Displayable) sitesByLocation.get(String.format("%s,%s", Double.valueOf(itemLocation.getLatitude()), Double.valueOf(itemLocation.getLongitude())));
            if (siteDisplayable != null) {
               matched.add(create(siteDisplayable.getSite2()));
            }
         }

         CommonUtils.sortByLocation(matched, location);
         if (matched.size() > limit) {
            result.addAll(matched.subList(0, limit));
         } else {
            result.addAll(matched);
         }
      }

      return result;
   }

   /**
    * For a scheme isSaved has already checked that the balance exists, so getLoyaltyPoints is not
    * null here.
    */
   public final String getPassbookUrl2() {
      String passbookUrl = null;
      if (this.isOffer()) {
         passbookUrl = ((Offer) this.item).getPassbookUrl();
      } else if (this.isLoyaltyScheme() && this.isSaved()) {
         passbookUrl = ((LoyaltyScheme) this.item).getLoyaltyPoints().getPassbookUrl();
      }

      return passbookUrl;
   }

   public final String getName() {
      if (this.isOffer()) {
         return ((Offer) this.item).getName();
      } else if (this.isLoyaltyScheme()) {
         return ((LoyaltyScheme) this.item).getName();
      } else {
         return this.isSite() ? ((Site) this.item).getName() : null;
      }
   }

   public final Site getSite2() {
      Site itemSite;
      if (this.isOffer()) {
         itemSite = ((Offer) this.item).getSite();
      } else if (this.isLoyaltyScheme()) {
         itemSite = ((LoyaltyScheme) this.item).getSite();
      } else if (this.isSite()) {
         itemSite = (Site) this.item;
      } else {
         itemSite = null;
      }

      return itemSite;
   }

   public final boolean isAdvert() {
      return !this.isOffer() ? false : ((Offer) this.item).getAdvert();
   }

   /**
    * Offers: equal transaction ids decide when both are set, equal offer keys when neither is, and
    * a mix is never the same; if both then have a site, the site keys must match too, so key K
    * with sites S1 and S2 is not the same. Schemes compare scheme keys, sites compare site keys,
    * other pairs are never the same. other must not be null.
    */
   public final boolean isSame(Displayable other) {
      boolean same;
      if (this.isOffer() && other.isOffer()) {
         Offer offer = (Offer) this.item;
         Offer otherOffer = (Offer) other.item;
         if (offer != null && otherOffer != null) {
            String transactionId = offer.getTransactionId();
            String otherTransactionId = otherOffer.getTransactionId();
            if (transactionId != null && otherTransactionId != null) {
               same = transactionId.equals(otherTransactionId);
            } else if (transactionId == null && otherTransactionId == null) {
               same = offer.getOfferKey().equals(otherOffer.getOfferKey());
            } else {
               same = false;
            }

            if (same && offer.getSite() != null && otherOffer.getSite() != null) {
               same = offer.getSite().getSiteKey().equals(otherOffer.getSite().getSiteKey());
            }

            LogHolder.logger.debug("Comparing:" + offer.getName() + " vs " + otherOffer.getName() + " result:" + same);
         } else {
            same = false;
         }
      } else if (this.isLoyaltyScheme() && other.isLoyaltyScheme()) {
         LoyaltyScheme scheme = (LoyaltyScheme) this.item;
         LoyaltyScheme otherScheme = (LoyaltyScheme) other.item;
         same = scheme != null && otherScheme != null && scheme.getLoyaltySchemeKey().equals(otherScheme.getLoyaltySchemeKey());
      } else if (this.isSite() && other.isSite()) {
         same = this.getSite2().getSiteKey().equals(other.getSite2().getSiteKey());
      } else {
         same = false;
      }

      LogHolder.logger.debug("isSame: " + this + " other:" + other + " res:" + same);
      return same;
   }

   /**
    * Looser than isSame for offers: if either transaction id is missing only offer keys are
    * compared and sites are ignored, so an offer with id T and key K matches one with key K and no
    * id. Other types defer to isSame.
    */
   public final boolean isSameItem(Displayable other) {
      boolean same;
      if (this.isOffer() && other.isOffer()) {
         Offer offer = (Offer) this.item;
         Offer otherOffer = (Offer) other.item;
         if (offer.getTransactionId() == null || otherOffer.getTransactionId() == null) {
            same = offer.getOfferKey().equals(otherOffer.getOfferKey());
            return same;
         }

         same = offer.getTransactionId().equals(otherOffer.getTransactionId());
      } else {
         same = this.isSame(other);
      }

      return same;
   }

   /**
    * Offer availability comes from CommonUtils.isOfferAvailable and a scheme counts as saved once
    * it has a balance; sites and other types are never saved.
    */
   public final boolean isSaved() {
      if (this.isOffer()) {
         return CommonUtils.isOfferAvailable((Offer) this.item);
      } else {
         return this.isLoyaltyScheme() && ((LoyaltyScheme) this.item).getLoyaltyPoints() != null;
      }
   }

   @Override
   public final String toString() {
      StringBuilder builder = new StringBuilder();
      if (this.isOffer()) {
         builder.append("Displayable Offer: [name: ");
         Offer offer = (Offer) this.item;
         builder.append(offer.getName());
         builder.append("transId: ");
         builder.append(offer.getTransactionId());
         builder.append(" key: ");
         builder.append(offer.getOfferKey());
         builder.append(" status: ");
         builder.append(offer.getStatus());
      } else if (this.isLoyaltyScheme()) {
         LoyaltyScheme scheme = (LoyaltyScheme) this.item;
         builder.append("Displayable LoyaltyScheme: [name: ");
         builder.append(scheme.getName());
      } else if (this.isSite()) {
         Site itemSite = (Site) this.item;
         builder.append("Displayable Site: [name: ");
         builder.append(itemSite.getName());
      }

      builder.append(" saved: ");
      builder.append(this.isSaved());
      builder.append("]");
      return builder.toString();
   }

   /**
    * A null item fails all three type tests, so the accessors take their fallback branch.
    */
   public final boolean isLoyaltyScheme() {
      Object item = this.item;
      return item != null && LoyaltyScheme.class.isAssignableFrom(item.getClass());
   }

   public final boolean isOffer() {
      Object item = this.item;
      return item != null && Offer.class.isAssignableFrom(item.getClass());
   }

   /**
    * A null key on this side throws NullPointerException, while a null key on the other side gives
    * false.
    */
   public final boolean hasSameKey(Displayable other) {
      return this.getKey().equals(other.getKey());
   }

   public final boolean isSite() {
      Object item = this.item;
      return item != null && Site.class.isAssignableFrom(item.getClass());
   }
}
