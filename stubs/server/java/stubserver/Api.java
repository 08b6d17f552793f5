// Local stand-in for the platform server the vendor SDK talks to (the real one can't be had here).
// This file: the endpoints. Each answer is computed from the request and the Store.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import stubserver.StubServer.ApiError;
import stubserver.StubServer.Req;
import stubserver.StubServer.Resp;
import stubserver.Store.Balance;
import stubserver.Store.Consumer;
import stubserver.Store.Delivery;
import stubserver.Store.Invite;
import stubserver.Store.StoredFile;
import stubserver.Store.Token;
import stubserver.Store.Transaction;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import static stubserver.Store.bool;
import static stubserver.Store.dbl;
import static stubserver.Store.formatDate;
import static stubserver.Store.parseDate;
import static stubserver.Store.str;

/**
 * The endpoints. Errors are {"errors": {"code": "text"}} with the codes the SDK's commands check
 * (login/register 409: 10 device owned by another account, 40 invalid access token, 50 invalid
 * promotion code; issue offer 409: 40 already issued; promotion code 409: 10 invalid, 20 used).
 * All handlers run under the Store's lock, so each request sees and leaves consistent data.
 */
final class Api {

    /**
     * Login ignores this exact address (any case) as an e-mail when no user name is sent. That
     * leaves the login empty, so Basic credentials can supply it instead.
     */
    private static final String LOGIN_EMAIL_PLACEHOLDER = "dummy-login-email@mail.example";

    private final Store store;
    /**
     * Holds rendered PNGs by image name, filled on the first request in image() and never cleared.
     * It is guarded by its own monitor rather than the store's, because rendering reads only the
     * image spec.
     */
    private final Map<String, byte[]> imageCache = new HashMap<>();

    Api(Store store) {
        this.store = store;
        // Seeding runs in the constructor, so the data file's accounts can sign in from the first
        // request.
        seedConsumers();
    }

    /** Accounts listed in the data file exist from the start (passwords given there in plain text). */
    private void seedConsumers() {
        synchronized (store) {
            for (JsonElement e : store.list("consumers")) {
                JsonObject o = e.getAsJsonObject();
                // A user name that already resolves to a consumer is skipped, so seeding again
                // over kept state adds no duplicate accounts.
                if (store.consumerByLogin(str(o, "userName")) != null) {
                    continue;
                }
                Consumer c = new Consumer();
                c.userKey = store.nextId("c");
                // Each seeded account gets the channel key of the first entry in the data file's
                // channels list.
                c.channelKey = str(store.list("channels").get(0).getAsJsonObject(), "channelKey");
                applyProfile(c, o);
                // Set after applyProfile, which copies user name, e-mail and the other profile
                // fields and attributes from the same entry.
                Store.setPassword(c, str(o, "password"));
                c.emailVerified = bool(o, "emailVerified");
                c.createdOn = formatDate(new Date());
                store.state.consumers.add(c);
            }
            // Saved once after the loop, whether or not any account was added.
            store.save();
        }
    }

    // =====================================================================================
    // search
    // =====================================================================================

    /** POST search: each requested part of the result, filtered by channel, location, tags and text. */
    Resp search(Req r) {
        // The body is parsed before the store lock is taken, so parsing does not hold the lock.
        JsonObject q = r.json();
        synchronized (store) {
            // Sign-in is optional here. With no Basic header, c is null and the wallet and invite
            // parts come back empty, but wrong credentials still raise 401.
            Consumer c = auth(r, false);
            // The LinkedHashSet drops repeated keys and keeps request order. Null entries are
            // skipped.
            Set<String> channels = new LinkedHashSet<>();
            for (JsonElement e : array(q, "channelKeys")) {
                if (!e.isJsonNull()) {
                    channels.add(e.getAsString());
                }
            }
            if (channels.isEmpty()) {
                // With no channel in the body, the X-Channel-Key header is used, then the first
                // channel in the data file, so every search filters by at least one channel.
                channels.add(r.header("X-Channel-Key") != null ? r.header("X-Channel-Key")
                        : str(store.list("channels").get(0).getAsJsonObject(), "channelKey"));
            }
            Set<String> types = new LinkedHashSet<>();
            for (JsonElement e : array(q, "types")) {
                // A type entry may be a plain string or an object carrying "name" or "type". A
                // JSON null gives t = null, which normalizeType rejects.
                String t = e.isJsonObject() ? (str(e.getAsJsonObject(), "name") != null ? str(e.getAsJsonObject(), "name")
                        : str(e.getAsJsonObject(), "type")) : e.isJsonNull() ? null : e.getAsString();
                String n = normalizeType(t);
                if (n == null) {
                    System.out.println("search: ignoring unknown type " + t);
                } else {
                    types.add(n);
                }
            }
            // A search whose types are all missing or unrecognised answers only the nearby part.
            if (types.isEmpty()) {
                types.add("nearby");
            }
            double[] loc = location(q, r);
            Double distance = dbl(q, "distance");
            if (distance == null) {
                // Without a request or configured radius, distance stays null and the radius
                // checks below keep every item.
                distance = dbl(store.object("configuration"), "searchRadius");
            }
            // A missing or null "from" starts at 0.
            int from = q.has("from") && !q.get("from").isJsonNull() ? q.get("from").getAsInt() : 0;
            // A size that is absent, null, zero or negative means no limit. For example size=0
            // returns every match, not an empty page.
            int size = q.has("size") && !q.get("size").isJsonNull() && q.get("size").getAsInt() > 0 ? q.get("size").getAsInt() : Integer.MAX_VALUE;
            List<String> tagFilter = new ArrayList<>();
            for (JsonElement e : array(q, "tags")) {
                if (!e.isJsonNull()) {
                    // An object tag without "name" adds null, which matchesTags passes over.
                    tagFilter.add(e.isJsonObject() ? str(e.getAsJsonObject(), "name") : e.getAsString());
                }
            }
            // The first non-blank of searchText, query and text is used, so {"query": "latte",
            // "text": "x"} filters by "latte".
            String text = firstNonBlank(str(q, "searchText"), str(q, "query"), str(q, "text"));

            JsonObject result = new JsonObject();
            // The image parts filter by channel only. Tags and configuration are not
            // channel-filtered, and none of these parts use from/size, text or tag filters.
            if (types.contains("heroimage")) {
                result.add("heroImages", images("heroImages", channels, r));
            }
            if (types.contains("welcomeimage")) {
                result.add("welcomeImages", images("welcomeImages", channels, r));
            }
            if (types.contains("menuimage")) {
                result.add("menuImages", images("menuImages", channels, r));
            }
            if (types.contains("tag")) {
                result.add("tags", out(store.list("tags"), r));
            }
            if (types.contains("configuration")) {
                // deepCopy is used directly rather than out(), so the configuration keeps any
                // "rules" field and its relative image paths.
                result.add("configuration", store.object("configuration").deepCopy());
            }
            if (types.contains("site")) {
                List<Ranked> sites = new ArrayList<>();
                for (JsonElement e : store.list("sites")) {
                    JsonObject s = e.getAsJsonObject();
                    if (inAnyChannel(s, channels) && matchesText(s, text) && matchesTags(s, tagFilter)) {
                        // Without a location, each site gets distance 0 and passes the radius
                        // check. With a location but no radius, all sites are kept but still
                        // ordered by distance.
                        double d = loc == null ? 0 : Store.distanceKm(loc[0], loc[1], dbl(s, "latitude"), dbl(s, "longitude"));
                        if (loc == null || distance == null || d <= distance) {
                            sites.add(new Ranked(s, d));
                        }
                    }
                }
                // page sorts by distance, then name, before cutting out the requested window.
                result.add("sites", page(sites, from, size, r));
            }
            if (types.contains("nearby")) {
                List<Ranked> nearby = new ArrayList<>();
                Date now = new Date();
                for (JsonElement e : store.list("offers")) {
                    JsonObject o = e.getAsJsonObject();
                    // An offer is dropped when its rules hide it, when it is outside its start/end
                    // window, when it is withdrawn, or when it fails the channel, text or tag
                    // filters.
                    if (!hidden(o) && live(o, now) && !bool(o, "withdrawn") && inAnyChannel(o, channels)
                            && matchesText(o, text) && matchesTags(o, tagFilter)) {
                        // An offer's distance is to its nearest listed location site, or to the
                        // nearest site of the searched channels when it lists none.
                        double d = nearestSiteKm(array(o, "locations"), channels, loc);
                        if (loc == null || distance == null || d <= distance) {
                            nearby.add(new Ranked(o, d));
                        }
                    }
                }
                // Loyalty schemes have no hidden or withdrawn check. Their siteKeys serve as their
                // locations.
                for (JsonElement e : store.list("loyaltySchemes")) {
                    JsonObject s = e.getAsJsonObject();
                    if (live(s, now) && inAnyChannel(s, channels) && matchesText(s, text) && matchesTags(s, tagFilter)) {
                        double d = nearestSiteKm(array(s, "siteKeys"), channels, loc);
                        if (loc == null || distance == null || d <= distance) {
                            nearby.add(new Ranked(s, d));
                        }
                    }
                }
                // Offers and schemes share one ranked list, so from/size page across both kinds
                // together.
                result.add("nearby", page(nearby, from, size, r));
            }
            if (types.contains("wallet")) {
                result.add("wallet", c == null ? new JsonArray() : wallet(c, r));
            }
            if (types.contains("invite")) {
                JsonArray invites = new JsonArray();
                if (c != null) {
                    for (Invite i : store.state.invites) {
                        // Only invites created by the signed-in consumer are listed.
                        if (i.userKey.equals(c.userKey)) {
                            invites.add(inviteJson(i));
                        }
                    }
                }
                result.add("invites", invites);
            }
            return Resp.ok(result);
        }
    }

    /** Maps the SDK's search type names (site, SITE, sites, heroImage, HERO_IMAGE, ...) to one spelling. */
    static String normalizeType(String t) {
        if (t == null) {
            return null;
        }
        // Lower-cases and drops every non-letter, then strips a trailing "type" and then one
        // trailing "s". For example HERO_IMAGE gives "heroimage", "heroImages" gives "heroimage",
        // and "SITE_TYPE" gives "sitetype" and then "site".
        String n = t.toLowerCase(Locale.ROOT).replaceAll("[^a-z]", "");
        if (n.endsWith("type")) {
            n = n.substring(0, n.length() - 4);
        }
        if (n.endsWith("s")) {
            n = n.substring(0, n.length() - 1);
        }
        // Short forms hero, welcome, menu and config are accepted. Any other spelling returns
        // null, which search logs and skips.
        switch (n) {
            case "heroimage":
            case "hero":
                return "heroimage";
            case "welcomeimage":
            case "welcome":
                return "welcomeimage";
            case "menuimage":
            case "menu":
                return "menuimage";
            case "config":
            case "configuration":
                return "configuration";
            case "site":
            case "tag":
            case "nearby":
            case "wallet":
            case "invite":
                return n;
            default:
                return null;
        }
    }

    /**
     * Pairs a data-file item with its distance so sites, offers and schemes can be sorted
     * together.
     */
    private static final class Ranked {
        final JsonObject item;
        final double distanceKm;

        Ranked(JsonObject item, double distanceKm) {
            this.item = item;
            this.distanceKm = distanceKm;
        }
    }

    private JsonArray page(List<Ranked> items, int from, int size, Req r) {
        // Sorts the caller's list in place by distance, then by name. String.valueOf turns a
        // missing name into "null" instead of failing the comparison.
        items.sort(Comparator.comparingDouble((Ranked x) -> x.distanceKm)
                .thenComparing(x -> String.valueOf(str(x.item, "name"))));
        JsonArray out = new JsonArray();
        // Skips "from" items (a negative from counts as 0) and stops at "size" results. For
        // example 5 items with from=3 and size=10 give items 3 and 4.
        for (int i = Math.max(0, from); i < items.size() && out.size() < size; i++) {
            // Each item goes out through out(), so its rules are stripped and its image paths made
            // absolute.
            out.add(out(items.get(i).item, r));
        }
        return out;
    }

    private JsonArray images(String list, Set<String> channels, Req r) {
        List<JsonObject> items = new ArrayList<>();
        for (JsonElement e : store.list(list)) {
            if (inAnyChannel(e.getAsJsonObject(), channels)) {
                items.add(e.getAsJsonObject());
            }
        }
        // A missing "order" counts as 0. List.sort is stable, so images with equal order keep
        // their data-file order.
        items.sort(Comparator.comparingInt(o -> o.has("order") ? o.get("order").getAsInt() : 0));
        JsonArray out = new JsonArray();
        for (JsonObject o : items) {
            out.add(out(o, r));
        }
        return out;
    }

    /** Distance to the nearest of the given sites (all sites of the channels when none are named); 0 without a location. */
    private double nearestSiteKm(JsonArray siteKeys, Set<String> channels, double[] loc) {
        if (loc == null) {
            return 0;
        }
        // If no site qualifies, best stays at MAX_VALUE and 0 is returned, so such an item passes
        // any radius.
        double best = Double.MAX_VALUE;
        for (JsonElement e : store.list("sites")) {
            JsonObject s = e.getAsJsonObject();
            // An empty key list means every site of the searched channels. Otherwise
            // siteKeys.contains compares JSON elements, so a site matches when its siteKey element
            // equals a listed one; listed sites are not channel-filtered.
            boolean named = siteKeys.isEmpty() ? inAnyChannel(s, channels) : siteKeys.contains(s.get("siteKey"));
            if (named) {
                best = Math.min(best, Store.distanceKm(loc[0], loc[1], dbl(s, "latitude"), dbl(s, "longitude")));
            }
        }
        return best == Double.MAX_VALUE ? 0 : best;
    }

    /** The search location: "location" as {latitude, longitude} or "lat,lon", top-level fields, or an X-Location header. */
    private static double[] location(JsonObject q, Req r) {
        // Precedence runs from a "location" object, to a "lat,lon" string, to top-level
        // latitude/longitude, to the X-Location header. A location object missing either
        // coordinate falls through to the next source.
        JsonElement l = q.get("location");
        if (l != null && l.isJsonObject()) {
            JsonObject o = l.getAsJsonObject();
            // latitude or lat is accepted. Longitude may be longitude, lon or lng.
            Double lat = firstNonNull(dbl(o, "latitude"), dbl(o, "lat"));
            Double lon = firstNonNull(dbl(o, "longitude"), dbl(o, "lon"), dbl(o, "lng"));
            if (lat != null && lon != null) {
                return new double[]{lat, lon};
            }
        } else if (l != null && l.isJsonPrimitive()) {
            double[] p = latLon(l.getAsString());
            if (p != null) {
                return p;
            }
        }
        Double lat = dbl(q, "latitude");
        Double lon = dbl(q, "longitude");
        if (lat != null && lon != null) {
            return new double[]{lat, lon};
        }
        return latLon(r.header("X-Location"));
    }

    private static double[] latLon(String s) {
        if (s == null) {
            return null;
        }
        // Exactly two comma-separated numbers are required. "51.5, -0.1" parses after trimming,
        // while "1,2,3" or "a,b" give null and so no location.
        String[] p = s.split(",");
        try {
            return p.length == 2 ? new double[]{Double.parseDouble(p[0].trim()), Double.parseDouble(p[1].trim())} : null;
        } catch (NumberFormatException e) {
            return null;
        }
    }

    /**
     * Store.inChannel decides each match. An empty channel set matches nothing.
     */
    private static boolean inAnyChannel(JsonObject o, Set<String> channels) {
        for (String ch : channels) {
            if (Store.inChannel(o, ch)) {
                return true;
            }
        }
        return false;
    }

    private static boolean matchesText(JsonObject o, String text) {
        // Blank or missing text matches every item.
        if (text == null || text.isBlank()) {
            return true;
        }
        String t = text.toLowerCase(Locale.ROOT);
        // The match is a case-insensitive substring test against name, description or address. For
        // example "LAT" matches an item named "Oat latte".
        return String.valueOf(str(o, "name")).toLowerCase(Locale.ROOT).contains(t)
                || String.valueOf(str(o, "description")).toLowerCase(Locale.ROOT).contains(t)
                || String.valueOf(str(o, "address")).toLowerCase(Locale.ROOT).contains(t);
    }

    private static boolean matchesTags(JsonObject o, List<String> tags) {
        // No tag filter accepts every item. With a filter, an item matches when any of its tags
        // equals any wanted value by name or tagKey, ignoring case. Items without tags then fail.
        if (tags.isEmpty()) {
            return true;
        }
        for (JsonElement e : array(o, "tags")) {
            // Tag entries on items are read as objects, with fields name and tagKey.
            JsonObject t = e.getAsJsonObject();
            for (String want : tags) {
                if (want != null && (want.equalsIgnoreCase(str(t, "name")) || want.equalsIgnoreCase(str(t, "tagKey")))) {
                    return true;
                }
            }
        }
        return false;
    }

    private static boolean hidden(JsonObject o) {
        // Items without rules read as an empty object (see rules()), so they are not hidden.
        return bool(rules(o), "hidden");
    }

    private static boolean live(JsonObject o, Date now) {
        Date start = parseDate(o.get("start"));
        Date end = parseDate(o.get("end"));
        // Both bounds are inclusive and a missing bound is open. An item whose end equals now is
        // still live.
        return (start == null || !now.before(start)) && (end == null || !now.after(end));
    }

    // =====================================================================================
    // consumers
    // =====================================================================================

    /** POST core/consumer: log in (and the sync's consumer refresh) with user name or e-mail and password. */
    Resp login(Req r) {
        JsonObject q = r.json();
        synchronized (store) {
            // The user name may come as userName or username.
            String login = firstNonBlank(str(q, "userName"), str(q, "username"));
            String email = str(q, "email");
            // The e-mail serves as the login only when no user name was sent.
            if (login == null && email != null && !email.equalsIgnoreCase(LOGIN_EMAIL_PLACEHOLDER)) {
                login = email;
            }
            String password = str(q, "password");
            String[] basic = r.basicAuth();
            // Basic credentials are used only when the body lacks a login or a password. They then
            // replace both, so a body password never pairs with a header login.
            if ((login == null || password == null) && basic != null) {
                login = basic[0];
                password = basic[1];
            }
            Consumer c = store.consumerByLogin(login);
            // passwordMatches also accepts a generated password from token sign-in. An unknown
            // login and a wrong password get the same 401 code 11.
            if (c == null || !passwordMatches(c, password)) {
                throw new ApiError(401, 11, "Invalid user name or password");
            }
            // bindDevice checks device ownership before changing anything, so a refused device
            // (409 code 10) saves nothing.
            bindDevice(c, q.get("device"));
            store.save();
            return Resp.ok(consumerWrapper(c, r, false));
        }
    }

    /** POST core/channel/{channelKey}/consumer/accesstoken: log in with a Google, Facebook or Azure token. */
    Resp accessTokenLogin(Req r) {
        JsonObject q = r.json();
        synchronized (store) {
            // Validates the path's channel (404 code 21 when unknown). The key also becomes the
            // channel of a newly created account.
            String channelKey = channel(r);
            String type = str(q, "type");
            String token = str(q, "accessToken");
            JsonObject identity = null;
            // There is no break, so the last entry with this token wins. A request without a type
            // matches entries of any type.
            for (JsonElement e : store.list("accessTokens")) {
                JsonObject t = e.getAsJsonObject();
                if (token != null && token.equals(str(t, "accessToken")) && (type == null || type.equalsIgnoreCase(str(t, "type")))) {
                    identity = t;
                }
            }
            if (identity == null) {
                // A token not listed in the data file is read as a JWT.
                identity = jwtIdentity(token);
            }
            if (identity == null || str(identity, "email") == null) {
                throw new ApiError(409, 40, "The sign-in token is not valid");
            }
            Consumer c = store.consumerByLogin(str(identity, "email"));
            // The first sign-in with an identity creates an account with a verified e-mail and a
            // membership number but no password hash.
            if (c == null) {
                c = new Consumer();
                c.userKey = store.nextId("c");
                c.channelKey = channelKey;
                c.userName = str(identity, "email");
                c.email = str(identity, "email");
                c.firstName = str(identity, "firstName");
                c.lastName = str(identity, "lastName");
                c.emailVerified = true;
                c.createdOn = formatDate(new Date());
                c.attributes.put("membershipNo", membershipNumber());
                store.state.consumers.add(c);
            }
            if (c.generatedPassword == null) {
                // 18 random bytes encode to exactly 24 URL-safe characters without padding. auth()
                // accepts this value through passwordMatches, so it works as the Basic password
                // for later calls. It is created once and returned on every token sign-in.
                c.generatedPassword = Base64.getUrlEncoder().withoutPadding().encodeToString(Store.randomBytes(18));
            }
            bindDevice(c, q.get("device"));
            store.save();
            return Resp.ok(consumerWrapper(c, r, true));
        }
    }

    /** Reads an unsigned JWT's e-mail and names (the sign-in stand-ins issue such tokens); null otherwise. */
    private static JsonObject jwtIdentity(String token) {
        // A JWT needs at least header and payload parts. The second part is the claims JSON in
        // base64url.
        if (token == null || token.split("\\.").length < 2) {
            return null;
        }
        try {
            JsonObject claims = JsonParser.parseString(new String(Base64.getUrlDecoder().decode(token.split("\\.")[1]),
                    StandardCharsets.UTF_8)).getAsJsonObject();
            JsonObject id = new JsonObject();
            // The e-mail comes from "email", or else from the first entry of an "emails" array.
            String email = firstNonBlank(str(claims, "email"), claims.has("emails") ? claims.getAsJsonArray("emails").get(0).getAsString() : null);
            if (email == null) {
                return null;
            }
            // "exp" is in seconds and is scaled to milliseconds. A token already past it gives
            // null.
            Date exp = claims.has("exp") ? new Date(claims.get("exp").getAsLong() * 1000) : null;
            if (exp != null && exp.before(new Date())) {
                return null;
            }
            id.addProperty("email", email);
            id.addProperty("firstName", firstNonBlank(str(claims, "given_name"), str(claims, "firstName")));
            id.addProperty("lastName", firstNonBlank(str(claims, "family_name"), str(claims, "lastName")));
            return id;
        } catch (RuntimeException e) {
            return null;
        }
    }

    /** POST core/channel/{channelKey}/consumer/: register. Mandatory fields come from the configuration. */
    Resp register(Req r) {
        JsonObject q = r.json();
        synchronized (store) {
            String channelKey = channel(r);
            String email = str(q, "email");
            // Without a user name the e-mail is the login.
            String userName = firstNonBlank(str(q, "userName"), email);
            String password = str(q, "password");
            if (email == null || !email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) {
                throw new ApiError(400, 14, "A valid e-mail address is required");
            }
            // The password rule is checked before mandatory fields, conflicts and promotion codes.
            checkPasswordRule(password);
            JsonObject attributes = q.has("attributes") && q.get("attributes").isJsonObject() ? q.getAsJsonObject("attributes") : new JsonObject();
            // mandatoryFields is split on commas and whitespace. " email, postcode" gives "",
            // "email", "postcode", and the leading empty name is skipped below.
            for (String field : str(store.object("configuration"), "mandatoryFields") == null ? new String[0]
                    : str(store.object("configuration"), "mandatoryFields").split("[\\s,]+")) {
                if (!field.isEmpty() && isBlank(formField(field, q, attributes))) {
                    throw new ApiError(400, 16, "The field " + field + " is required");
                }
            }
            // Both the chosen user name and the e-mail must be free, since login accepts either.
            if (store.consumerByLogin(userName) != null || store.consumerByLogin(email) != null) {
                throw new ApiError(409, 20, "An account with this user name or e-mail already exists");
            }
            String promo = str(attributes, "promotionCode");
            JsonObject promotion = null;
            if (!isBlank(promo)) {
                // The code is checked before any state changes, so an invalid code (409 code 50)
                // leaves no account behind.
                promotion = promotionCode(promo);
                if (promotion == null) {
                    throw new ApiError(409, 50, "The promotion code " + promo + " is not valid");
                }
            }
            Consumer c = new Consumer();
            c.userKey = store.nextId("c");
            // A fresh userKey never owns a device, so any live owner of this device triggers 409
            // code 10 when the rules forbid moving it. Nothing has been added yet.
            checkDevice(c, q.get("device"));
            c.channelKey = channelKey;
            applyProfile(c, q);
            // Set again after applyProfile, which takes only the body's userName, so the e-mail
            // fallback above takes effect.
            c.userName = userName;
            Store.setPassword(c, password);
            c.createdOn = formatDate(new Date());
            // A membership number sent in the attributes is kept; otherwise one is made.
            if (isBlank(c.attributes.get("membershipNo"))) {
                c.attributes.put("membershipNo", membershipNumber());
            }
            store.state.consumers.add(c);
            bindDevice(c, q.get("device"));
            if (promotion != null) {
                issue(store, c, store.find("offers", "offerKey", str(promotion, "offerKey")), false);
                // The code is recorded as user|CODE in upper case, so promotionCode() later
                // refuses the same code for this consumer.
                store.state.usedPromotionCodes.add(c.userKey + "|" + str(promotion, "code").toUpperCase(Locale.ROOT));
            }
            String inviteId = str(attributes, "inviteId");
            for (Invite i : store.state.invites) {
                // A missing inviteId never equals a token. Every matching invite is renamed with "
                // (joined)" and stays in the list.
                if (i.inviteToken.equals(inviteId)) {
                    i.name = i.name + " (joined)";
                }
            }
            // Registration ends by sending an e-mail verification code to the new address.
            sendVerification(c, "EMAIL", c.email);
            store.save();
            return Resp.ok(consumerWrapper(c, r, false));
        }
    }

    /** The value of a registration form field (the names the app's configuration uses). */
    private static String formField(String field, JsonObject q, JsonObject attributes) {
        // Maps configuration field names to request fields. Names not listed here are read from
        // the attributes object. "fullname" checks only firstName.
        switch (field) {
            case "username":
                return firstNonBlank(str(q, "userName"), str(q, "email"));
            case "password":
            case "email":
            case "postcode":
                return str(q, field);
            case "mobile":
                return str(q, "phoneNumber");
            case "monthOfBirth":
                return str(q, "monthYearOfBirth");
            case "dateOfBirth":
                return str(q, "dob");
            case "fullname":
                return str(q, "firstName");
            case "gender":
                return str(q, "sex");
            case "membershipNumber":
                return str(attributes, "membershipNo");
            default:
                return str(attributes, field);
        }
    }

    /** PUT core/consumer/{userKey}: update the signed-in consumer; null fields keep their value. */
    Resp update(Req r) {
        JsonObject q = r.json();
        synchronized (store) {
            Consumer c = auth(r, true);
            // Credentials and the path's userKey must name the same account, or the request gets
            // 403 code 13.
            if (!c.userKey.equals(r.vars.get("userKey"))) {
                throw new ApiError(403, 13, "You can only change your own account");
            }
            // A new user name or e-mail already used by another account is refused with 409 code
            // 20.
            for (String login : new String[]{str(q, "userName"), str(q, "email")}) {
                Consumer other = store.consumerByLogin(login);
                if (other != null && other != c) {
                    throw new ApiError(409, 20, "An account with this user name or e-mail already exists");
                }
            }
            String email = str(q, "email");
            if (email != null && !email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) {
                throw new ApiError(400, 14, "A valid e-mail address is required");
            }
            String password = str(q, "password");
            // The password is changed only when it differs from the current one. Resending the
            // current password skips the length rule.
            if (password != null && !passwordMatches(c, password)) {
                checkPasswordRule(password);
                Store.setPassword(c, password);
            }
            String oldEmail = c.email;
            String oldPhone = c.phoneNumber;
            // applyProfile replaces the whole attributes map when the body sends one. The old
            // membership number is put back unless the new map has its own.
            String membershipNo = c.attributes.get("membershipNo");
            applyProfile(c, q);
            if (membershipNo != null && !c.attributes.containsKey("membershipNo")) {
                c.attributes.put("membershipNo", membershipNo);
            }
            // A changed e-mail clears its verification. A change of letter case alone does not.
            if (c.email != null && !c.email.equalsIgnoreCase(oldEmail)) {
                c.emailVerified = false;
            }
            if (c.phoneNumber != null && !c.phoneNumber.equals(oldPhone)) {
                c.smsVerified = false;
            }
            bindDevice(c, q.get("device"));
            store.save();
            // The generated password is returned only to accounts that have one and no password
            // hash.
            return Resp.ok(consumerWrapper(c, r, c.generatedPassword != null && c.passwordHash == null));
        }
    }

    /** POST core/rtbf/request: delete the signed-in consumer and everything held for it. */
    Resp deleteRequest(Req r) {
        synchronized (store) {
            Consumer c = auth(r, true);
            // The confirmation code is made before removal. It goes to the deleted consumer's
            // e-mail and back in the response.
            String code = "RTBF-" + Store.randomDigits(8);
            String key = c.userKey;
            store.state.consumers.remove(c);
            store.state.deliveries.removeIf(d -> d.userKey.equals(key));
            store.state.balances.removeIf(b -> b.userKey.equals(key));
            store.state.invites.removeIf(i -> i.userKey.equals(key));
            store.state.files.removeIf(f -> f.userKey.equals(key));
            store.state.tokens.removeIf(t -> t.userKey.equals(key));
            // Removing through the values view drops every device this consumer owned.
            store.state.deviceOwners.values().removeIf(key::equals);
            store.send(c.email, "RTBF", code, "Your account has been deleted. Confirmation code " + code);
            store.save();
            JsonObject body = new JsonObject();
            body.addProperty("confirmation_code", code);
            return Resp.ok(body);
        }
    }

    /** POST core/passwordreset/request: e-mails a reset token (kept in the outbox). */
    Resp passwordResetRequest(Req r) {
        JsonObject q = r.json();
        synchronized (store) {
            // The body's channel is checked only when present.
            checkChannel(str(q, "channelKey"));
            Consumer c = store.consumerByLogin(firstNonBlank(str(q, "username"), str(q, "userName"), str(q, "email")));
            if (c == null) {
                throw new ApiError(404, 12, "No account found for this user name");
            }
            // Makes an 8-character reset code and drops any earlier reset codes of this consumer.
            String token = newToken(c, "RESET", c.email, 8);
            store.send(c.email, "RESET", token, "Reset your Corner Coffee password with code " + token);
            store.save();
            return Resp.ok(new JsonObject());
        }
    }

    /**
     * POST core/passwordreset/update: sets the new password. The SDK sends the reset token in
     * "confirmPassword" (or "token"). A signed-in consumer changing the password sends matching
     * password and confirmPassword instead.
     */
    Resp passwordResetUpdate(Req r) {
        JsonObject q = r.json();
        synchronized (store) {
            checkChannel(str(q, "channelKey"));
            Consumer c = store.consumerByLogin(firstNonBlank(str(q, "username"), str(q, "userName"), str(q, "email")));
            if (c == null) {
                throw new ApiError(404, 12, "No account found for this user name");
            }
            String password = str(q, "password");
            // "token" is read first, then "confirmPassword", which carries the reset code in the
            // SDK's call.
            String tokenValue = firstNonBlank(str(q, "token"), str(q, "confirmPassword"));
            Token t = findToken(tokenValue, "RESET");
            // A reset code counts only when it belongs to the named account.
            boolean viaToken = t != null && t.userKey.equals(c.userKey);
            boolean signedInChange = false;
            if (!viaToken) {
                Consumer signedIn = auth(r, false);
                // Without a code, a signed-in owner may change the password by sending matching
                // password and confirmPassword. Wrong Basic credentials raise 401 in auth.
                signedInChange = signedIn == c && password != null && password.equals(str(q, "confirmPassword"));
            }
            if (!viaToken && !signedInChange) {
                throw new ApiError(400, 15, "The password reset code is not valid or has expired");
            }
            // The length rule is applied after authorization. A short password fails with 400 code
            // 17 and leaves the reset code usable.
            checkPasswordRule(password);
            Store.setPassword(c, password);
            // Reset codes are cleared on success through either path.
            store.state.tokens.removeIf(x -> x.userKey.equals(c.userKey) && x.kind.equals("RESET"));
            store.save();
            return Resp.ok(new JsonObject());
        }
    }

    /**
     * POST core/verification/request (VerifyConsumerCommand modes 1 and 2): {type: "EMAIL", email}
     * or {type: "PHONE_NUMBER", phoneNumber, countryCode}; sends a token; answers {consumer}.
     */
    Resp verificationRequest(Req r) {
        JsonObject q = r.json();
        synchronized (store) {
            Consumer c = auth(r, true);
            String type = str(q, "type");
            if (type == null) {
                // Without a type, a phone number in the body selects phone verification.
                type = str(q, "phoneNumber") != null ? "PHONE_NUMBER" : "EMAIL";
            }
            if (type.equalsIgnoreCase("PHONE_NUMBER") || type.equalsIgnoreCase("PHONE") || type.equalsIgnoreCase("SMS")) {
                String phone = firstNonBlank(str(q, "phoneNumber"), c.phoneNumber);
                // Spaces, brackets and hyphens are dropped, then an optional "+" and 7 to 15
                // digits are required. For example "(020) 7946-0000" becomes "02079460000", 11
                // digits, which passes.
                String digits = phone == null ? "" : phone.replaceAll("[\\s()-]", "");
                if (!digits.matches("\\+?\\d{7,15}")) {
                    throw new ApiError(400, 18, "A valid phone number is required");
                }
                String country = str(q, "countryCode");
                String full = country == null || country.isBlank() || digits.startsWith("+") ? digits
                        : "+" + country.replace("+", "") + digits.replaceFirst("^0", "");
                sendVerification(c, "PHONE_NUMBER", full);
            } else {
                // Without an e-mail in the body, the account's current address is verified again.
                String email = firstNonBlank(str(q, "email"), c.email);
                if (email == null || !email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) {
                    throw new ApiError(400, 14, "A valid e-mail address is required");
                }
                Consumer other = store.consumerByLogin(email);
                if (other != null && other != c) {
                    throw new ApiError(409, 20, "An account with this e-mail already exists");
                }
                // The address is only recorded in the code here. The account's e-mail changes when
                // verificationComplete accepts the code.
                sendVerification(c, "EMAIL", email);
            }
            store.save();
            return Resp.ok(consumerWrapper(c, r, false));
        }
    }

    /** POST core/verification/complete (mode 3): {token}; marks the e-mail or phone verified; answers {consumer}. */
    Resp verificationComplete(Req r) {
        JsonObject q = r.json();
        synchronized (store) {
            // E-mail codes are tried before phone codes. Reset codes are never accepted here.
            Token t = findToken(str(q, "token"), "EMAIL");
            if (t == null) {
                t = findToken(str(q, "token"), "PHONE_NUMBER");
            }
            if (t == null) {
                throw new ApiError(409, 60, "The verification code is not valid or has expired");
            }
            Consumer c = store.consumerByKey(t.userKey);
            // Sign-in is optional, but a signed-in caller may only complete codes of their own
            // account.
            Consumer signedIn = auth(r, false);
            if (signedIn != null && signedIn != c) {
                throw new ApiError(403, 13, "This verification code belongs to another account");
            }
            if (t.kind.equals("EMAIL")) {
                // When the user name was the e-mail (ignoring case), it moves to the new address
                // with it.
                if (c.userName != null && c.userName.equalsIgnoreCase(c.email)) {
                    c.userName = t.value;
                }
                c.email = t.value;
                c.emailVerified = true;
            } else {
                c.phoneNumber = t.value;
                c.smsVerified = true;
            }
            // used is an effectively final copy of t, which was reassigned above and so cannot be
            // read inside the lambda.
            Token used = t;
            // Every code of this kind for the consumer is cleared, not just the one used.
            store.state.tokens.removeIf(x -> x.userKey.equals(used.userKey) && x.kind.equals(used.kind));
            store.save();
            return Resp.ok(consumerWrapper(c, r, false));
        }
    }

    /** POST core/file/consumer/{consumerKey}: multipart part "file" becomes the consumer's photo. */
    Resp uploadFile(Req r) {
        synchronized (store) {
            Consumer c = auth(r, true);
            // Uploads go only to the signed-in consumer's own key, or the request gets 403 code
            // 13.
            if (!c.userKey.equals(r.vars.get("consumerKey"))) {
                throw new ApiError(403, 13, "You can only upload files to your own account");
            }
            String contentType = r.header("Content-Type");
            byte[] bytes;
            String partType = "image/png";
            if (contentType != null && contentType.toLowerCase(Locale.ROOT).startsWith("multipart/")) {
                // As used here, the result holds the part's content type (may be null) and its
                // body in base64.
                String[] part = Multipart.part(r.body, contentType, "file");
                if (part == null) {
                    throw new ApiError(400, 80, "The upload has no part named file");
                }
                partType = part[0] != null ? part[0] : partType;
                bytes = Base64.getDecoder().decode(part[1]);
            } else {
                // A non-multipart body is taken whole as the file, typed by the request's
                // Content-Type.
                bytes = r.body;
                partType = contentType != null ? contentType : partType;
            }
            if (bytes.length == 0) {
                throw new ApiError(400, 80, "The uploaded file is empty");
            }
            // The limit is 5 × 1024 × 1024 = 5,242,880 bytes. A larger file gets 413 code 81.
            if (bytes.length > 5 * 1024 * 1024) {
                throw new ApiError(413, 81, "The uploaded file is larger than 5 MB");
            }
            StoredFile f = new StoredFile();
            f.fileId = store.nextId("f");
            f.userKey = c.userKey;
            f.contentType = partType;
            f.base64 = Base64.getEncoder().encodeToString(bytes);
            f.createdOn = formatDate(new Date());
            // The previous photo is dropped before the new one is added. With no photo yet,
            // imageFileId is null and nothing matches.
            store.state.files.removeIf(x -> x.fileId.equals(c.imageFileId));
            store.state.files.add(f);
            c.imageFileId = f.fileId;
            store.save();
            JsonObject body = new JsonObject();
            body.addProperty("fileKey", f.fileId);
            // The URL points at file(), which serves the stored bytes with the stored type.
            body.addProperty("url", r.baseUrl + "files/" + f.fileId);
            body.addProperty("size", bytes.length);
            return Resp.ok(body);
        }
    }

    /** GET files/{fileId}: an uploaded file (the consumer's imageUrl points here). */
    Resp file(Req r) {
        synchronized (store) {
            for (StoredFile f : store.state.files) {
                if (f.fileId.equals(r.vars.get("fileId"))) {
                    // The stored base64 is decoded for each request.
                    return new Resp(200, f.contentType, Base64.getDecoder().decode(f.base64));
                }
            }
            throw new ApiError(404, 80, "No such file");
        }
    }

    /** POST core/promotion/code/{promotionCode}: puts the code's offer in the wallet. 409: 10 invalid, 20 already used. */
    Resp promotionCode(Req r) {
        synchronized (store) {
            Consumer c = auth(r, true);
            String code = r.vars.get("promotionCode");
            JsonObject p = promotionCode(code);
            if (p == null) {
                throw new ApiError(409, 10, "The promotion code " + code + " is not valid");
            }
            // The key pairs the consumer with the upper-cased code, so each code works once per
            // consumer whatever its case.
            String used = c.userKey + "|" + str(p, "code").toUpperCase(Locale.ROOT);
            JsonObject offer = store.find("offers", "offerKey", str(p, "offerKey"));
            // The offer is not null here, because promotionCode(code) returns null when its offer
            // is missing. A non-"multiple" offer already held (available or redeemed) also counts
            // as used.
            if (store.state.usedPromotionCodes.contains(used) || (!bool(offer, "multiple") && held(c, str(offer, "offerKey")) != null)) {
                throw new ApiError(409, 20, "The promotion code " + code + " has already been used");
            }
            Delivery d = issue(store, c, offer, false);
            store.state.usedPromotionCodes.add(used);
            store.save();
            JsonObject body = new JsonObject();
            body.addProperty("promotionCode", str(p, "code"));
            body.addProperty("description", str(p, "description"));
            body.addProperty("offerKey", d.offerKey);
            body.addProperty("transactionId", d.transactionId);
            return Resp.ok(body);
        }
    }

    /** The promotion code entry (case-insensitive) that is still valid, or null. */
    private JsonObject promotionCode(String code) {
        for (JsonElement e : store.list("promotionCodes")) {
            JsonObject p = e.getAsJsonObject();
            // The first entry whose code matches (ignoring case) decides. If it is past validUntil
            // or its offer is gone, null is returned and later entries are not checked.
            if (str(p, "code").equalsIgnoreCase(code)) {
                Date until = parseDate(p.get("validUntil"));
                JsonObject offer = store.find("offers", "offerKey", str(p, "offerKey"));
                // validUntil is exclusive: a code is valid only while validUntil is still after
                // now.
                return (until == null || until.after(new Date())) && offer != null ? p : null;
            }
        }
        return null;
    }

    // =====================================================================================
    // wallet
    // =====================================================================================

    /** POST search/wallet/{channelKey}/offer/{offerKey}: saves an offer; 409 code 40 when already held. */
    Resp issueOffer(Req r) {
        JsonObject q = r.json();
        synchronized (store) {
            Consumer c = auth(r, true);
            String channelKey = channel(r);
            JsonObject offer = store.find("offers", "offerKey", r.vars.get("offerKey"));
            // A hidden offer or one from another channel gets the same 404 code 30 as a missing
            // one.
            if (offer == null || hidden(offer) || !Store.inChannel(offer, channelKey)) {
                throw new ApiError(404, 30, "Offer not found");
            }
            if (!live(offer, new Date()) || bool(offer, "withdrawn")) {
                throw new ApiError(404, 31, "This offer is no longer available");
            }
            Delivery existing = held(c, str(offer, "offerKey"));
            // A non-multiple offer is refused while any copy is held, redeemed included. A
            // multiple offer is refused only while an available copy is held; after redeeming one
            // it can be saved again.
            if (existing != null && (!bool(offer, "multiple") || "AVAILABLE".equals(existing.status))) {
                throw new ApiError(409, 40, "AVAILABLE".equals(existing.status) ? "This offer is already in your wallet"
                        : "You have already used this offer");
            }
            // An issueRadiusKm rule requires the body's latitude and longitude within that
            // distance of the offer's nearest site in this channel.
            Double radius = dbl(rules(offer), "issueRadiusKm");
            if (radius != null) {
                Double lat = dbl(q, "latitude");
                Double lon = dbl(q, "longitude");
                if (lat == null || lon == null) {
                    throw new ApiError(409, 32, "Your location is needed to save this offer");
                }
                // When no site qualifies, nearestSiteKm gives 0, so the check passes.
                double d = nearestSiteKm(array(offer, "locations"), Set.of(channelKey), new double[]{lat, lon});
                if (d > radius) {
                    // Locale.ROOT keeps a decimal point in the distances, e.g. "within 2.0 km ...
                    // you are 3.4 km away".
                    throw new ApiError(409, 32, String.format(Locale.ROOT, "Save this offer within %.1f km of the shop (you are %.1f km away)", radius, d));
                }
            }
            Delivery d = issue(store, c, offer, false);
            store.save();
            return Resp.ok(offerWalletResource(d, r));
        }
    }

    /** DELETE search/wallet/{channelKey}/offer/{transactionId}: removes a saved offer. */
    Resp deleteOffer(Req r) {
        synchronized (store) {
            Consumer c = auth(r, true);
            channel(r);
            for (Delivery d : store.state.deliveries) {
                // The first matching delivery not yet deleted is marked DELETED and kept. held()
                // and the wallet then skip it.
                if (d.userKey.equals(c.userKey) && d.transactionId.equals(r.vars.get("transactionId")) && !"DELETED".equals(d.status)) {
                    d.status = "DELETED";
                    store.save();
                    return Resp.noContent();
                }
            }
            throw new ApiError(404, 33, "This offer is not in your wallet");
        }
    }

    /** POST search/wallet/{channelKey}/loyalty/{schemeKey}: joins a scheme; 409 when already a member. */
    Resp joinLoyaltyScheme(Req r) {
        synchronized (store) {
            Consumer c = auth(r, true);
            String channelKey = channel(r);
            JsonObject scheme = store.find("loyaltySchemes", "loyaltySchemeKey", r.vars.get("schemeKey"));
            if (scheme == null || !Store.inChannel(scheme, channelKey)) {
                throw new ApiError(404, 30, "Loyalty scheme not found");
            }
            if (!live(scheme, new Date())) {
                throw new ApiError(404, 31, "This loyalty scheme has ended");
            }
            // One balance per consumer and scheme. Joining again gets 409 code 41.
            if (balance(c, str(scheme, "loyaltySchemeKey")) != null) {
                throw new ApiError(409, 41, "You are already a member of " + str(scheme, "name"));
            }
            Balance b = join(c, scheme);
            store.save();
            JsonObject body = balanceJson(b, r);
            // The join answer carries the balance's id as itemId rather than transactionId.
            body.remove("transactionId");
            body.addProperty("itemId", b.itemId);
            body.addProperty("verificationRequired", false);
            return Resp.ok(body);
        }
    }

    /**
     * POST search/redeem?voucherCode=: a code scanned at the till. One of the consumer's vouchers
     * (marked REDEEMED), a stamp or points code (adds to the balance, auto-triggered rewards go to
     * the wallet), or a code that puts an offer in the wallet. Answers {action, wallet: [changed items]}.
     */
    Resp redeem(Req r) {
        synchronized (store) {
            Consumer c = auth(r, true);
            // The code arrives as the voucherCode query parameter, not in the body.
            String code = r.query.get("voucherCode");
            if (isBlank(code)) {
                throw new ApiError(400, 71, "A voucher code is required");
            }
            JsonArray changed = new JsonArray();
            JsonObject action = new JsonObject();
            // The consumer's own vouchers are checked first. Status is checked before expiry, so a
            // redeemed, expired voucher reports 409 code 70.
            for (Delivery d : store.state.deliveries) {
                if (d.userKey.equals(c.userKey) && code.equals(d.voucherCode)) {
                    if ("REDEEMED".equals(d.status)) {
                        throw new ApiError(409, 70, "This voucher has already been used");
                    }
                    if ("DELETED".equals(d.status)) {
                        throw new ApiError(404, 71, "This voucher is no longer in your wallet");
                    }
                    // The stored expiry text is wrapped as a JSON primitive so parseDate can read
                    // it.
                    Date expiry = parseDate(d.voucherExpiry == null ? null : new com.google.gson.JsonPrimitive(d.voucherExpiry));
                    if (expiry != null && expiry.before(new Date())) {
                        throw new ApiError(409, 75, "This voucher has expired");
                    }
                    d.status = "REDEEMED";
                    d.validatedOn = formatDate(new Date());
                    changed.add(deliveryJson(d, r));
                    action.addProperty("screen", "WALLET");
                    action.addProperty("resource", d.transactionId);
                    action.addProperty("message", offerName(d) + " redeemed");
                    return redemption(action, changed);
                }
            }
            JsonObject entry = null;
            // There is no break, so the last till code matching ignoring case wins.
            for (JsonElement e : store.list("codes")) {
                if (str(e.getAsJsonObject(), "code").equalsIgnoreCase(code)) {
                    entry = e.getAsJsonObject();
                }
            }
            if (entry == null) {
                throw new ApiError(404, 71, "Unknown voucher code " + code);
            }
            // Each till code counts once per consumer, keyed as user|CODE in upper case.
            String used = c.userKey + "|" + str(entry, "code").toUpperCase(Locale.ROOT);
            if (store.state.usedCodes.contains(used)) {
                throw new ApiError(409, 73, "You have already used this code");
            }
            if (str(entry, "loyaltySchemeKey") != null) {
                JsonObject scheme = store.find("loyaltySchemes", "loyaltySchemeKey", str(entry, "loyaltySchemeKey"));
                Balance b = balance(c, str(scheme, "loyaltySchemeKey"));
                if (b == null) {
                    // Scanning a code for a scheme the consumer has not joined joins it first,
                    // with any welcome points.
                    b = join(c, scheme);
                }
                String siteKey = str(entry, "siteKey");
                String collection = str(scheme, "collectionType");
                // UNIQUE and ORDERED schemes allow one stamp per shop.
                boolean trail = "UNIQUE".equals(collection) || "ORDERED".equals(collection);
                if (trail && b.collectedSiteKeys.contains(siteKey)) {
                    throw new ApiError(409, 72, "You already have the stamp for this shop");
                }
                if ("ORDERED".equals(collection)) {
                    JsonArray order = array(scheme, "siteKeys");
                    // The next expected shop is the siteKeys entry at the index equal to the
                    // number of stamps collected. For example with order [A, B, C] and A
                    // collected, next is B, and scanning C's code gets 409 code 74.
                    String next = b.collectedSiteKeys.size() < order.size() ? order.get(b.collectedSiteKeys.size()).getAsString() : null;
                    if (!siteKey.equals(next)) {
                        throw new ApiError(409, 74, "Collect the stamps in order; the next one is at " + siteName(next));
                    }
                }
                // A code without "points" adds 1.
                int points = entry.has("points") ? entry.get("points").getAsInt() : 1;
                b.pointsTotal += points;
                // The shop is recorded once, also for schemes that allow repeat stamps.
                if (siteKey != null && !b.collectedSiteKeys.contains(siteKey)) {
                    b.collectedSiteKeys.add(siteKey);
                }
                // The transaction is keyed by the used-code key, with "|" turned into "-" by
                // addTransaction.
                addTransaction(b, used, points, siteKey, new Date());
                store.state.usedCodes.add(used);
                // Checked after the points are added, so this scan can trigger rewards, and REPEAT
                // tiers spend points again.
                List<Delivery> rewards = autoRewards(c, b, scheme);
                changed.add(balanceJson(b, r));
                for (Delivery d : rewards) {
                    changed.add(deliveryJson(d, r));
                }
                action.addProperty("screen", "LOYALTY");
                action.addProperty("resource", str(scheme, "loyaltySchemeKey"));
                action.addProperty("message", ("STAMP".equals(str(scheme, "type")) ? "Stamp collected at " + siteName(siteKey)
                        : points + " points added") + (rewards.isEmpty() ? "" : "; a reward is in your wallet"));
            } else {
                JsonObject offer = store.find("offers", "offerKey", str(entry, "offerKey"));
                // As with promotion codes, a non-multiple offer already held is refused (409 code
                // 40).
                if (!bool(offer, "multiple") && held(c, str(offer, "offerKey")) != null) {
                    throw new ApiError(409, 40, "This offer is already in your wallet");
                }
                Delivery d = issue(store, c, offer, false);
                // The code is marked used only after the offer is issued.
                store.state.usedCodes.add(used);
                changed.add(deliveryJson(d, r));
                action.addProperty("screen", "OFFER");
                action.addProperty("resource", d.offerKey);
                action.addProperty("message", str(offer, "name") + " is now in your wallet");
            }
            return redemption(action, changed);
        }
    }

    private Resp redemption(JsonObject action, JsonArray wallet) {
        // Saves before answering, so both the voucher branch and the code branch persist their
        // changes.
        store.save();
        JsonObject body = new JsonObject();
        body.add("action", action);
        body.add("wallet", wallet);
        return Resp.ok(body);
    }

    /**
     * POST fortifi/loyaltyevent: a reward the consumer collected in the app ({loyaltySchemeKey,
     * type: "REWARD", points, validatedOn}). Spends the points of a REPEAT tier (a ONCE tier is
     * only marked) and puts the tier's reward offers in the wallet. A re-sent event is not applied
     * twice.
     */
    Resp loyaltyEvent(Req r) {
        JsonObject q = r.json();
        synchronized (store) {
            Consumer c = auth(r, true);
            JsonObject scheme = store.find("loyaltySchemes", "loyaltySchemeKey", str(q, "loyaltySchemeKey"));
            if (scheme == null) {
                throw new ApiError(404, 30, "Loyalty scheme not found");
            }
            Balance b = balance(c, str(scheme, "loyaltySchemeKey"));
            if (b == null) {
                throw new ApiError(409, 43, "You are not a member of " + str(scheme, "name"));
            }
            Date validatedOn = parseDate(q.get("validatedOn"));
            // Missing or null points count as 0, which matches only a tier worth 0.
            int points = q.has("points") && !q.get("points").isJsonNull() ? q.get("points").getAsInt() : 0;
            String type = firstNonBlank(str(q, "type"), "REWARD");
            // The replay key joins consumer, scheme, type, points and the validatedOn time in
            // milliseconds (or the raw text when it does not parse). A re-sent event gives the
            // same key.
            String key = c.userKey + "|" + b.schemeKey + "|" + type + "|" + points + "|"
                    + (validatedOn == null ? str(q, "validatedOn") : validatedOn.getTime());
            // A known key skips all checks and changes, and answers the current balance with 200.
            if (!store.state.appliedLoyaltyEvents.contains(key)) {
                if (!"REWARD".equalsIgnoreCase(type)) {
                    throw new ApiError(400, 46, "Unsupported loyalty event type " + type);
                }
                JsonObject tier = null;
                // The tier is chosen by pointValue equal to the event's points. With several equal
                // tiers the last wins.
                for (JsonElement e : array(scheme, "rewardTiers")) {
                    if (e.getAsJsonObject().get("pointValue").getAsInt() == points) {
                        tier = e.getAsJsonObject();
                    }
                }
                if (tier == null) {
                    throw new ApiError(400, 44, "No reward of " + points + " points in " + str(scheme, "name"));
                }
                // The balance must cover the tier's value, also for ONCE tiers, which do not spend
                // it.
                if (b.pointsTotal < points) {
                    throw new ApiError(409, 45, "Not enough points: " + b.pointsTotal + " of " + points);
                }
                // validatedOn becomes the transaction date when it parses. Otherwise now is used.
                reward(c, b, tier, validatedOn == null ? new Date() : validatedOn, key);
                // The key is recorded only after the reward succeeds, so a rejected event can be
                // sent again.
                store.state.appliedLoyaltyEvents.add(key);
                store.save();
            }
            return Resp.ok(balanceJson(b, r));
        }
    }

    /** Applies a reward tier: REPEAT spends the points, ONCE is given only once; the tier's offers go to the wallet. */
    private List<Delivery> reward(Consumer c, Balance b, JsonObject tier, Date when, String key) {
        List<Delivery> issued = new ArrayList<>();
        String tierKey = str(tier, "rewardTierKey");
        int value = tier.get("pointValue").getAsInt();
        if ("ONCE".equals(str(tier, "type"))) {
            // A ONCE tier already given returns an empty list, so no offers are issued again.
            if (b.rewardedTiers.contains(tierKey)) {
                return issued;
            }
            b.rewardedTiers.add(tierKey);
        } else {
            // Any type other than ONCE spends the points and logs a negative transaction. For
            // example 120 points with a 50-point tier leave 70.
            b.pointsTotal -= value;
            addTransaction(b, key, -value, null, when);
        }
        for (JsonElement e : array(tier, "rewardEvents")) {
            // Reward events without a rewardOffer, or naming an unknown offer, are skipped.
            JsonObject ro = e.getAsJsonObject().getAsJsonObject("rewardOffer");
            JsonObject offer = ro == null ? null : store.find("offers", "offerKey", str(ro, "offerKey"));
            if (offer != null) {
                // Issued with reward = true, so the delivery is flagged rewardOffer whatever the
                // offer says.
                issued.add(issue(store, c, offer, true));
            }
        }
        return issued;
    }

    /** Rewards of autoTrigger tiers the balance has reached. */
    private List<Delivery> autoRewards(Consumer c, Balance b, JsonObject scheme) {
        List<Delivery> issued = new ArrayList<>();
        for (JsonElement e : array(scheme, "rewardTiers")) {
            JsonObject tier = e.getAsJsonObject();
            // Tiers are checked once per call, in listed order, against the running total. With
            // 100 points, an auto REPEAT tier of 50 leaves 50, so a later auto tier of 80 is not
            // reached.
            if (bool(tier, "autoTrigger") && b.pointsTotal >= tier.get("pointValue").getAsInt()) {
                // The key only names the spend transaction. The history size makes it differ
                // between calls.
                issued.addAll(reward(c, b, tier, new Date(), "auto|" + b.itemId + "|" + b.transactionHistory.size()));
            }
        }
        return issued;
    }

    // =====================================================================================
    // invites
    // =====================================================================================

    /** POST search/{channelKey}/invite {"name"}: a new invite with a token to share. */
    Resp createInvite(Req r) {
        JsonObject q = r.json();
        synchronized (store) {
            Consumer c = auth(r, true);
            String channelKey = channel(r);
            String name = str(q, "name");
            if (isBlank(name)) {
                throw new ApiError(400, 47, "The invite needs a name");
            }
            // Open invites are counted per consumer across all channels.
            long count = store.state.invites.stream().filter(i -> i.userKey.equals(c.userKey)).count();
            int max = store.intRule("maxInvites", 5);
            // With the default of 5, a sixth invite gets 409 code 42.
            if (count >= max) {
                throw new ApiError(409, 42, "You can have at most " + max + " open invites");
            }
            Invite i = new Invite();
            // Tokens have the form INV-dddd-dddd, with eight random digits.
            i.inviteToken = "INV-" + Store.randomDigits(4) + "-" + Store.randomDigits(4);
            i.userKey = c.userKey;
            i.channelKey = channelKey;
            i.name = name.trim();
            i.createdOn = formatDate(new Date());
            store.state.invites.add(i);
            store.save();
            return Resp.ok(inviteJson(i));
        }
    }

    /** DELETE search/{channelKey}/invite/{inviteToken}. */
    Resp deleteInvite(Req r) {
        synchronized (store) {
            Consumer c = auth(r, true);
            channel(r);
            // Only an invite of the signed-in consumer with this token is removed. Anything else
            // gets 404 code 48.
            boolean removed = store.state.invites.removeIf(i -> i.userKey.equals(c.userKey) && i.inviteToken.equals(r.vars.get("inviteToken")));
            if (!removed) {
                throw new ApiError(404, 48, "Invite not found");
            }
            store.save();
            return Resp.noContent();
        }
    }

    private static JsonObject inviteJson(Invite i) {
        JsonObject o = new JsonObject();
        o.addProperty("inviteToken", i.inviteToken);
        o.addProperty("name", i.name);
        o.addProperty("createdOn", i.createdOn);
        o.addProperty("channelKey", i.channelKey);
        return o;
    }

    // =====================================================================================
    // beacons and geofence dwell
    // =====================================================================================

    /** POST core/channel/{channelKey}/ibeacon: a dwell event; 200 {beacon} with the matching message, 204 when none. */
    Resp dwellTime(Req r) {
        JsonObject q = r.json();
        synchronized (store) {
            channel(r);
            // findBeacon raises 404 code 90 when neither the beacon ids nor the site match.
            JsonObject beacon = findBeacon(str(q, "uuid"), str(q, "major"), str(q, "minor"), str(q, "siteKey"));
            Store.Dwell d = new Store.Dwell();
            d.beaconKey = str(beacon, "uuid") + "/" + str(beacon, "major") + "/" + str(beacon, "minor") + "@" + str(beacon, "siteKey");
            // The dwell is credited to the consumerKey or username sent in the body. No sign-in is
            // checked.
            d.userKey = firstNonBlank(str(q, "consumerKey"), str(q, "username"));
            // Events without a type count as ENTRY.
            d.eventType = firstNonBlank(str(q, "eventType"), "ENTRY");
            d.minutes = str(q, "minutes");
            d.at = formatDate(new Date());
            store.state.dwells.add(d);
            store.save();
            return beaconAnswer(beacon, d.eventType, d.minutes);
        }
    }

    /** GET core/channel/{channelKey}/ibeacon?uuid=&major=&minor=&siteKey=...: the beacon's entry message. */
    Resp checkBeacon(Req r) {
        synchronized (store) {
            channel(r);
            JsonObject beacon = findBeacon(r.query.get("uuid"), r.query.get("major"), r.query.get("minor"), r.query.get("siteKey"));
            // Checked as an entry with 0 minutes, so only ENTRY messages with minMinutes 0 or less
            // can answer.
            return beaconAnswer(beacon, "ENTRY", "0");
        }
    }

    private JsonObject findBeacon(String uuid, String major, String minor, String siteKey) {
        JsonObject bySite = null;
        for (JsonElement e : store.list("beacons")) {
            JsonObject b = e.getAsJsonObject();
            // With a uuid, only an exact uuid (ignoring case) plus major and minor (as strings)
            // match, and siteKey is ignored.
            if (!isBlank(uuid)) {
                if (uuid.equalsIgnoreCase(str(b, "uuid")) && String.valueOf(major).equals(str(b, "major")) && String.valueOf(minor).equals(str(b, "minor"))) {
                    return b;
                }
            } else if (siteKey != null && siteKey.equals(str(b, "siteKey")) && (bySite == null || str(b, "uuid") == null)) {
                bySite = b;
            }
        }
        if (bySite == null) {
            throw new ApiError(404, 90, "Unknown beacon or site");
        }
        return bySite;
    }

    /** The message of the event type with the largest minMinutes not above the dwell time. */
    private Resp beaconAnswer(JsonObject beacon, String eventType, String minutes) {
        int mins;
        try {
            // Minutes are parsed as a number and truncated, so "4.9" counts as 4. Blank or
            // unparseable text counts as 0.
            mins = minutes == null || minutes.isBlank() ? 0 : (int) Double.parseDouble(minutes);
        } catch (NumberFormatException e) {
            mins = 0;
        }
        JsonObject best = null;
        for (JsonElement e : array(beacon, "messages")) {
            JsonObject m = e.getAsJsonObject();
            int min = m.has("minMinutes") ? m.get("minMinutes").getAsInt() : 0;
            if (eventType.equalsIgnoreCase(str(m, "eventType")) && min <= mins
                    && (best == null || best.get("minMinutes").getAsInt() < min)) {
                best = m;
            }
        }
        if (best == null) {
            // No matching message gives 204 with no body.
            return Resp.noContent();
        }
        JsonObject b = new JsonObject();
        for (String f : new String[]{"uuid", "major", "minor", "siteKey", "location"}) {
            b.addProperty(f, str(beacon, f));
        }
        for (String f : new String[]{"title", "message", "screen", "resource"}) {
            b.addProperty(f, str(best, f));
        }
        b.addProperty("post", false);
        JsonObject body = new JsonObject();
        body.add("beacon", b);
        return Resp.ok(body);
    }

    // =====================================================================================
    // images
    // =====================================================================================

    /** GET images/{name}.png: the placeholder drawn from the data file's "images" entry. */
    Resp image(Req r) throws Exception {
        // The route name may carry ".png", which is stripped before the lookup.
        String name = r.vars.get("name").replaceAll("\\.png$", "");
        JsonObject spec = store.object("images").has(name) ? store.object("images").getAsJsonObject(name) : null;
        if (spec == null) {
            throw new ApiError(404, 96, "No image " + name);
        }
        byte[] png;
        // Renders each image once under the cache's monitor. Concurrent first requests for a name
        // wait for a single rendering.
        synchronized (imageCache) {
            png = imageCache.get(name);
            if (png == null) {
                png = Images.png(spec.get("width").getAsInt(), spec.get("height").getAsInt(),
                        str(spec, "background"), str(spec, "color"), str(spec, "shape"));
                imageCache.put(name, png);
            }
        }
        return new Resp(200, "image/png", png);
    }

    /**
     * A web ("smart") hero tile: the page built from the payload the app sends as "data" (base64
     * of the gzipped JSON the SDK makes: user, nearest site, wallet counts), by GET or POST.
     */
    Resp tile(Req r) throws Exception {
        // POST sends the payload as the raw body. GET sends it as the data query parameter.
        String data = "POST".equals(r.method) ? new String(r.body, StandardCharsets.UTF_8) : r.query.get("data");
        if (data == null) {
            throw new ApiError(400, 95, "No tile payload");
        }
        // The MIME decoder skips line breaks and other characters outside the base64 alphabet, so
        // wrapped payloads decode.
        byte[] gz = Base64.getMimeDecoder().decode(data.trim());
        JsonObject p;
        // The bytes are gunzipped and parsed as JSON. A payload that is not gzip makes this method
        // throw.
        try (java.io.InputStream in = new java.util.zip.GZIPInputStream(new java.io.ByteArrayInputStream(gz))) {
            p = JsonParser.parseString(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject();
        }
        // Missing or non-object user, wallet and nearest_site fields fall back to defaults:
        // "there", zero counts, no shop line.
        JsonObject user = p.has("user") && p.get("user").isJsonObject() ? p.getAsJsonObject("user") : new JsonObject();
        JsonObject wallet = p.has("wallet") && p.get("wallet").isJsonObject() ? p.getAsJsonObject("wallet") : new JsonObject();
        JsonObject site = p.has("nearest_site") && p.get("nearest_site").isJsonObject() ? p.getAsJsonObject("nearest_site") : null;
        String name = str(user, "first_name");
        String html = "<html><body><h2>Hello " + (name != null ? name : "there") + "</h2><p>"
                + (wallet.has("offer_count") ? wallet.get("offer_count").getAsInt() : 0) + " offers, "
                + (wallet.has("loyalty_count") ? wallet.get("loyalty_count").getAsInt() : 0) + " loyalty cards"
                + (site != null ? "; nearest shop: " + str(site, "name") : "") + "</p></body></html>";
        return new Resp(200, "text/html;charset=UTF-8", html.getBytes(StandardCharsets.UTF_8));
    }

    // =====================================================================================
    // shared pieces
    // =====================================================================================

    /** The consumer named by the Basic credentials; 401 when they are wrong, or absent and required. */
    private Consumer auth(Req r, boolean required) {
        // No Authorization header gives null, which either means anonymous or 401 code 11 when
        // sign-in is required.
        String[] basic = r.basicAuth();
        if (basic == null) {
            if (required) {
                throw new ApiError(401, 11, "Please sign in");
            }
            return null;
        }
        Consumer c = store.consumerByLogin(basic[0]);
        // Credentials that are sent but wrong always fail, even where sign-in is optional.
        if (c == null || !passwordMatches(c, basic[1])) {
            throw new ApiError(401, 11, "Invalid user name or password");
        }
        return c;
    }

    private static boolean passwordMatches(Consumer c, String password) {
        // The password may match the stored hash or the password generated at token sign-in.
        return Store.checkPassword(c, password) || (c.generatedPassword != null && c.generatedPassword.equals(password));
    }

    private void checkPasswordRule(String password) {
        // minPasswordLength defaults to 8. A null password fails too.
        int min = store.intRule("minPasswordLength", 8);
        if (password == null || password.length() < min) {
            throw new ApiError(400, 17, "The password needs at least " + min + " characters");
        }
    }

    private String channel(Req r) {
        // Validated only when the route has a channel key. Otherwise null passes unchecked.
        String channelKey = r.vars.get("channelKey");
        checkChannel(channelKey);
        return channelKey;
    }

    private void checkChannel(String channelKey) {
        if (channelKey != null && !store.channelExists(channelKey)) {
            throw new ApiError(404, 21, "Unknown channel " + channelKey);
        }
    }

    private static String deviceId(JsonElement device) {
        if (device == null || !device.isJsonObject()) {
            return null;
        }
        JsonObject d = device.getAsJsonObject();
        // The id is the first non-blank of deviceId, uuid, id, installationId and androidId.
        return firstNonBlank(str(d, "deviceId"), str(d, "uuid"), str(d, "id"), str(d, "installationId"), str(d, "androidId"));
    }

    /** 409 code 10 when the device belongs to another account and the rules forbid moving it. */
    private void checkDevice(Consumer c, JsonElement device) {
        String id = deviceId(device);
        String owner = id == null ? null : store.state.deviceOwners.get(id);
        // Refused only when another consumer that still exists owns the device and
        // allowDeviceOwnershipChange (default true) is false. A device of a deleted account moves
        // freely.
        if (owner != null && !owner.equals(c.userKey) && store.consumerByKey(owner) != null
                && !store.boolRule("allowDeviceOwnershipChange", true)) {
            throw new ApiError(409, 10, "This device is registered to another account");
        }
    }

    private void bindDevice(Consumer c, JsonElement device) {
        checkDevice(c, device);
        if (device != null && device.isJsonObject()) {
            // The whole device object is copied into the account, and its id now points at this
            // consumer, moving ownership.
            c.device = device.getAsJsonObject().deepCopy();
            String id = deviceId(device);
            if (id != null) {
                store.state.deviceOwners.put(id, c.userKey);
            }
        }
    }

    private static void applyProfile(Consumer c, JsonObject q) {
        // Only fields the body sends overwrite; missing or null ones keep their value.
        c.userName = firstNonNull(str(q, "userName"), c.userName);
        c.email = firstNonNull(str(q, "email"), c.email);
        c.firstName = firstNonNull(str(q, "firstName"), c.firstName);
        c.lastName = firstNonNull(str(q, "lastName"), c.lastName);
        c.dob = firstNonNull(str(q, "dob"), c.dob);
        c.monthYearOfBirth = firstNonNull(str(q, "monthYearOfBirth"), c.monthYearOfBirth);
        c.phoneNumber = firstNonNull(str(q, "phoneNumber"), c.phoneNumber);
        c.postcode = firstNonNull(str(q, "postcode"), c.postcode);
        c.sex = firstNonNull(str(q, "sex"), c.sex);
        if (q.has("attributes") && q.get("attributes").isJsonObject()) {
            // A sent attributes object replaces the whole map. Null values are dropped, primitives
            // are kept as text ({"tier": 2} gives "2"), and objects or arrays are kept as JSON
            // text.
            c.attributes = new java.util.LinkedHashMap<>();
            for (Map.Entry<String, JsonElement> e : q.getAsJsonObject("attributes").entrySet()) {
                if (!e.getValue().isJsonNull()) {
                    c.attributes.put(e.getKey(), e.getValue().isJsonPrimitive() ? e.getValue().getAsString() : e.getValue().toString());
                }
            }
        }
    }

    private String membershipNumber() {
        // "CC" plus the store sequence modulo 10,000,000 padded to 7 digits, plus one random
        // digit. For example sequence 42 gives "CC0000042" followed by a digit.
        return "CC" + String.format(Locale.ROOT, "%07d", store.state.seq % 10_000_000) + Store.randomDigits(1);
    }

    private String newToken(Consumer c, String kind, String value, int length) {
        // 32 letters and digits without I, O, 0 and 1. Because 256 is a multiple of 32, each byte
        // maps evenly; for example byte value 255 gives index 31, '9'.
        String alphabet = "ABCDEFGHJKLMNPQRSTUVWXYZ23456789";
        StringBuilder sb = new StringBuilder();
        byte[] rnd = Store.randomBytes(length);
        for (byte b : rnd) {
            // Phone codes use digits only, from byte value modulo 10.
            sb.append(kind.equals("PHONE_NUMBER") ? (char) ('0' + (b & 0xff) % 10) : alphabet.charAt((b & 0xff) % alphabet.length()));
        }
        Token t = new Token();
        t.token = sb.toString();
        t.userKey = c.userKey;
        t.kind = kind;
        t.value = value;
        // tokenValidMinutes defaults to 60, giving 3,600,000 ms.
        t.expiresAt = System.currentTimeMillis() + store.intRule("tokenValidMinutes", 60) * 60_000L;
        // Earlier codes of the same kind for this consumer are dropped, so only the latest one
        // works.
        store.state.tokens.removeIf(x -> x.userKey.equals(c.userKey) && x.kind.equals(kind));
        store.state.tokens.add(t);
        return t.token;
    }

    private void sendVerification(Consumer c, String kind, String to) {
        if (kind.equals("EMAIL")) {
            // E-mail codes are 8 characters. Phone codes are 6 digits, which are easier to type
            // from an SMS.
            String token = newToken(c, kind, to, 8);
            store.send(to, kind, token, "Confirm your e-mail address for Corner Coffee with code " + token);
        } else {
            String token = newToken(c, kind, to, 6);
            store.send(to, kind, token, "Your Corner Coffee code is " + token);
        }
    }

    private Token findToken(String value, String kind) {
        if (value == null) {
            return null;
        }
        for (Token t : store.state.tokens) {
            // The kind must match and the expiry must not be reached. The value is compared
            // trimmed and ignoring case. Expired codes stay in the list but never match.
            if (t.kind.equals(kind) && t.token.equalsIgnoreCase(value.trim()) && t.expiresAt > System.currentTimeMillis()) {
                return t;
            }
        }
        return null;
    }

    /** The consumer's AVAILABLE or REDEEMED delivery of the offer, or null. */
    private Delivery held(Consumer c, String offerKey) {
        Delivery found = null;
        for (Delivery d : store.state.deliveries) {
            if (d.userKey.equals(c.userKey) && d.offerKey.equals(offerKey) && !"DELETED".equals(d.status)) {
                // An available copy is preferred. Without one, the first redeemed copy found is
                // returned.
                if (found == null || "AVAILABLE".equals(d.status)) {
                    found = d;
                }
            }
        }
        return found;
    }

    /**
     * Static and taking the store explicitly, so it can be called without this instance.
     */
    static Delivery issue(Store store, Consumer c, JsonObject offer, boolean reward) {
        Delivery d = new Delivery();
        d.transactionId = store.nextId("tx");
        d.userKey = c.userKey;
        d.offerKey = str(offer, "offerKey");
        String voucher;
        do {
            voucher = Store.randomDigits(12);
        } while (voucherTaken(store, voucher));
        d.voucherCode = voucher;
        d.status = "AVAILABLE";
        Date now = new Date();
        d.createdOn = formatDate(now);
        // The offer's voucherValidDays rule wins over the store rule, which defaults to 30 days.
        Double days = firstNonNull(dbl(rules(offer), "voucherValidDays"), (double) store.intRule("voucherValidDays", 30));
        Date expiry = new Date(now.getTime() + (long) (days * 86_400_000L));
        Date end = parseDate(offer.get("end"));
        // The voucher never outlives the offer. For example 30 days from now with the offer ending
        // in 10 days gives the offer's end.
        d.voucherExpiry = formatDate(end != null && end.before(expiry) ? end : expiry);
        d.balance = dbl(offer, "balance");
        d.rewardOffer = reward || bool(offer, "rewardOffer");
        store.state.deliveries.add(d);
        return d;
    }

    private static boolean voucherTaken(Store store, String voucher) {
        for (Delivery d : store.state.deliveries) {
            if (d.voucherCode.equals(voucher)) {
                return true;
            }
        }
        return false;
    }

    private Balance balance(Consumer c, String schemeKey) {
        for (Balance b : store.state.balances) {
            if (b.userKey.equals(c.userKey) && b.schemeKey.equals(schemeKey)) {
                return b;
            }
        }
        return null;
    }

    private Balance join(Consumer c, JsonObject scheme) {
        Balance b = new Balance();
        b.itemId = store.nextId("ls");
        b.userKey = c.userKey;
        b.schemeKey = str(scheme, "loyaltySchemeKey");
        b.createdOn = formatDate(new Date());
        Double welcome = dbl(rules(scheme), "welcomePoints");
        if (welcome != null && welcome > 0) {
            // Fractional welcome points are truncated: 2.7 gives 2.
            b.pointsTotal = welcome.intValue();
            // The welcome grant is logged as a transaction keyed "welcome-" plus the balance id.
            addTransaction(b, "welcome|" + b.itemId, b.pointsTotal, null, new Date());
        }
        store.state.balances.add(b);
        return b;
    }

    private static void addTransaction(Balance b, String key, int value, String siteKey, Date when) {
        Transaction t = new Transaction();
        // "|" in keys becomes "-", so the stored key differs from the replay key it came from.
        t.key = key.replace('|', '-');
        t.transactionDate = formatDate(when);
        t.value = value;
        t.site = siteKey;
        b.transactionHistory.add(t);
    }

    private String offerName(Delivery d) {
        return str(store.find("offers", "offerKey", d.offerKey), "name");
    }

    private String siteName(String siteKey) {
        JsonObject s = store.find("sites", "siteKey", siteKey);
        // An unknown site falls back to its key, and String.valueOf shows a null key as "null".
        return s == null ? String.valueOf(siteKey) : str(s, "name");
    }

    /** The consumer's wallet: AVAILABLE, unexpired offers and loyalty balances. */
    private JsonArray wallet(Consumer c, Req r) {
        JsonArray w = new JsonArray();
        Date now = new Date();
        for (Delivery d : store.state.deliveries) {
            Date expiry = parseDate(d.voucherExpiry == null ? null : new com.google.gson.JsonPrimitive(d.voucherExpiry));
            // Only available vouchers that expire after now are listed. Loyalty balances follow,
            // each listed whatever its points.
            if (d.userKey.equals(c.userKey) && "AVAILABLE".equals(d.status) && (expiry == null || expiry.after(now))) {
                w.add(deliveryJson(d, r));
            }
        }
        for (Balance b : store.state.balances) {
            if (b.userKey.equals(c.userKey)) {
                w.add(balanceJson(b, r));
            }
        }
        return w;
    }

    /** The offer as sent inside wallet items: its voucher code as "code" and the voucher expiry as "end". */
    private JsonObject walletOffer(Delivery d, Req r) {
        JsonObject offer = out(store.find("offers", "offerKey", d.offerKey), r);
        // The delivery's voucher code and expiry overwrite the offer's own code and end in this
        // copy.
        offer.addProperty("code", d.voucherCode);
        offer.addProperty("end", d.voucherExpiry);
        offer.addProperty("rewardOffer", d.rewardOffer);
        return offer;
    }

    /** A wallet item of type MONETARY (OfferDeliveryResource). */
    private JsonObject deliveryJson(Delivery d, Req r) {
        JsonObject o = new JsonObject();
        o.addProperty("type", "MONETARY");
        o.addProperty("transactionId", d.transactionId);
        o.addProperty("status", d.status);
        o.addProperty("userKey", d.userKey);
        o.add("offer", walletOffer(d, r));
        o.addProperty("createdOn", d.createdOn);
        o.addProperty("validatedOn", d.validatedOn);
        // Computed at answer time, so verifying the e-mail clears it for vouchers already held.
        o.addProperty("verificationRequired", verificationRequired(d));
        o.addProperty("balance", d.balance);
        o.add("attributes", new JsonObject());
        return o;
    }

    /** The answer to issuing an offer (WalletResource). */
    private JsonObject offerWalletResource(Delivery d, Req r) {
        JsonObject o = new JsonObject();
        o.addProperty("type", "MONETARY");
        o.add("offer", walletOffer(d, r));
        o.addProperty("voucherCode", d.voucherCode);
        // The wallet resource names the delivery's transaction id itemId.
        o.addProperty("itemId", d.transactionId);
        o.add("passbookUrl", JsonNull.INSTANCE);
        o.addProperty("verificationRequired", verificationRequired(d));
        o.addProperty("voucherExpiry", d.voucherExpiry);
        o.addProperty("balance", d.balance);
        return o;
    }

    private boolean verificationRequired(Delivery d) {
        JsonObject offer = store.find("offers", "offerKey", d.offerKey);
        Consumer c = store.consumerByKey(d.userKey);
        // Verification is required only when the offer's rules ask for it and the owner's e-mail
        // is unverified. A missing owner also counts.
        return bool(rules(offer), "verificationRequired") && (c == null || !c.emailVerified);
    }

    /** A wallet item of type STAMP or POINT (LoyaltySchemeBalanceResource). */
    private JsonObject balanceJson(Balance b, Req r) {
        JsonObject scheme = store.find("loyaltySchemes", "loyaltySchemeKey", b.schemeKey);
        JsonObject o = new JsonObject();
        o.addProperty("type", str(scheme, "type"));
        o.addProperty("transactionId", b.itemId);
        o.addProperty("consumerKey", b.userKey);
        o.add("loyaltyScheme", out(scheme, r));
        o.addProperty("pointsTotal", b.pointsTotal);
        JsonArray stamps = new JsonArray();
        // There is one stamp per scheme siteKey, in scheme order, each marked collected or not for
        // this balance.
        for (JsonElement k : array(scheme, "siteKeys")) {
            JsonObject site = store.find("sites", "siteKey", k.getAsString());
            JsonObject stamp = new JsonObject();
            // the whole site, as the site's detail (opened from the trail map) shows its address and hours
            stamp.add("site", out(site, r));
            stamp.addProperty("collected", b.collectedSiteKeys.contains(k.getAsString()));
            stamp.addProperty("name", str(site, "name"));
            // The stamp image path is made absolute by hand, since it is not inside an object
            // passed through out().
            stamp.addProperty("imageUrl", r.baseUrl + str(scheme, "stampImageUrl"));
            stamps.add(stamp);
        }
        o.add("stampCollection", stamps);
        o.add("transactionHistory", Store.GSON.toJsonTree(b.transactionHistory));
        o.add("passbookUrl", JsonNull.INSTANCE);
        o.addProperty("createdOn", b.createdOn);
        return o;
    }

    private JsonObject consumerWrapper(Consumer c, Req r, boolean withPassword) {
        JsonObject o = new JsonObject();
        o.addProperty("userKey", c.userKey);
        o.addProperty("userName", c.userName);
        // The generated password is sent only when requested, as token sign-in and update do.
        if (withPassword) {
            o.addProperty("password", c.generatedPassword);
        }
        o.addProperty("email", c.email);
        o.addProperty("firstName", c.firstName);
        o.addProperty("lastName", c.lastName);
        o.addProperty("dob", c.dob);
        o.addProperty("monthYearOfBirth", c.monthYearOfBirth);
        o.addProperty("phoneNumber", c.phoneNumber);
        o.addProperty("postcode", c.postcode);
        o.addProperty("sex", c.sex);
        o.add("attributes", Store.GSON.toJsonTree(c.attributes));
        if (c.device != null) {
            o.add("device", c.device);
        }
        // The photo URL points at file(). It is null when no photo was uploaded.
        o.addProperty("imageUrl", c.imageFileId == null ? null : r.baseUrl + "files/" + c.imageFileId);
        o.addProperty("emailVerified", c.emailVerified);
        o.addProperty("smsVerified", c.smsVerified);
        o.add("passbookUrl", JsonNull.INSTANCE);
        JsonObject w = new JsonObject();
        w.add("consumer", o);
        return w;
    }

    /** A copy of a data-file item for sending: "rules" removed, "images/..." URLs made absolute. */
    private static JsonObject out(JsonObject item, Req r) {
        // Works on a deep copy, so stripping rules and rewriting paths never changes the data-file
        // item.
        JsonObject copy = item.deepCopy();
        absolutize(copy, r.baseUrl);
        return copy;
    }

    private static JsonArray out(JsonArray items, Req r) {
        JsonArray copy = items.deepCopy();
        absolutize(copy, r.baseUrl);
        return copy;
    }

    private static void absolutize(JsonElement e, String base) {
        if (e.isJsonObject()) {
            JsonObject o = e.getAsJsonObject();
            // Removed before iterating, since removing during the entrySet loop would throw
            // ConcurrentModificationException. setValue below only replaces values, which the loop
            // allows.
            o.remove("rules");
            for (Map.Entry<String, JsonElement> f : o.entrySet()) {
                JsonElement v = f.getValue();
                // String values starting with "images/" or "tiles/" get the base URL, e.g.
                // "images/logo.png" becomes baseUrl + "images/logo.png". Other values are searched
                // recursively.
                if (v.isJsonPrimitive() && v.getAsJsonPrimitive().isString() && (v.getAsString().startsWith("images/") || v.getAsString().startsWith("tiles/"))) {
                    f.setValue(new com.google.gson.JsonPrimitive(base + v.getAsString()));
                } else {
                    absolutize(v, base);
                }
            }
        } else if (e.isJsonArray()) {
            for (JsonElement v : e.getAsJsonArray()) {
                absolutize(v, base);
            }
        }
    }

    private static JsonObject rules(JsonObject o) {
        // An empty object stands in for missing rules or a null item, so callers read rules
        // without null checks.
        return o != null && o.has("rules") ? o.getAsJsonObject("rules") : new JsonObject();
    }

    private static JsonArray array(JsonObject o, String field) {
        JsonElement e = o == null ? null : o.get(field);
        // A missing, non-array field or a null object gives an empty array, so loops simply do
        // nothing.
        return e != null && e.isJsonArray() ? e.getAsJsonArray() : new JsonArray();
    }

    private static boolean isBlank(String s) {
        return s == null || s.isBlank();
    }

    @SafeVarargs
    private static <T> T firstNonNull(T... values) {
        // Returns the first non-null argument, or null when all are null.
        for (T v : values) {
            if (v != null) {
                return v;
            }
        }
        return null;
    }

    private static String firstNonBlank(String... values) {
        // Returns the first argument that is neither null nor blank, or null.
        for (String v : values) {
            if (!isBlank(v)) {
                return v;
            }
        }
        return null;
    }
}
