/*
 * Packs many unrelated helpers into one class: two untyped slots, first and second, get their
 * meaning from the type tag each constructor sets, and each method casts them to what it expects,
 * so it only works on an instance built by the matching constructor. The main shared structure is
 * a grouped linked map: first heads a circular doubly linked list of Node objects and second maps
 * each Key to its Node, used by put, get, removeLast and toString. Other pairings back Room
 * dependency queries, EditText emoji support, a cached Play services check, serializer maps,
 * ordered rule maps and task callbacks.
 */
package app.workdb;

import android.app.AlertDialog;
import android.app.PendingIntent;
import android.content.Context;
import android.content.res.TypedArray;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Parcel;
import android.telephony.TelephonyManager;
import android.text.method.KeyListener;
import android.text.method.NumberKeyListener;
import android.util.AttributeSet;
import android.util.SparseIntArray;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.webkit.WebMessagePort;
import android.widget.EditText;

import api.Callbacks;
import api.Dispatcher;

import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.common.GoogleApiAvailabilityLight;
import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.location.GeofencingRequest;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;

import binder.RemoteProxy;

import callbacks.SearchListener;

import client.BaseClient;

import com.google.android.gms.internal.measurement.i5_2;
import com.google.gson.internal.ObjectConstructor;
import com.google.gson.internal.UnsafeAllocator;

import common.Request;

import completion.TaskCompletion;

import config.HttpService;
import values.PhoneCodeEntry;

import com.vallera.branovan.android.client.whitelabel.lib.ui.fragment.DetailPagerFragment;
import detail.Pools;

import androidx.emoji2.viewsintegration.EmojiEditTextHelper;


import events.EventHolder;

import fontload.CallbackRunnable;
import fontload.LoadResult;


import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.concurrent.Callable;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.FutureTask;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;

import com.fasterxml.jackson.databind.util.TypeKey;

import loaders.Loader;

import location.LocationClient;
import location.LocationService;
import location.ParcelUtil;
import location.StatusCallback;

import messaging.MessengerHelper;

import modelload.ContinueDisplayAttributes;

import playcore.HeroImageLoader;
import playcore.ItemStore;
import playcore.RequestError;
import playcore.RequestRunnable;
import playcore.StateListener;

import com.bumptech.glide.load.engine.bitmap_recycle.ArrayPool;
import pool.Key;
import pool.Node;

import registry.Handle;

import review.ReviewService;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.DBUtil;

import rpcsupport.Continuations;

import runnables.DispatchRunnable;

import com.fasterxml.jackson.databind.JsonSerializer;
import com.fasterxml.jackson.databind.JavaType;

import serviceclient.Logger;
import serviceclient.ServiceClient;

import services.ServiceHolder;

import styles.StyleableAttrs;

import tasks.Supplier;


// Shared holder; which fields mean what depends on type
public final class MultiTypeHolder implements Supplier, Callbacks, com.google.android.gms.internal.measurement.v_2, StateListener, ObjectConstructor {
    /**
     * For example, type 0 keeps a RoomDatabase here and an inserter in second, and the grouped
     * linked map keeps its head Node here and its Key-to-Node HashMap in second.
     */
    public Object first, second;
    /**
     * Set by each constructor; toString and then switch on it, while other methods assume it from
     * the objects they find in the slots.
     */
    public int type;

    public MultiTypeHolder() {
        // The availability checker and an empty version-to-result cache used by
        // getClientAvailability.
        GoogleApiAvailability defaultHolder = GoogleApiAvailability.getInstance();
        this.type = 14;
        this.first = new SparseIntArray();
        this.second = defaultHolder;
    }

    public MultiTypeHolder(int type, Object first, Object second) {
        this.type = type;
        this.first = first;
        this.second = second;
    }

    public MultiTypeHolder(WebMessagePort webMessagePort) {
        this.type = 3;
        this.first = webMessagePort;
    }

    public MultiTypeHolder(androidx.appcompat.widget.j_2 holder, AlertDialog alertDialog) {
        this.type = 13;
        this.second = holder;
        this.first = alertDialog;
    }

    /**
     * The argument order is swapped here: the first argument lands in second and the second
     * argument in first, unlike the (int, Object, Object) constructor.
     */
    public MultiTypeHolder(Object first, Object second, int type) {
        this.type = type;
        this.second = first;
        this.first = second;
    }

    public MultiTypeHolder(ServiceHolder serviceHolder) {
        this.type = 18;
        this.second = serviceHolder;
    }

    public MultiTypeHolder(ReviewService reviewService) {
        this.type = 22;
        // A handler on the main looper, so anything posted to it runs on the main thread.
        this.second = new Handler(Looper.getMainLooper());
        this.first = reviewService;
    }

    public MultiTypeHolder(int type) {
        this.type = type;
        // Types 11 and 20 leave both slots null; every type not listed below, including 6, gets an
        // empty list head Node and a Key-to-Node HashMap for the grouped linked map.
        if (type != 10) {
            if (type != 11) {
                if (type != 17) {
                    if (type != 20) {
                        if (type != 24) {
                            if (type != 27) {
                                this.first = new Node(null);
                                this.second = new HashMap();
                            } else {
                                this.first = new HashMap();
                                this.second = new HashMap();
                            }
                        } else {
                            this.first = new AtomicInteger();
                            this.second = new AtomicInteger();
                        }
                    }
                } else {
                    this.first = new TreeMap();
                    this.second = new TreeMap();
                }
            }
        } else {
            // Type 10: the serializer map, presized to 64, and the reference that addTyped clears.
            this.first = new HashMap(64);
            this.second = new AtomicReference();
        }
    }

    public MultiTypeHolder(RoomDatabase roomDatabase) {
        this.type = 0;
        this.first = roomDatabase;
        this.second = new EntityInserter(this, roomDatabase, 0);
    }

    public MultiTypeHolder(androidx.core.util.Pools.Pool objectPool) {
        // Wraps the pool in ContinueDisplayAttributes and continues as type 7.
        this(new ContinueDisplayAttributes(objectPool));
    }

    public MultiTypeHolder(ContinueDisplayAttributes continueDisplayAttributes) {
        this.type = 7;
        this.second = new com.bumptech.glide.i_2(1);
        this.first = continueDisplayAttributes;
    }

    public MultiTypeHolder(DetailPagerFragment detailPagerFragment) {
        this.type = 9;
        this.second = new CountDownLatch(1);
        // first stays null; a Loader given this holder and the fragment is submitted as a
        // FutureTask to the shared executor before the constructor returns, and the latch in
        // second starts at one.
        Pools.getExecutor().execute(new FutureTask<>(new Loader(0, this, detailPagerFragment)));
    }

    public MultiTypeHolder(Context context) {
        this.type = 29;
        // The context is held weakly so the holder does not keep it from being collected;
        // getSimCountryCode returns null once it is gone.
        this.first = (PhoneCodeEntry[]) new HttpService().entries;
        this.second = new WeakReference(context);
    }

    public MultiTypeHolder(EditText editText) {
        this.type = 1;
        this.first = editText;
        this.second = new EmojiEditTextHelper(editText);
    }

    public MultiTypeHolder(Object obj) {
        // The argument is ignored; this is the same as type 27 with two empty HashMaps, the layout
        // remove works on.
        this(27);
    }

    @Override
    public final Object construct() {
        try {
            // first must be a Class; Gson's UnsafeAllocator builds the instance without running
            // any constructor, and any failure is wrapped with a hint about registering an
            // InstanceCreator or TypeAdapter.
            return UnsafeAllocator.INSTANCE.newInstance((Class) this.first);
        } catch (Exception e) {
            StringBuilder sb = new StringBuilder("Unable to create instance of ");
            sb.append((Class) this.first);
            sb.append(". Registering an InstanceCreator or a TypeAdapter for this type, or adding a no-args constructor may fix this problem.");
            throw new RuntimeException(sb.toString(), e);
        }
    }

    @Override
    public final String toString() {
        String string;
        // Only type 6 prints the list contents; every other type falls back to Object.toString.
        switch (type) {
            case 6:
                StringBuilder sb2 = new StringBuilder("GroupedLinkedMap( ");
                // Starts after the head and follows next links until it is back at the head,
                // printing each key with its value count; e.g. key A holding 2 values and B
                // holding none gives GroupedLinkedMap( {A:2}, {B:0} ).
                Node c2 = ((Node) first).next;
                boolean z = false;
                while (!c2.equals((Node) first)) {
                    z = true;
                    sb2.append('{');
                    sb2.append(c2.key);
                    sb2.append(':');
                    ArrayList values = c2.values;
                    sb2.append(values != null ? values.size() : 0);
                    sb2.append("}, ");
                    c2 = c2.next;
                }
                if (z) {
                    // Drops the trailing ", " left by the last entry; an empty list prints
                    // GroupedLinkedMap(  ).
                    sb2.delete(sb2.length() - 2, sb2.length());
                }
                string = sb2.append(" )").toString();
                break;
            default:
                string = super.toString();
                break;
        }
        return string;
    }

    // Latest entry per requested name, keyed by name
    @Override
    public final Object load() {
        ItemStore itemStore = (ItemStore) this.first;
        List names = (List) this.second;
        itemStore.getClass();
        HashMap hashMap = new HashMap();
        // A loader replaces the stored one only with a strictly higher version, so among versions
        // 2, 5 and 3 for one name the 5 wins, ties keep the first seen, a version of -1 or lower
        // is never kept, and names absent from the store get no entry.
        for (HeroImageLoader heroImageLoader : (Collection<HeroImageLoader>) itemStore.items.values()) {
            String str = heroImageLoader.item.key;
            if (names.contains(str)) {
                HeroImageLoader heroImageLoader2 = (HeroImageLoader) hashMap.get(str);
                int i = heroImageLoader2 != null ? heroImageLoader2.version : -1;
                if (i < heroImageLoader.version) {
                    hashMap.put(str, heroImageLoader);
                }
            }
        }
        return hashMap;
    }

    public final boolean areAllPrerequisitesFinished(String str) {
        // Yields 1 when no dependency row of this work spec points at a prerequisite whose state
        // is not 2; a spec with no rows therefore counts as finished.
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT COUNT(*)=0 FROM dependency WHERE work_spec_id=? AND prerequisite_id IN (SELECT id FROM workspec WHERE state!=2)", 1);
        if (str == null) {
            // A null id binds NULL, which work_spec_id=? never matches, so the count is 0 and the
            // result is true.
            query.bindNull(1);
        } else {
            query.bindString(1, str);
        }
        ((RoomDatabase) this.first).assertNotSuspendingTransaction();
        RoomDatabase roomDatabase = (RoomDatabase) this.first;
        boolean z = false;
        Cursor cursor = DBUtil.query(roomDatabase, query, false, null);
        try {
            // An empty cursor leaves the result false; the cursor and the pooled query are
            // released in finally whatever happens.
            if (cursor.moveToFirst()) {
                if (cursor.getInt(0) != 0) {
                    z = true;
                }
            }
            return z;
        } finally {
            cursor.close();
            query.release();
        }
    }

    @Override
    public final Request d(com.google.android.gms.internal.measurement.n_2 prediction) {
        // Works on the Request returned by copy(), setting the parameter named by second to the
        // prediction and also marking that name TRUE in the copy's params map.
        Request params = ((Request) this.first).copy();
        params.setParam((String) this.second, prediction);
        ((Map) params.params).put((String) this.second, Boolean.TRUE);
        return params;
    }

    public final synchronized ArrayList getDataClasses(Class cls) {
        // Synchronized on this holder, so concurrent callers reach the wrapped attributes one at a
        // time.
        return ((ContinueDisplayAttributes) this.first).getDataClasses(cls);
    }

    public final void remove(Handle handle) {
        // second maps a handle to a value and first is keyed by that value, so both entries are
        // dropped together; an unknown handle removes the null key from first.
        Object value = ((Map) this.second).get(handle);
        ((Map) this.second).remove(handle);
        ((Map) this.first).remove(value);
    }

    // Adds a value under the key, putting a new key at the tail of the list
    public final void put(Key key, Object o) {
        Node node = (Node) ((Map) this.second).get(key);
        if (node == null) {
            // A new key's node is unlinked from its own links and spliced in just before the head,
            // i.e. at the tail that removeLast reaches first; an existing key's node is not moved
            // by put.
            node = new Node(key);
            Node node2 = node.prev;
            node2.next = node.next;
            node.next.prev = node2;
            Node node3 = (Node) first;
            node.prev = node3.prev;
            node.next = node3;
            node3.prev = node;
            node.prev.next = node;
            ((Map) this.second).put(key, node);
        } else {
            // The map already holds an equal key, so the caller's key is handed back for reuse.
            key.recycle();
        }
        if (node.values == null) {
            node.values = new ArrayList();
        }
        // Values for one key form a stack: get and removeLast take the most recently added one.
        node.values.add(o);
    }

    @Override
    public final void accept(Api.Client apiClient, TaskCompletionSource taskSource) {
        // first holds the geofencing request and second the PendingIntent; both must be non-null.
        GeofencingRequest geofencingRequest = (GeofencingRequest) this.first;
        PendingIntent pendingIntent = (PendingIntent) this.second;
        BaseClient baseClient = (BaseClient) apiClient;
        baseClient.getClass();
        Preconditions.checkNotNull(geofencingRequest, "geofencingRequest can't be null.");
        Preconditions.checkNotNull(pendingIntent, "PendingIntent must be specified.");
        RemoteProxy proxy = (LocationService) baseClient.getService();
        StatusCallback callback = new StatusCallback(taskSource);
        // The parcel is written in a fixed order, request, intent, then the callback binder, which
        // the remote side reads back in the same order, and is sent with transaction code 57.
        Parcel parcel = proxy.obtainData();
        ParcelUtil.writeParcelable(parcel, geofencingRequest);
        ParcelUtil.writeParcelable(parcel, pendingIntent);
        parcel.writeStrongBinder(callback);
        proxy.transact(parcel, 57);
    }

    // Takes a value for the key and moves the key to the head of the list
    public final Object get(Key key) {
        // A missing key still gets a node, so a get for an unknown key leaves an empty node at the
        // head that removeLast later discards.
        Node node = (Node) ((Map) this.second).get(key);
        Object obj;
        if (node == null) {
            node = new Node(key);
            ((Map) this.second).put(key, node);
        } else {
            key.recycle();
        }
        // Unlinks the node and relinks it right after the head, so recently requested keys sit at
        // the front and removeLast, which starts at the tail, reaches them last.
        Node node2 = node.prev;
        node2.next = node.next;
        node.next.prev = node2;
        node.prev = (Node) first;
        node.next = node.prev.next;
        node.next.prev = node;
        node.prev.next = node;
        ArrayList arrayList = node.values;
        int sizeOfValues = arrayList != null ? arrayList.size() : 0;
        if (sizeOfValues > 0) {
            // Pops the newest value for the key; with no values the result is null but the node
            // stays.
            obj = node.values.remove(sizeOfValues - 1);
        } else {
            obj = null;
        }
        return obj;
    }

    public final ArrayList getDependentWorkIds(String str) {
        // Returns the ids of work specs that list the given id as a prerequisite, in cursor order.
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT work_spec_id FROM dependency WHERE prerequisite_id=?", 1);
        if (str == null) {
            query.bindNull(1);
        } else {
            query.bindString(1, str);
        }
        ((RoomDatabase) this.first).assertNotSuspendingTransaction();
        RoomDatabase roomDatabase = (RoomDatabase) this.first;
        Cursor cursor = DBUtil.query(roomDatabase, query, false, null);
        try {
            // Presized to the row count; a NULL column is kept as a null entry rather than
            // skipped.
            ArrayList arrayList = new ArrayList(cursor.getCount());
            while (cursor.moveToNext()) {
                arrayList.add(cursor.isNull(0) ? null : cursor.getString(0));
            }
            return arrayList;
        } finally {
            cursor.close();
            query.release();
        }
    }

    public final void loadFromAttributes(AttributeSet attributeSet, int defStyleAttr) {
        // Attribute index 14 of the EditText styleable decides whether emoji support is enabled,
        // defaulting to true when it is not set; the array is recycled in finally before the
        // helper is updated.
        TypedArray array = ((EditText) this.first).getContext().obtainStyledAttributes(attributeSet, StyleableAttrs.EDIT_TEXT, defStyleAttr, 0);
        boolean enabled;
        try {
            enabled = array.hasValue(14) ? array.getBoolean(14, true) : true;
        } finally {
            array.recycle();
        }
        ((EmojiEditTextHelper) this.second).setEnabled(enabled);
    }

    public final byte[] obtainBytes(int size) {
        ArrayPool arrayPool = (ArrayPool) this.second;
        // Without a pool each request allocates a fresh array of exactly size bytes.
        if (arrayPool == null) {
            return new byte[size];
        }
        return (byte[]) arrayPool.get(size, byte[].class);
    }

    public final InputConnection onCreateInputConnection(InputConnection inputConnection, EditorInfo editorInfo) {
        EmojiEditTextHelper emojiTextHelper = (EmojiEditTextHelper) this.second;
        InputConnection connection;
        // A null connection is returned as null without wrapping, though getClass still throws if
        // the helper is missing.
        if (inputConnection == null) {
            emojiTextHelper.getClass();
            connection = null;
        } else {
            connection = emojiTextHelper.onCreateInputConnection(inputConnection, editorInfo);
        }
        return connection;
    }

    public final KeyListener getKeyListener(KeyListener keyListener) {
        // Number key listeners are returned as they are; any other listener goes through the emoji
        // helper.
        return !(keyListener instanceof NumberKeyListener) ? ((EmojiEditTextHelper) this.second).getKeyListener(keyListener) : keyListener;
    }

    public final String getSimCountryCode() {
        // Returns null when the context was collected, the telephony service is unavailable, or
        // the SIM reports no country.
        Context context = (Context) ((WeakReference) second).get();
        if (context != null) {
            TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService("phone");
            if (telephonyManager != null) {
                String simCountryIso = telephonyManager.getSimCountryIso();
                if (simCountryIso != null) {
                    // Locale.ROOT keeps the upper-casing independent of the device locale, so "us"
                    // always becomes "US".
                    return simCountryIso.toUpperCase(Locale.ROOT);
                }
            }
        }
        return null;
    }

    public final void onResult(LoadResult result) {
        int status = result.status;
        boolean z = true;
        // Status 0 counts as success; both branches post to the handler in second, so the listener
        // in first is called on that handler's thread, with the value on success and the status
        // otherwise.
        if (status != 0) {
            z = false;
        }
        if (z) {
            ((Handler) this.second).post(new CallbackRunnable(this, (SearchListener) this.first, result.value, 0));
        } else {
            ((Handler) this.second).post(new DispatchRunnable(this, (SearchListener) this.first, status, 5, 0));
        }
    }

    public final JsonSerializer findUntyped(JavaType valueType) {
        JsonSerializer factory;
        synchronized (this) {
            // Lookups build an untyped TypeKey under the holder's lock, the same lock addTyped
            // takes.
            factory = (JsonSerializer) ((HashMap) this.first).get(new TypeKey(valueType, false));
        }
        return factory;
    }

    public final JsonSerializer findUntyped(Class cls) {
        JsonSerializer factory;
        synchronized (this) {
            // Same lookup as above, keyed by a Class instead of a JavaType.
            factory = (JsonSerializer) ((HashMap) this.first).get(new TypeKey(cls, false));
        }
        return factory;
    }

    public final androidx.emoji2.text.s_2 requestInAppReview() {
        ReviewService reviewService = (ReviewService) this.first;
        Object[] args = {reviewService.packageName};
        Logger logger = ReviewService.LOGGER;
        logger.info("requestInAppReview (%s)", args);
        ServiceClient serviceClient = reviewService.client;
        androidx.emoji2.text.s_2 reviewTask;
        // With no service client a task already failed with a RequestError is returned and nothing
        // is sent; otherwise the request runs on the client and the completion's task is returned.
        if (serviceClient == null) {
            logger.warn("Play Store app is either not installed or not the official version");
            RequestError error = new RequestError(-1, 1);
            reviewTask = new androidx.emoji2.text.s_2();
            reviewTask.l(error);
        } else {
            TaskCompletion completion = new TaskCompletion();
            serviceClient.execute(new RequestRunnable(reviewService, completion, completion, 3), completion);
            reviewTask = completion.task;
        }
        return reviewTask;
    }

    // Takes a value from the tail end, dropping keys that have no values left
    public final Object removeLast() {
        Node node = ((Node) this.first).prev;
        while (!node.equals((Node) this.first)) {
            Object obj = null;
            ArrayList arrayList = node.values;
            int sizeOfValues = arrayList != null ? arrayList.size() : 0;
            if (sizeOfValues > 0) {
                obj = node.values.remove(sizeOfValues - 1);
            }
            if (obj != null) {
                return obj;
            }
            // Before stepping to the previous node, the empty node is unlinked, its map entry
            // removed and its key recycled; a list with no values anywhere ends empty and returns
            // null.
            Node node2 = node.prev;
            node2.next = node.next;
            node.next.prev = node2;
            Object key = node.key;
            ((Map) second).remove(key);
            ((Key) key).recycle();
            node = node.prev;
        }
        return null;
    }

    public final void addTyped(Class cls, JsonSerializer factory) {
        synchronized (this) {
            // put returns null only when the key had no non-null mapping, and only then is the
            // reference in second cleared; replacing an existing serializer leaves it set.
            if (((HashMap) this.first).put(new TypeKey(cls, true), factory) == null) {
                ((AtomicReference) this.second).set(null);
            }
        }
    }

    @Override
    public final Object then(Task task) {
        try {
            switch (type) {
                case 12: {
                    // Type 12: on success with a result bundle containing google.messenger, the
                    // request in second is sent through the messenger helper and chained with the
                    // RESULT continuation, run inline by Runnable::run; any other outcome returns
                    // the original task.
                    MessengerHelper messengerHelper = (MessengerHelper) this.first;
                    Bundle request = (Bundle) this.second;
                    messengerHelper.getClass();
                    if (task.isSuccessful()) {
                        Bundle bundle = (Bundle) task.getResult();
                        if (bundle != null && bundle.containsKey("google.messenger")) {
                            task = messengerHelper.sendRequest(request).continueWithTask(Runnable::run, Continuations.RESULT);
                        }
                    }
                    return task;
                }
                default:
                    // Every other type runs the Callable held in first, and any throwable, checked
                    // or not, is rethrown unchanged through sneakyThrow.
                    return ((Callable) this.first).call();
            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    public final void dispatch() {
        ((Dispatcher) ((androidx.appcompat.widget.j_2) this.second).k).getClass();
        throw null;
    }

    public final int getClientAvailability(Context context, Api.Client apiClient) {
        Preconditions.checkNotNull(context);
        Preconditions.checkNotNull(apiClient);
        int minApkVersion = apiClient.getMinApkVersion();
        SparseIntArray cache = (SparseIntArray) this.first;
        // -1 is the miss marker for the cache; a cached entry for this exact version is returned
        // without any check.
        int result = cache.get(minApkVersion, -1);
        if (result != -1) {
            return result;
        }
        // Otherwise a higher cached version that gave 0 implies this one too: with {20: 0} cached,
        // a request for 15 gets 0 without asking Play services, while a request for 25 falls
        // through to isGooglePlayServicesAvailable.
        result = 0;
        int i = 0;
        while (true) {
            if (i >= cache.size()) {
                result = -1;
                break;
            }
            int keyAt = cache.keyAt(i);
            // a higher version already known to be available
            if (keyAt > minApkVersion && cache.get(keyAt) == 0) {
                break;
            }
            i++;
        }
        if (result == -1) {
            result = ((GoogleApiAvailabilityLight) this.second).isGooglePlayServicesAvailable(context, minApkVersion);
        }
        // Every computed result, borrowed or fresh, is cached under this version.
        cache.put(minApkVersion, result);
        return result;
    }

    public final void evaluate(Request request, EventHolder eventHolder) {
        i5_2 evalContext = new i5_2(eventHolder);
        for (Integer integer : (Set<Integer>) ((TreeMap) this.first).keySet()) {
            // Rules in first run in ascending key order; the event is cloned before each so it can
            // be put back.
            com.google.android.gms.internal.measurement.b_2 saved = ((com.google.android.gms.internal.measurement.b_2) eventHolder.event).clone();
            com.google.android.gms.internal.measurement.n_2 result = ((com.google.android.gms.internal.measurement.m_2) ((TreeMap) this.first).get(integer)).a(request, Collections.singletonList(evalContext));
            int code;
            if (result instanceof com.google.android.gms.internal.measurement.g_2) {
                // Results that are not a g_2 map to -1; codes 2 and -1 both restore the saved
                // event, any other code keeps the rule's changes.
                code = com.bumptech.glide.d_2.z0(result.d());
            } else {
                code = -1;
            }
            if (code != 2 && code != -1) {
                continue;
            }
            // restore the event as it was before this rule ran
            eventHolder.event = saved;
        }
        for (Integer integer : (Set<Integer>) ((TreeMap) this.second).keySet()) {
            // Rules in second run afterwards in key order against the same context; their codes
            // are computed but ignored and the event is never restored.
            com.google.android.gms.internal.measurement.n_2 result = ((com.google.android.gms.internal.measurement.m_2) ((TreeMap) this.second).get(integer)).a(request, Collections.singletonList(evalContext));
            if (result instanceof com.google.android.gms.internal.measurement.g_2) {
                com.bumptech.glide.d_2.z0(result.d());
            }
        }
    }

    // Rethrows any throwable without declaring it
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // T is erased, so the cast is unchecked and the original throwable leaves as is; the
        // RuntimeException return type never yields a value and only lets callers write throw
        // sneakyThrow(...).
        throw (T) thrown;
    }
}
