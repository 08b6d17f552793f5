/*
 * Persists cached app data. Lists and objects are serialized to bytes by ResourceHelper and kept
 * in SqlStorage under string keys such as "wallet", "tags" or "configuration". The signed-in
 * consumer is kept instead as a JSON string in encrypted shared preferences. Read paths such as
 * getSearchResult, getWallet and getLoyaltyEvents load rows and deserialize them, logging and
 * skipping what fails to parse. Wallet edits read the whole wallet, change it in memory and write
 * the full WalletWrapper back under "wallet". The migrated flag ties getConsumer and saveConsumer
 * together: the first successful save moves the consumer out of the SQL "user" row.
 */
package com.vallera.branovan.android.lib.persistence.impl;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.security.crypto.EncryptedSharedPreferences;
import androidx.security.crypto.MasterKey;

import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.JavaType;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.vallera.branovan.android.lib.resource.core.ConfigurationResource;
import com.vallera.branovan.android.lib.resource.core.ConsumerResource;
import com.vallera.branovan.android.lib.resource.core.HeroImageResource;
import com.vallera.branovan.android.lib.resource.core.InviteResource;
import com.vallera.branovan.android.lib.resource.core.SearchResultResource;
import com.vallera.branovan.android.lib.resource.core.SiteResource;
import com.vallera.branovan.android.lib.resource.fortifi.LoyaltyEventResource;
import com.vallera.branovan.android.lib.resource.incentifi.TagResource;
import com.vallera.branovan.android.sdk.model.Consumer;
import com.vallera.branovan.android.sdk.model.Search;
import com.vallera.branovan.android.sdk.model.SearchResourceType;
import com.vallera.branovan.android.sdk.model.SearchResourceTypes;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import environment.CommandEnvironment;

import json.ResourceHelper;

import util.ListUtils;

import app.lifecycle.BranovanResource;

import collection.ResourceCollection;
import timber.log.Timber;

public final class CachingDatabaseHandler implements CommandEnvironment {
    /**
     * Formats a validation time as a 14-digit year-to-second stamp. removeLoyaltyEvent appends it
     * to "loyevents" to rebuild an event's key, so the pattern has to stay as it is for stored
     * keys to match.
     */
    public final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMddHHmmss");
    public final SqlStorage sqlStorage;

    public SharedPreferences preferences;
    /**
     * False until saveConsumer succeeds once in this instance; while it is false, getConsumer
     * checks the legacy "user" row in SQL storage on every call.
     */
    public boolean migrated = false;

    public CachingDatabaseHandler(Context ctx) {
        // The upgrader gets this handler so that its onUpgrade can reach sqlStorage to drop
        // tables.
        DatabaseUpgrader upgrader = new DatabaseUpgrader(this);
        sqlStorage = new SqlStorage(ctx, upgrader);

        // create encrypted shared preferences, used for the user object
        try {
            // Key and value encryption both use AES-256. If creation throws, preferences stays
            // null, and later consumer reads and writes fail inside their own catch blocks,
            // logging and returning null or false.
            MasterKey.Builder preferencesBuilder = new MasterKey.Builder(ctx);
            preferencesBuilder.setKeyScheme(MasterKey.KeyScheme.AES256_GCM);
            preferences = EncryptedSharedPreferences.create(ctx, "branovan_secure_prefs",
                    preferencesBuilder.build(), EncryptedSharedPreferences.PrefKeyEncryptionScheme.AES256_SIV, EncryptedSharedPreferences.PrefValueEncryptionScheme.AES256_GCM);
        } catch (Exception e) {
            Timber.e(e, "Could not create encrypted shared preferences:");
        }
    }

    public final void clear() {
        Timber.d("Removing all rows");
        try {
            // Each step has its own try, so a failure in SQL storage does not stop the consumer
            // from being cleared below.
            sqlStorage.remove(null);
        } catch (Exception e) {
            Timber.e(e, "Exception when clearing database");
        }
        try {
            SharedPreferences.Editor edit = preferences.edit();
            // Putting null is the same as removing the key, so getConsumer then returns null.
            edit.putString("consumer", null);
            edit.apply();
        } catch (Exception e) {
            Timber.e(e, "Exception when clearing shared preferences");
        }
        Timber.d("Cleared all");
    }

    /**
     * Not synchronized
     */
    public final ArrayList loadList(Class<?> clazz, String s) {
        Timber.d("Loading as list, looking for:".concat(s));
        // Each row for the key holds a serialized list of clazz, and the elements of all rows are
        // concatenated into one result. A row that fails to parse is logged and skipped, so the
        // result can be partial or empty but is not null.
        List<byte[]> rawList = sqlStorage.load(s);
        ArrayList list = new ArrayList();
        if (!rawList.isEmpty()) {
            for (byte[] bytes : rawList) {
                List<?> tmp = null;
                ObjectMapper mapper = ResourceHelper.getJsonMapper();
                long startTime = System.nanoTime();
                try {
                    // Builds ArrayList<clazz> at runtime, for example ArrayList<TagResource> for
                    // "tags", because the generic element type is otherwise erased.
                    JavaType type = mapper.getTypeFactory().constructCollectionType(ArrayList.class, clazz);
                    tmp = mapper.readValue(bytes, type);
                    Timber.d("Deserialize success");
                } catch (Exception e) {
                    Timber.e(e, "Could not deserialize");
                }
                // Converts nanoseconds to whole milliseconds by integer division, so 2,500,000 ns
                // logs as 2 ms.
                long total = (System.nanoTime() - startTime) / 1000000L;
                Timber.d("Deserialization time:" + total + " ms");
                if (tmp != null) {
                    list.addAll(tmp);
                }
            }
        } else {
            Timber.d("Could not find any entries");
        }
        return list;
    }

    /**
     * Only the first row for the key is used. When there is no row the result is null, which
     * getWallet and getSearchResult treat as absent.
     */
    public final Object loadObject(Class<?> clazz, String key) {
        List<byte[]> list = sqlStorage.load(key);
        if (!list.isEmpty()) {
            return ResourceHelper.deserialize(list.get(0), clazz);
        }
        return null;
    }

    /**
     * Not synchronized
     */
    public final ConsumerResource getConsumer() {
        // move a consumer still kept in SQL storage to the encrypted preferences
        if (!migrated) {
            // Reads the legacy row and hands it to saveConsumer, which writes it to preferences,
            // deletes the row and sets migrated. With no row, migrated stays false and this check
            // repeats on the next call. A failure here is only logged, so the preferences lookup
            // below still runs.
            try {
                List<byte[]> tmp = sqlStorage.load("user");
                if (!tmp.isEmpty()) {
                    byte[] bytes = tmp.get(0);
                    Consumer consumer = (Consumer) ResourceHelper.deserialize(bytes, ConsumerResource.class);
                    saveConsumer(consumer);
                }
            } catch (Exception e) {
                Timber.d(e, "Could not migrate user");
            }
        }
        try {
            // The stored string is the JSON written by saveConsumer; its bytes are read back as a
            // ConsumerResource.
            String clear = preferences.getString("consumer", null);
            if (clear == null) {
                return null;
            }
            return (ConsumerResource) ResourceHelper.deserialize(clear.getBytes(), ConsumerResource.class);
        } catch (Exception e) {
            Timber.e(e, "Could not get user");
        }
        return null;
    }

    /**
     * Not synchronized
     */
    public final ArrayList getLoyaltyEvents() {
        // Each row is read as a single event, unlike loadList, where a row holds a whole list.
        // Rows that fail to parse are dropped from the result.
        TypeReference<LoyaltyEventResource> typeRef = new TypeReference<LoyaltyEventResource>() {
        };
        Timber.d("Loading as list, looking for:loyevents%");
        // Single events are removed by the key "loyevents" plus a 14-digit timestamp; this load
        // asks with "loyevents%" instead.
        List<byte[]> rawList = sqlStorage.load("loyevents%");
        ArrayList array = new ArrayList();
        if (!rawList.isEmpty()) {
            for (byte[] bytes : rawList) {
                ObjectMapper mapper = ResourceHelper.getJsonMapper();
                long startTime = System.nanoTime();
                Object tmp = null;
                try {
                    tmp = mapper.readValue(bytes, typeRef);
                    Timber.d("Deserialize success");
                } catch (Exception e) {
                    Timber.e(e, "Could not deserialize");
                }
                long total = (System.nanoTime() - startTime) / 1000000L;
                Timber.d("Deserialization time:" + total + " ms");
                if (tmp != null) {
                    array.add(tmp);
                }
            }
        } else {
            Timber.d("Could not find any entries");
        }
        return array;
    }

    /**
     * Not synchronized
     */
    public final SearchResultResource getSearchResult(Search request) {
        SearchResultResource searchResult = new SearchResultResource();
        Timber.d("Getting search result for types: %s", request.getTypes());
        // Only the requested types are loaded, each from its own key, and a type that matches no
        // branch leaves its field unset. A repeated type reloads and overwrites the same field.
        for (SearchResourceType t : request.getTypes()) {
            if (t.equals(SearchResourceTypes.heroImageType())) {
                searchResult.setHeroImages(loadList(HeroImageResource.class, "heroimages"));
            } else if (t.equals(SearchResourceTypes.welcomeImageType())) {
                searchResult.setWelcomeImages(loadList(HeroImageResource.class, "welcomeimages"));
            } else if (t.equals(SearchResourceTypes.menuImageType())) {
                searchResult.setMenuImages(loadList(HeroImageResource.class, "menuimages"));
            } else if (t.equals(SearchResourceTypes.tagType())) {
                searchResult.setTags(loadList(TagResource.class, "tags"));
            } else if (t.equals(SearchResourceTypes.configurationType())) {
                // A missing configuration leaves the map unset rather than empty, whereas missing
                // nearby data below becomes an empty list.
                ConfigurationResource configurationResource = (ConfigurationResource) loadObject(ConfigurationResource.class, "configuration");
                Timber.d("Got configuration: %s", configurationResource);
                if (configurationResource != null) {
                    Timber.d("Got configuration size: %s", configurationResource.asMap().size());
                    searchResult.setConfigurationMap(configurationResource.asMap());
                }
            } else if (t.equals(SearchResourceTypes.inviteType())) {
                searchResult.setInvites(loadList(InviteResource.class, "invites"));
            } else if (t.equals(SearchResourceTypes.nearbyType())) {
                NearbyWrapper nearbyWrapper = (NearbyWrapper) loadObject(NearbyWrapper.class, "nearby");
                searchResult.setNearby(nearbyWrapper != null ? nearbyWrapper.getNearby() : Collections.emptyList());
            } else if (t.equals(SearchResourceTypes.walletType())) {
                searchResult.setWallet(getWallet());
            } else if (t.equals(SearchResourceTypes.siteType())) {
                searchResult.setSites(loadList(SiteResource.class, "sites"));
            }
        }
        return searchResult;
    }

    /**
     * Not synchronized
     */
    public final List getWallet() {
        // The wallet is a single stored object holding the whole list, so every wallet edit reads,
        // changes and rewrites it in full.
        WalletWrapper walletWrapper = (WalletWrapper) loadObject(WalletWrapper.class, "wallet");
        if (walletWrapper != null) {
            return walletWrapper.getWallet();
        }
        return Collections.emptyList();
    }

    public final boolean removeLoyaltyEvent(LoyaltyEventResource event) {
        boolean success = false;
        try {
            // The key must match the one the event was saved under: "loyevents" plus the
            // validation time formatted by dateFormat. A null validation time or a storage error
            // is caught and returns false.
            String date = dateFormat.format(event.getValidatedOn());
            String key = "loyevents" + date;
            Timber.d("Calling storage remove for loyalty event:" + event + " validatedOn: " + event.getValidatedOn() + " key: " + key);
            sqlStorage.remove(key);
            success = true;
        } catch (Exception e) {
            Timber.e(e, "Could not remove loyalty event");
        }
        return success;
    }

    public final boolean removeOffer(Object resource) {
        // A null from wrap means the resource could not be wrapped, and the method returns false
        // before touching storage.
        BranovanResource branovanResource = BranovanResource.wrap(resource);
        if (branovanResource == null) {
            return false;
        }
        boolean success = false;
        try {
            ArrayList arrayList = ListUtils.toArrayList(getWallet());
            boolean found = false;
            List<BranovanResource> updated = new ArrayList<BranovanResource>();
            // Drops every item equal to the target, so duplicates are all removed, and rewrites
            // the wallet only when at least one matched. The method returns true whether or not
            // anything was found, and false only after an exception.
            for (BranovanResource item : (ArrayList<BranovanResource>) arrayList) {
                if (item.equals(branovanResource)) {
                    found = true;
                    continue;
                }
                updated.add(item);
            }
            if (found) {
                saveObject(WalletWrapper.get(updated), "wallet");
            }
            return true;
        } catch (Exception e) {
            Timber.e(e, "Could not remove offer");
        }
        return success;
    }

    /**
     * Not synchronized
     */
    public final boolean saveConsumer(Consumer consumer) {
        boolean success = false;
        try {
            // The serialized JSON is stored as a string, and a null consumer removes the key.
            // apply() updates the in-memory preferences at once and writes to disk in the
            // background.
            String clearText = consumer != null ? new String(ResourceHelper.serialize(consumer)) : null;
            SharedPreferences.Editor edit = preferences.edit();
            edit.putString("consumer", clearText);
            edit.apply();
            success = true;
        } catch (Exception e) {
            Timber.e(e, "Could not save user");
        }
        // After the first successful save, the legacy "user" row is deleted and migrated is set,
        // even if the delete fails, so migration runs at most once per instance.
        if (success && !migrated) {
            try {
                sqlStorage.remove("user");
            } catch (Exception e) {
                Timber.d(e, "Could not remove user from sql storage");
            }
            migrated = true;
        }
        return success;
    }

    public final void saveCollection(ResourceCollection collection, String key) {
        try {
            Timber.d("Set collection for %s of size: %s", key, collection.size());
            byte[] serialized = ResourceHelper.serialize(collection);
            Timber.d("Updating %s, size: %s", key, collection.size());
            // Replaces whatever is stored under the key with the whole serialized collection.
            // Failures are only logged, so the caller gets no signal.
            sqlStorage.save(key, serialized);
        } catch (Exception e) {
            Timber.e(e, "Could not set welcomeImages");
        }
    }

    /**
     * Not synchronized
     */
    public final boolean saveObject(Object object, String key) {
        boolean success = false;
        try {
            // The method returns true only when both serialization and the storage write finish
            // without an exception.
            byte[] serialized = ResourceHelper.serialize(object);
            sqlStorage.save(key, serialized);
            success = true;
        } catch (Exception e) {
            Timber.e(e, "Could not set %s", key);
        }
        return success;
    }

    public final boolean updateWalletItem(Object resource) {
        BranovanResource branovanResource = BranovanResource.wrap(resource);
        if (branovanResource == null) {
            return false;
        }
        try {
            Timber.d("Going to update wallet item: %s", branovanResource);
            // Replaces the first equal item and keeps its position, or puts a new item at the
            // front. For example, wallet [A, B, C] updated with B', which equals B, becomes [A,
            // B', C]; a new D gives [D, A, B, C].
            ArrayList<BranovanResource> arrayList = ListUtils.toArrayList(getWallet());
            Timber.d("Going to update wallet item: %s using wallet of size: %s", branovanResource, arrayList.size());
            int insertIndex = -1;
            for (int i = 0; i < arrayList.size(); i++) {
                BranovanResource existing = arrayList.get(i);
                if (existing.equals(branovanResource)) {
                    // The stored copy is replaced by the updated one at the same position.
                    arrayList.remove(i);
                    insertIndex = i;
                    break;
                }
            }
            Timber.d("Going to update wallet item: %s using insert index: %s", branovanResource, insertIndex);
            // When the item is not found, -1 is kept only long enough to be logged before the
            // index switches to the front.
            if (insertIndex == -1) {
                Timber.d("Item %s not found in wallet, adding to index: %s", branovanResource, insertIndex);
                insertIndex = 0;
            }
            arrayList.add(insertIndex, branovanResource);
            WalletWrapper walletWrapper = WalletWrapper.get(arrayList);
            Timber.d("Setting wallet after update: %s", walletWrapper);
            return saveObject(walletWrapper, "wallet");
        } catch (Exception e) {
            Timber.e(e, "Could not update wallet item");
            return false;
        }
    }

}
