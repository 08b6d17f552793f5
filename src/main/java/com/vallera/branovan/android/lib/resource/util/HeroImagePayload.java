/*
 * Builds a JSON-ready snapshot of a consumer's context for a hero image request: the user, the
 * device position, a nearest site, a preferred site, and a wallet of offer and loyalty summaries.
 * Jackson writes the fields under their @JsonProperty names, and the private helper setters are
 * marked @JsonIgnore so they are not read as properties. The outer constructor does all the work
 * in one pass. It hands each source object to a nested class whose constructor copies the fields
 * to send and derives some of them. The no-argument constructors of the nested classes leave every
 * field at its default.
 */
package com.vallera.branovan.android.lib.resource.util;

import android.location.Location;

import com.vallera.branovan.android.lib.resource.core.ConsumerResource;
import com.vallera.branovan.android.lib.resource.core.SiteResource;
import com.vallera.branovan.android.lib.resource.fortifi.LoyaltySchemeBalanceResource;
import com.vallera.branovan.android.lib.resource.incentifi.OfferDelivery;
import com.vallera.branovan.android.lib.resource.incentifi.OfferResource;
import com.vallera.branovan.android.sdk.model.Consumer;
import com.vallera.branovan.android.sdk.model.LoyaltyScheme;
import com.vallera.branovan.android.sdk.model.OpeningHour;
import com.vallera.branovan.android.sdk.model.OpeningHours;
import com.vallera.branovan.android.sdk.model.RewardTier;
import com.vallera.branovan.android.sdk.model.Sex;
import com.vallera.branovan.android.sdk.model.Site;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonProperty;

public class HeroImagePayload {

    @JsonProperty("user")
    private HeroImagePayloadUser user;

    /**
     * Holds latitude and longitude joined by a comma. It stays null when no location is given.
     */
    @JsonProperty("lat_long")
    private String latLong;

    @JsonProperty("nearest_site")
    private HeroImagePayloadSite nearestSite;

    @JsonProperty("preferred_site")
    private HeroImagePayloadSite preferredSite;

    @JsonProperty("wallet")
    private HeroImagePayloadWallet wallet;

    /**
     * Set when the payload object is created, not when it is serialized.
     */
    @JsonProperty("date_time")
    private Date dateTime = new Date();

    /**
     * sites and both delivery lists must be non-null, since they are iterated or checked for
     * emptiness without a null check; consumerResource and location may be null. The first entry
     * of sites becomes the nearest site without any distance comparison, so the caller's ordering
     * decides it.
     */
    public HeroImagePayload(ConsumerResource consumerResource, Location location, int screenCode, List<SiteResource> sites, List<OfferDelivery> walletDeliveryResources, List<LoyaltySchemeBalanceResource> loyaltySchemeDeliveryResources) {
        this.user = new HeroImagePayloadUser(consumerResource);

        setLatLong(location);

        if (!sites.isEmpty()) {
            setNearestSite(sites.get(0), location);
        }
        setPreferredSite(consumerResource, sites, location);

        this.wallet = new HeroImagePayloadWallet(screenCode, walletDeliveryResources, loyaltySchemeDeliveryResources);
    }

    @JsonIgnore
    private void setPreferredSite(Consumer consumer, List<SiteResource> sites, Location location) {
        if (consumer != null && !sites.isEmpty()) {
            String siteKey = (String) consumer.getAttributes().get("site");
            if (siteKey != null) {
                for (Site site : sites) {
                    if (siteKey.equals(site.getSiteKey())) {
                        this.preferredSite = new HeroImagePayloadSite(site, location);
                        break;
                    }
                }
            }
        }
    }

    @JsonIgnore
    private void setLatLong(Location location) {
        if (location != null) {
            // The leading empty string makes the two doubles concatenate as text. For example,
            // 51.5 and -0.12 give "51.5,-0.12".
            this.latLong = "" + location.getLatitude() + "," + location.getLongitude();
        }
    }

    @JsonIgnore
    private void setNearestSite(Site site, Location location) {
        this.nearestSite = new HeroImagePayloadSite(site, location);
    }

    public static class HeroImagePayloadUser {

        @JsonProperty("key")
        private String key;

        @JsonProperty("first_name")
        private String firstName;

        @JsonProperty("last_name")
        private String lastName;

        @JsonProperty("dob")
        private String dob;

        @JsonProperty("sex")
        private String sex;

        public HeroImagePayloadUser() {
        }

        /**
         * A null consumer leaves every field null. Otherwise a missing sex is sent as the name of
         * Sex.UNKNOWN.
         */
        public HeroImagePayloadUser(ConsumerResource consumer) {
            if (consumer != null) {
                this.key = consumer.getUserKey();
                this.firstName = consumer.getFirstName();
                this.lastName = consumer.getLastName();
                this.dob = consumer.getDob();
                this.sex = (consumer.getSex() != null ? consumer.getSex() : Sex.UNKNOWN).name();
            }
        }
    }

    /**
     * Collects offer and loyalty summaries for the wallet. getOfferCount and getLoyaltyCount
     * report list sizes rather than reading the offerCount and loyaltyCount fields.
     */
    public static class HeroImagePayloadWallet {
        public HeroImagePayloadWallet(){}

        @JsonProperty("offer_count")
        private int offerCount;

        @JsonProperty("offer_list")
        private List<HeroImagePayloadOffer> offerList = new ArrayList<HeroImagePayloadOffer>();

        @JsonProperty("reward_count")
        private int rewardCount;

        @JsonProperty("loyalty_count")
        private int loyaltyCount;

        @JsonProperty("loyalty_list")
        private List<HeroImagePayloadLoyalty> loyaltyList = new ArrayList<HeroImagePayloadLoyalty>();

        @JsonProperty("new_count")
        private int newCount;

        /**
         * newCount takes screenCode as passed. Each delivery's offer goes through addOffer, so
         * rewardCount stays in step with offerList.
         */
        public HeroImagePayloadWallet(int screenCode, List<OfferDelivery> offerDeliveryResourceList, List<LoyaltySchemeBalanceResource> loyaltySchemeDeliveryResourceList) {
            this();

            this.newCount = screenCode;

            for (OfferDelivery offerDeliveryResource : offerDeliveryResourceList) {
                addOffer(offerDeliveryResource.getOffer());
            }
            for (LoyaltySchemeBalanceResource loyaltySchemeResource : loyaltySchemeDeliveryResourceList) {
                addLoyalty(loyaltySchemeResource);
            }
        }

        /**
         * o must be non-null, since isRewardOffer is called on it. For example, adding three
         * offers of which one is a reward gives an offer list of three and a rewardCount of 1.
         */
        public void addOffer(OfferResource o) {
            offerList.add(new HeroImagePayloadOffer(o));
            if (o.isRewardOffer()) {
                rewardCount++;
            }
        }

        public void addLoyalty(LoyaltySchemeBalanceResource loyalty) {
            loyaltyList.add(new HeroImagePayloadLoyalty(loyalty));
        }

        public int getOfferCount() {
            return offerList.size();
        }

        public int getLoyaltyCount() {
            return loyaltyList.size();
        }

        public static class HeroImagePayloadOffer {
            public HeroImagePayloadOffer(){}

            @JsonProperty("key")
            private String key;

            @JsonProperty("name")
            private String name;

            @JsonProperty("reward")
            private boolean reward;

            @JsonProperty("end_date")
            private Date endDate;

            public HeroImagePayloadOffer(OfferResource offer) {
                this.key = offer.getOfferKey();
                this.name = offer.getName();
                this.endDate = offer.getEnd();
                this.reward = offer.isRewardOffer();
            }
        }

        public static class HeroImagePayloadLoyalty {
            public HeroImagePayloadLoyalty(){}

            @JsonProperty("key")
            private String key;

            @JsonProperty("name")
            private String name;

            @JsonProperty("type")
            private String type;

            @JsonProperty("end_date")
            private Date end_date;

            @JsonProperty("stamps_got")
            private int stampsGot;

            @JsonProperty("stamps_total")
            private int stampsTotal;

            @JsonProperty("next_reward_in")
            private int nextRewardIn;

            public HeroImagePayloadLoyalty(LoyaltySchemeBalanceResource loyaltyDelivery) {
                LoyaltyScheme loyalty = loyaltyDelivery.getLoyaltyScheme();
                this.key = loyalty.getLoyaltySchemeKey();
                this.name = loyalty.getName();
                this.end_date = loyalty.getEnd();
                // ORDERED and UNIQUE both map to "trail". Any collection type not listed leaves
                // type null.
                switch (loyalty.getCollectionType()) {
                    case ORDERED:
                    case UNIQUE:
                        this.type = "trail";
                        break;
                    case SURPRISE:
                        this.type = "surprise";
                        break;
                    case ANY:
                        this.type = "stamp";
                        break;
                }

                // stampsGot comes from the balance's point total, not from the scheme.
                this.stampsGot = loyaltyDelivery.getPointsTotal();

                // One pass over the tiers finds the highest point value for stampsTotal and the
                // lowest value for minToAchieve, where 0 doubles as the not-yet-set marker. For
                // example, tiers 5, 10 and 3 with 1 stamp give stampsTotal 10, minToAchieve 3 and
                // nextRewardIn 2.
                RewardTier maxRewardPoints = null;
                int minToAchieve = 0;
                for (RewardTier next : loyalty.getRewardTiers()) {
                    if (maxRewardPoints == null
                            || maxRewardPoints.getPointValue() < next.getPointValue()) {
                        maxRewardPoints = next;
                    }
                    if (minToAchieve == 0) {
                        minToAchieve = next.getPointValue();
                    } else {
                        if (minToAchieve > next.getPointValue()) {
                            minToAchieve = next.getPointValue();
                        }
                    }
                }
                // With no reward tiers, stampsTotal stays 0.
                if (maxRewardPoints != null) {
                    this.stampsTotal = maxRewardPoints.getPointValue();
                }

                // Measures only the gap to the lowest tier. Once stampsGot reaches it,
                // nextRewardIn stays 0; for example, tiers 5 and 10 with 7 stamps give 0.
                if ((minToAchieve > stampsGot)) {
                    nextRewardIn = minToAchieve - stampsGot;
                }

            }
        }
    }

    /**
     * Summarises one site relative to the device: its key, name, distance and today's opening
     * hours. site must be non-null.
     */
    public static class HeroImagePayloadSite {

        public HeroImagePayloadSite(){}

        @JsonProperty("key")
        private String key;

        @JsonProperty("name")
        private String name;

        @JsonProperty("distance")
        private String distance;

        @JsonProperty("opening_hours_today")
        private List<String> openingHoursToday;

        public HeroImagePayloadSite(Site site, Location location) {
            this.key = site.getSiteKey();
            this.name = site.getName();
            if (location != null && site.getLocation() != null) {
                // distanceTo returns metres as a float, and "%.2f" rounds to two decimals using
                // the default locale. So 1234.567 becomes "1234.57" or "1234,57", depending on the
                // device's settings.
                this.distance = String.format("%.2f", location.distanceTo(site.getLocation()));
            }
            OpeningHours woh = site.getOpeningHours();
            if (woh != null) {
                // Today comes from the default time zone, and DAY_OF_WEEK is always one of the
                // seven listed days. When the site has no OpeningHours, openingHoursToday stays
                // null.
                Calendar cal = Calendar.getInstance();
                switch (cal.get(Calendar.DAY_OF_WEEK)) {
                    case Calendar.SUNDAY:
                        this.openingHoursToday = getOpeningHoursArray(woh.getSunday());
                        break;
                    case Calendar.MONDAY:
                        this.openingHoursToday = getOpeningHoursArray(woh.getMonday());
                        break;
                    case Calendar.TUESDAY:
                        this.openingHoursToday = getOpeningHoursArray(woh.getTuesday());
                        break;
                    case Calendar.WEDNESDAY:
                        this.openingHoursToday = getOpeningHoursArray(woh.getWednesday());
                        break;
                    case Calendar.THURSDAY:
                        this.openingHoursToday = getOpeningHoursArray(woh.getThursday());
                        break;
                    case Calendar.FRIDAY:
                        this.openingHoursToday = getOpeningHoursArray(woh.getFriday());
                        break;
                    case Calendar.SATURDAY:
                        this.openingHoursToday = getOpeningHoursArray(woh.getSaturday());
                        break;
                    default:
                        break;
                }
            }
        }

        /**
         * Each entry becomes the start and end values joined by "-" exactly as they print. Null or
         * empty input gives an empty list, never null.
         */
        private List<String> getOpeningHoursArray(List<OpeningHour> openingHours) {
            List<String> result = new ArrayList<String>();
            if (openingHours != null && !openingHours.isEmpty()) {
                for (OpeningHour oh : openingHours) {
                    result.add(oh.getStartTime() + "-" + oh.getEndTime());
                }
            }
            return result;
        }
    }
}
