// Local stand-in for the platform server the vendor SDK talks to (the real one can't be had here).
// This file: the data the server answers from: the shipped data file plus what clients create.
package stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HexFormat;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;

/**
 * The shipped data file (read only: channels, sites, offers, loyalty schemes, images, tags,
 * configuration, beacons, codes) and the run-time state (consumers, wallets, invites, balances,
 * files, tokens, sent messages). The state lives in memory and, when a state file is given, is
 * written there after every change and read back at start.
 */
public final class Store {

    /** A consumer account. The password is kept as a salted SHA-256 hash. */
    static final class Consumer {
        String userKey;
        String channelKey;
        String userName;
        String email;
        String passwordSalt;
        String passwordHash;
        String firstName;
        String lastName;
        String dob;
        String monthYearOfBirth;
        String phoneNumber;
        String postcode;
        String sex;
        Map<String, String> attributes = new LinkedHashMap<>();
        JsonObject device;
        String imageFileId;
        boolean emailVerified;
        boolean smsVerified;
        /** Set for accounts made by an access-token login; sent back as the consumer's password. */
        String generatedPassword;
        String createdOn;
    }

    /** An offer in a consumer's wallet. */
    static final class Delivery {
        String transactionId;
        String userKey;
        String offerKey;
        String voucherCode;
        /** AVAILABLE, REDEEMED or DELETED. */
        String status;
        String createdOn;
        String validatedOn;
        String voucherExpiry;
        Double balance;
        boolean rewardOffer;
    }

    /** A consumer's membership of a loyalty scheme. */
    static final class Balance {
        String itemId;
        String userKey;
        String schemeKey;
        int pointsTotal;
        List<String> collectedSiteKeys = new ArrayList<>();
        /** Keys of ONCE reward tiers already given. */
        List<String> rewardedTiers = new ArrayList<>();
        List<Transaction> transactionHistory = new ArrayList<>();
        String createdOn;
    }

    static final class Transaction {
        String key;
        String transactionDate;
        int value;
        String site;
    }

    static final class Invite {
        String inviteToken;
        String userKey;
        String channelKey;
        String name;
        String createdOn;
    }

    static final class StoredFile {
        String fileId;
        String userKey;
        String contentType;
        String base64;
        String createdOn;
    }

    /** A pending password-reset or verification token. kind: RESET, EMAIL or PHONE_NUMBER. */
    static final class Token {
        String token;
        String userKey;
        String kind;
        String value;
        long expiresAt;
    }

    /** An e-mail or text the platform would have sent (the stand-in keeps them instead). */
    public static final class Message {
        public String to;
        public String kind;
        public String token;
        public String text;
        public String sentOn;
    }

    static final class Dwell {
        String beaconKey;
        String userKey;
        String eventType;
        String minutes;
        String at;
    }

    /** Everything clients create at run time. */
    static final class State {
        long seq = 1000;
        List<Consumer> consumers = new ArrayList<>();
        List<Delivery> deliveries = new ArrayList<>();
        List<Balance> balances = new ArrayList<>();
        List<Invite> invites = new ArrayList<>();
        List<StoredFile> files = new ArrayList<>();
        List<Token> tokens = new ArrayList<>();
        List<Message> outbox = new ArrayList<>();
        List<Dwell> dwells = new ArrayList<>();
        /** device id -> userKey of the consumer the device belongs to. */
        Map<String, String> deviceOwners = new HashMap<>();
        /** userKey|code of used promotion codes. */
        List<String> usedPromotionCodes = new ArrayList<>();
        /** Keys of loyalty events already applied, so a re-sent event is not applied twice. */
        List<String> appliedLoyaltyEvents = new ArrayList<>();
        /** userKey|code of redeemed stamp and offer codes. */
        List<String> usedCodes = new ArrayList<>();
    }

    static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();
    private static final SecureRandom RANDOM = new SecureRandom();

    final JsonObject data;
    final State state;
    private final File stateFile;

    private Store(JsonObject data, State state, File stateFile) {
        this.data = data;
        this.state = state;
        this.stateFile = stateFile;
    }

    static Store load(File dataFile, File stateFile) throws IOException {
        JsonObject data = JsonParser.parseString(Files.readString(dataFile.toPath(), StandardCharsets.UTF_8)).getAsJsonObject();
        State state = new State();
        if (stateFile != null && stateFile.isFile()) {
            state = GSON.fromJson(Files.readString(stateFile.toPath(), StandardCharsets.UTF_8), State.class);
        }
        return new Store(data, state, stateFile);
    }

    /** Writes the run-time state to the state file, when there is one. Called after each change. */
    synchronized void save() {
        if (stateFile == null) {
            return;
        }
        try {
            File tmp = new File(stateFile.getPath() + ".tmp");
            Files.writeString(tmp.toPath(), GSON.toJson(state), StandardCharsets.UTF_8);
            Files.move(tmp.toPath(), stateFile.toPath(), java.nio.file.StandardCopyOption.REPLACE_EXISTING);
        } catch (IOException e) {
            System.err.println("Could not write state file: " + e);
        }
    }

    /** Requests answered so far, oldest first, as "POST /search". */
    private final List<String> served = new ArrayList<>();

    synchronized void served(String request) {
        served.add(request);
    }

    public synchronized List<String> served() {
        return new ArrayList<>(served);
    }

    /** E-mails and texts "sent" so far, newest last (reset and verification tokens are in them). */
    public synchronized List<Message> outbox() {
        return new ArrayList<>(state.outbox);
    }

    /** Dwell events reported so far, newest last, each as "eventType beaconKey minutes". */
    public synchronized List<String> dwellReports() {
        List<String> reports = new ArrayList<>();
        for (Dwell d : state.dwells) {
            reports.add(d.eventType + " " + d.beaconKey + " " + (d.minutes == null ? "" : d.minutes));
        }
        return reports;
    }

    /** The token of the newest message sent to the given address, or null. */
    public synchronized String lastTokenSentTo(String to) {
        for (int i = state.outbox.size() - 1; i >= 0; i--) {
            if (state.outbox.get(i).to.equalsIgnoreCase(to)) {
                return state.outbox.get(i).token;
            }
        }
        return null;
    }

    /** For tests: offer key to voucher code of each offer available in the wallet of the consumer with this login. */
    public synchronized Map<String, String> wallet(String login) {
        Consumer c = consumerByLogin(login);
        Map<String, String> held = new LinkedHashMap<>();
        for (Delivery d : state.deliveries) {
            if (c != null && d.userKey.equals(c.userKey) && "AVAILABLE".equals(d.status)) {
                held.put(d.offerKey, d.voucherCode);
            }
        }
        return held;
    }

    /** For tests: the points (or stamps) of the consumer with this login in a scheme, or null when not a member. */
    public synchronized Integer points(String login, String schemeKey) {
        Consumer c = consumerByLogin(login);
        for (Balance b : state.balances) {
            if (c != null && b.userKey.equals(c.userKey) && b.schemeKey.equals(schemeKey)) {
                return b.pointsTotal;
            }
        }
        return null;
    }

    /** Whether the consumer with this user name or e-mail has logged in with a sign-in service's token. */
    public synchronized boolean loggedInWithToken(String login) {
        Consumer c = consumerByLogin(login);
        return c != null && c.generatedPassword != null;
    }

    /** Whether the consumer with this user name or e-mail logs in with this password (tests check a changed password). */
    public synchronized boolean acceptsPassword(String login, String password) {
        Consumer c = consumerByLogin(login);
        return c != null && checkPassword(c, password);
    }

    /** The tokens of the open invites, oldest first (tests check what the app created and cancelled). */
    public synchronized List<String> inviteTokens() {
        List<String> tokens = new ArrayList<>();
        for (Invite i : state.invites) {
            tokens.add(i.inviteToken);
        }
        return tokens;
    }

    /**
     * For tests: issues the offer to the consumer with this login as the platform does on its own
     * (a campaign, before its NEW_OFFER push), putting it into their wallet; returns the voucher code.
     */
    public synchronized String issueOffer(String login, String offerKey) {
        String voucher = Api.issue(this, consumerByLogin(login), find("offers", "offerKey", offerKey), false).voucherCode;
        save();
        return voucher;
    }

    /** For tests: the home feed's hero images as the operator keeps them; a change shows in the next hero search. */
    public synchronized JsonArray heroImages() {
        return list("heroImages");
    }

    // ---- the shipped data ----

    JsonArray list(String name) {
        JsonElement e = data.get(name);
        return e != null && e.isJsonArray() ? e.getAsJsonArray() : new JsonArray();
    }

    JsonObject object(String name) {
        JsonElement e = data.get(name);
        return e != null && e.isJsonObject() ? e.getAsJsonObject() : new JsonObject();
    }

    /** Finds the entry of a list whose field has the given value. */
    JsonObject find(String listName, String field, String value) {
        if (value == null) {
            return null;
        }
        for (JsonElement e : list(listName)) {
            JsonObject o = e.getAsJsonObject();
            if (value.equals(str(o, field))) {
                return o;
            }
        }
        return null;
    }

    /** A server rule from the data file's "rules" object. */
    JsonElement rule(String name) {
        return object("rules").get(name);
    }

    int intRule(String name, int def) {
        JsonElement e = rule(name);
        return e == null ? def : e.getAsInt();
    }

    boolean boolRule(String name, boolean def) {
        JsonElement e = rule(name);
        return e == null ? def : e.getAsBoolean();
    }

    boolean channelExists(String channelKey) {
        return find("channels", "channelKey", channelKey) != null;
    }

    /** True when the item names no channels or names this one. */
    static boolean inChannel(JsonObject item, String channelKey) {
        JsonArray keys = item.has("channelKeys") ? item.getAsJsonArray("channelKeys") : null;
        if (keys == null || keys.isEmpty()) {
            return true;
        }
        for (JsonElement k : keys) {
            if (k.getAsString().equals(channelKey)) {
                return true;
            }
        }
        return false;
    }

    // ---- run-time lookups ----

    Consumer consumerByKey(String userKey) {
        for (Consumer c : state.consumers) {
            if (c.userKey.equals(userKey)) {
                return c;
            }
        }
        return null;
    }

    /** Finds a consumer by user name or e-mail, ignoring case. */
    Consumer consumerByLogin(String login) {
        if (login == null || login.isBlank()) {
            return null;
        }
        for (Consumer c : state.consumers) {
            if (login.equalsIgnoreCase(c.userName) || login.equalsIgnoreCase(c.email)) {
                return c;
            }
        }
        return null;
    }

    /** For tests: the account with this user name or e-mail, as JSON of its fields, or null. */
    public synchronized JsonObject account(String login) {
        Consumer c = consumerByLogin(login);
        return c == null ? null : GSON.toJsonTree(c).getAsJsonObject();
    }

    /** For tests: the bytes of the uploaded file with this id, or null. */
    public synchronized byte[] file(String fileId) {
        for (StoredFile f : state.files) {
            if (f.fileId.equals(fileId)) return java.util.Base64.getDecoder().decode(f.base64);
        }
        return null;
    }

    String nextId(String prefix) {
        state.seq++;
        return prefix + state.seq + "-" + HexFormat.of().formatHex(randomBytes(3));
    }

    static byte[] randomBytes(int n) {
        byte[] b = new byte[n];
        RANDOM.nextInt();
        RANDOM.nextBytes(b);
        return b;
    }

    static String randomDigits(int n) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < n; i++) {
            sb.append(RANDOM.nextInt(10));
        }
        return sb.toString();
    }

    static void setPassword(Consumer c, String password) {
        c.passwordSalt = HexFormat.of().formatHex(randomBytes(8));
        c.passwordHash = hash(c.passwordSalt, password);
    }

    static boolean checkPassword(Consumer c, String password) {
        return password != null && c.passwordHash != null && c.passwordHash.equals(hash(c.passwordSalt, password));
    }

    private static String hash(String salt, String password) {
        try {
            MessageDigest md = MessageDigest.getInstance("SHA-256");
            return HexFormat.of().formatHex(md.digest((salt + ":" + password).getBytes(StandardCharsets.UTF_8)));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    void send(String to, String kind, String token, String text) {
        Message m = new Message();
        m.to = to;
        m.kind = kind;
        m.token = token;
        m.text = text;
        m.sentOn = formatDate(new Date());
        state.outbox.add(m);
        System.out.println("[outbox] to " + to + " (" + kind + "): " + text);
    }

    // ---- dates, geometry, json helpers ----

    private static SimpleDateFormat dateFormat() {
        SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'");
        f.setTimeZone(TimeZone.getTimeZone("UTC"));
        return f;
    }

    /** The SDK's date form: yyyy-MM-dd'T'HH:mm:ss'Z' in UTC. */
    static String formatDate(Date d) {
        return dateFormat().format(d);
    }

    /** Reads a date in the SDK's form or as epoch milliseconds; null when absent or unreadable. */
    static Date parseDate(JsonElement e) {
        if (e == null || e.isJsonNull()) {
            return null;
        }
        try {
            if (e.getAsJsonPrimitive().isNumber()) {
                return new Date(e.getAsLong());
            }
            String s = e.getAsString();
            if (s.matches("\\d+")) {
                return new Date(Long.parseLong(s));
            }
            return dateFormat().parse(s.length() > 19 && s.charAt(19) == '.' ? s.substring(0, 19) + "Z" : s);
        } catch (ParseException | RuntimeException ex) {
            return null;
        }
    }

    /** Great-circle distance in kilometres. */
    static double distanceKm(double lat1, double lon1, double lat2, double lon2) {
        double r = 6371.0088;
        double dLat = Math.toRadians(lat2 - lat1);
        double dLon = Math.toRadians(lon2 - lon1);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.sin(dLon / 2) * Math.sin(dLon / 2);
        return 2 * r * Math.asin(Math.sqrt(a));
    }

    static String str(JsonObject o, String field) {
        JsonElement e = o == null ? null : o.get(field);
        return e == null || e.isJsonNull() ? null : e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    static Double dbl(JsonObject o, String field) {
        String s = str(o, field);
        if (s == null || s.isBlank()) {
            return null;
        }
        try {
            return Double.parseDouble(s.trim());
        } catch (NumberFormatException ex) {
            return null;
        }
    }

    static boolean bool(JsonObject o, String field) {
        return "true".equalsIgnoreCase(str(o, field));
    }
}
